/*
 * Tests SAML 2.0 logout requests and responses in both directions. Objects built with setters go
 * to XML and back through each class's pair of static transform methods. XML written by another
 * party, with samlp and saml prefixes, is parsed through the Reader constructors. Round trips must
 * keep every field that was set, including repeated session indexes in order and the issue instant
 * to the millisecond.
 */
package com.ibm.crl.id.saml2.protocol;

import java.io.StringReader;
import java.util.Arrays;
import java.util.Date;

import org.junit.Assert;
import org.junit.Test;

public class LogoutMessagesTest {

    /**
     * The SAML 2.0 protocol namespace, which the serialized SessionIndex must carry.
     */
    private static final String PROTOCOL = "urn:oasis:names:tc:SAML:2.0:protocol";
    private static final String SUCCESS = "urn:oasis:names:tc:SAML:2.0:status:Success";

    @Test
    public void requestWithSessionIndexesRoundTrip() throws Exception {
        SAML2LogoutRequest req = new SAML2LogoutRequest();
        req.setIssuer("https://sp.example.org");
        req.setNameID("alice");
        req.addSessionIndex("s1");
        req.addSessionIndex("s2");
        req.setDestination("https://idp.example.org/slo");

        // The inner transform produces the serialized form and the outer one parses it back, so
        // each assertion checks a value that has been through XML.
        SAML2LogoutRequest read = SAML2LogoutRequest.transform(SAML2LogoutRequest.transform(req));
        Assert.assertEquals("alice", read.getNameID());
        // Both indexes come back in the order they were added.
        Assert.assertEquals(Arrays.asList("s1", "s2"), read.getSessionIndexs());
        Assert.assertEquals("https://idp.example.org/slo", read.getDestination());
        Assert.assertEquals(PROTOCOL, read.getElement().getElementsByTagName("samlp:SessionIndex").item(0).getNamespaceURI());
    }

    @Test
    public void responseRoundTrip() {
        SAML2LogoutResponse res = new SAML2LogoutResponse();
        res.setInResponseTo("_req1");
        res.setIssuer("https://idp.example.org");
        res.setStatusCodeValue(SUCCESS);
        res.setDestination("https://sp.example.org/slo");
        res.setConsent("urn:oasis:names:tc:SAML:2.0:consent:unspecified");
        // Captured before the round trip, so the equality below requires the instant to survive
        // without losing milliseconds.
        Date issued = res.getIssueInstant();

        SAML2LogoutResponse read = SAML2LogoutResponse.transform(SAML2LogoutResponse.transform(res));
        Assert.assertEquals("_req1", read.getInResponseTo());
        Assert.assertEquals("https://idp.example.org", read.getIssuer());
        Assert.assertEquals(SUCCESS, read.getStatusCodeValue());
        Assert.assertEquals("https://sp.example.org/slo", read.getDestination());
        Assert.assertEquals("urn:oasis:names:tc:SAML:2.0:consent:unspecified", read.getConsent());
        // Version was never set, so it is expected to default to 2.0.
        Assert.assertEquals("2.0", read.getVersion());
        Assert.assertEquals(issued, read.getIssueInstant());
    }

    @Test
    public void prefixedRequestFromAnotherParty() throws Exception {
        // Issuer and NameID carry the saml prefix and SessionIndex the samlp prefix, so parsing
        // has to work on prefixed names from both namespaces.
        String xml = "<samlp:LogoutRequest xmlns:samlp=\"" + PROTOCOL + "\""
                + " xmlns:saml=\"urn:oasis:names:tc:SAML:2.0:assertion\" ID=\"_9\" Version=\"2.0\""
                + " IssueInstant=\"2024-05-01T10:00:00Z\" Destination=\"https://sp.example.org/slo\">"
                + "<saml:Issuer>https://idp.example.org</saml:Issuer><saml:NameID>bob</saml:NameID>"
                + "<samlp:SessionIndex>x1</samlp:SessionIndex><samlp:SessionIndex>x2</samlp:SessionIndex>"
                + "</samlp:LogoutRequest>";
        SAML2LogoutRequest req = new SAML2LogoutRequest(new StringReader(xml));
        Assert.assertEquals("https://idp.example.org", req.getIssuer());
        Assert.assertEquals("bob", req.getNameID());
        Assert.assertEquals(Arrays.asList("x1", "x2"), req.getSessionIndexs());
        Assert.assertEquals("https://sp.example.org/slo", req.getDestination());
    }

    @Test
    public void prefixedResponseFromAnotherParty() throws Exception {
        String xml = "<samlp:LogoutResponse xmlns:samlp=\"" + PROTOCOL + "\""
                + " xmlns:saml=\"urn:oasis:names:tc:SAML:2.0:assertion\" ID=\"_8\" Version=\"2.0\""
                + " IssueInstant=\"2024-05-01T10:00:00.123Z\" InResponseTo=\"_9\">"
                + "<saml:Issuer>https://sp.example.org</saml:Issuer>"
                + "<samlp:Status><samlp:StatusCode Value=\"" + SUCCESS + "\"/></samlp:Status>"
                + "</samlp:LogoutResponse>";
        SAML2LogoutResponse res = new SAML2LogoutResponse(new StringReader(xml));
        Assert.assertEquals("https://sp.example.org", res.getIssuer());
        Assert.assertEquals(SUCCESS, res.getStatusCodeValue());
        // The .123 fraction must show up as the last three digits of the epoch millis, so
        // fractional seconds are parsed, not dropped.
        Assert.assertEquals(1714557600123L, res.getIssueInstant().getTime());
    }
}
