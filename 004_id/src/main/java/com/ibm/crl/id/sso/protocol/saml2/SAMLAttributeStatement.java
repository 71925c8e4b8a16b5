/*
 * Wraps a SAML 2.0 AttributeStatement element, appending Attribute elements to it and listing them
 * back as SAMLAttribute wrappers. Listing finds Attribute elements by the SAML 2.0 assertion
 * namespace and, only when none match, by plain tag name. Each wrapper is built on this
 * statement's document.
 */
package com.ibm.crl.id.sso.protocol.saml2;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.higgins.saml2idp.saml2.SAMLConstants;
import org.eclipse.higgins.saml2idp.saml2.XMLElement;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SAMLAttributeStatement extends XMLElement {


    public SAMLAttributeStatement(Document document, Element element) {
        super(document, element);
    }

    public SAMLAttributeStatement() {
        this((Document) null);
    }

    public SAMLAttributeStatement(Document oDocument) {
        super(oDocument, SAMLConstants.PREFIX_SAML_ASSERTION, "urn:oasis:names:tc:SAML:2.0:assertion", "AttributeStatement");
    }

    public SAMLAttributeStatement(InputStream source) throws SAXException, IOException {
        super(source);
    }

    public SAMLAttributeStatement(Reader source) throws SAXException, IOException {
        super(source);
    }

    /**
     * The attribute's element must belong to this statement's document, because DOM insertion
     * rejects nodes from another document.
     */
    public void addSAMLAttributeElement(SAMLAttribute samlAttribute) {
        this.element.appendChild(samlAttribute.getElement());
    }

	/**
	 * Null entries are skipped, so the list holds one wrapper per Attribute element found, in
	 * document order.
	 */
	public List<SAMLAttribute> getSAMLAttributes() {
		List<SAMLAttribute> samlAttributes = new ArrayList<SAMLAttribute>();

		List<Element> elements = getSAMLAttributeElements();
		for( Element e : elements ) {
			if( e != null ) samlAttributes.add(new SAMLAttribute(this.document, e));
		}
		return samlAttributes;
	}

	/**
	 * Both searches cover all descendants, not only direct children.
	 */
	private List<Element> getSAMLAttributeElements() {
		
		List<Element> attributeElements = new ArrayList<Element>();
		
		NodeList nl = this.element.getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "Attribute");
		for (int i = 0; i < nl.getLength(); i++) {
			attributeElements.add((Element) nl.item(i));
		}
		
		//Fall back to a lookup without namespace
		if (nl.getLength() == 0) {
			// This search runs only after the namespace search found nothing, so it matches
			// unprefixed Attribute elements.
			nl = this.element.getElementsByTagName("Attribute");
			for (int i = 0; i < nl.getLength(); i++) {
				attributeElements.add((Element) nl.item(i));
			}
		
			return attributeElements;
		}
		
		return attributeElements;
	}

}
