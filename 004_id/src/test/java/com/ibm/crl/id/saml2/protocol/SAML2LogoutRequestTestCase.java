/*
 * Checks that a LogoutRequest keeps its Issuer after a plain Base64 round trip of its dumped text,
 * and keeps both Issuer and NameID after the full transform encode and decode.
 */
package com.ibm.crl.id.saml2.protocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.apache.commons.codec.binary.Base64;
import org.junit.Assert;
import org.junit.Test;
import org.xml.sax.SAXException;

/**
 * 
 * This class is Testcase for SAML2LogoutRequest.
 *
 */
public class SAML2LogoutRequestTestCase {

    /**
     * Skips compression and URL encoding, so a failure here points at building or parsing the
     * request rather than at TransformUtil.
     */
    @Test
    public final void testCreate() throws IOException, SAXException {
        
        SAML2LogoutRequest logReq = new SAML2LogoutRequest();
        logReq.setIssuer("http://test.com");
        
        System.out.println(logReq.dump());
        
        String lrstring = logReq.dump();
        byte[] lrbytes = lrstring.getBytes("UTF-8");
        
        lrstring = new String(Base64.encodeBase64(lrbytes));
        
        byte[] lr = lrstring.getBytes("UTF-8");
        byte[] lreqB = Base64.decodeBase64(lr);
        SAML2LogoutRequest lreq = new SAML2LogoutRequest(new ByteArrayInputStream(lreqB));
        Assert.assertEquals("http://test.com", lreq.getIssuer());
        
    }

    @Test
    public final void testTransform() {
        
        SAML2LogoutRequest logReq = new SAML2LogoutRequest();
        logReq.setIssuer("http://test.com");
        logReq.setNameID("AA");
        
        String saml = SAML2LogoutRequest.transform(logReq);
        System.out.println(saml);
        
        // A decode failure would yield a default request with no Issuer, so the first assertion
        // would fail.
        SAML2LogoutRequest logReq2 = SAML2LogoutRequest.transform(saml);
        Assert.assertEquals("http://test.com", logReq2.getIssuer());
        Assert.assertEquals("AA", logReq2.getNameID());
    }
}
