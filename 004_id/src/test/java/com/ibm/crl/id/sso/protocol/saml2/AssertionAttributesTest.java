/*
 * Checks that setting a second attribute statement on a SAML2Assertion replaces the first one. It
 * also checks that two attributes with typed values survive dumping the assertion to text and
 * parsing it back.
 */
package com.ibm.crl.id.sso.protocol.saml2;

import java.io.StringReader;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;
import org.w3c.dom.Document;

public class AssertionAttributesTest {

    @Test
    public void writeReplaceAndReadTwoAttributes() throws Exception {
        SAML2Assertion assertion = new SAML2Assertion();
        // Every statement and attribute is created in the assertion's own document, so they can be
        // attached directly.
        Document doc = assertion.getDocument();

        SAMLAttributeStatement old = new SAMLAttributeStatement(doc);
        SAMLAttribute stale = new SAMLAttribute(doc);
        stale.setName("stale");
        old.addSAMLAttributeElement(stale);
        assertion.setSAMLAttributeStatement(old);

        SAMLAttributeStatement statement = new SAMLAttributeStatement(doc);
        SAMLAttribute mail = new SAMLAttribute(doc);
        mail.setName("mail");
        mail.addAttributeValueElement(new AttributeValue("xs:string", "alice@example.org"));
        SAMLAttribute age = new SAMLAttribute(doc);
        age.setName("age");
        age.addAttributeValueElement("xs:integer", "42");
        statement.addSAMLAttributeElement(mail);
        statement.addSAMLAttributeElement(age);
        // This second call must replace the statement holding "stale" rather than add another one.
        assertion.setSAMLAttributeStatement(statement);

        SAML2Assertion read = new SAML2Assertion(new StringReader(assertion.dump()));
        // Counted by namespace and local name, so whatever prefix dump writes still matches, and
        // exactly one statement must remain.
        Assert.assertEquals(1, read.getElement().getElementsByTagNameNS(
                "urn:oasis:names:tc:SAML:2.0:assertion", "AttributeStatement").getLength());
        List<SAMLAttribute> attributes = read.getSAMLAttributeStatement().getSAMLAttributes();
        // Only mail and age, in the order they were added; stale must be gone.
        Assert.assertEquals(2, attributes.size());
        Assert.assertEquals("mail", attributes.get(0).getName());
        AttributeValue v = attributes.get(0).getAttributeValues().get(0);
        Assert.assertEquals("xs:string", v.getXsiType());
        Assert.assertEquals("alice@example.org", v.getValue());
        Assert.assertEquals("age", attributes.get(1).getName());
        Assert.assertEquals("42", attributes.get(1).getAttributeValues().get(0).getValue());
    }
}
