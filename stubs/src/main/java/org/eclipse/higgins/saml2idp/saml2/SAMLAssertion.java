// Stand-in for org.eclipse.higgins.saml2idp.saml2.SAMLAssertion (Higgins SAML2 IdP, served by no registry):
// the SAML 2.0 <Assertion> element, only the constructors the callers use.
package org.eclipse.higgins.saml2idp.saml2;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class SAMLAssertion extends XMLElement {

    public SAMLAssertion(Document document) {
        super(document, SAMLConstants.PREFIX_SAML_ASSERTION, "urn:oasis:names:tc:SAML:2.0:assertion", "Assertion");
    }

    public SAMLAssertion() {
        this((Document) null);
    }

    public SAMLAssertion(InputStream source) throws SAXException, IOException {
        super(source);
    }

    public SAMLAssertion(Reader source) throws SAXException, IOException {
        super(source);
    }

    public SAMLAssertion(Document document, Element element) {
        super(document, element);
    }
}
