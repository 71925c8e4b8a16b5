/*
 * Reads and replaces the attribute statement inside a SAML 2.0 assertion element. Getter and
 * setter share one lookup that finds the first AttributeStatement under the assertion, trying the
 * SAML 2.0 assertion namespace first and then the plain tag name.
 */
package com.ibm.crl.id.sso.protocol.saml2;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import org.eclipse.higgins.saml2idp.saml2.SAMLAssertion;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class SAML2Assertion extends SAMLAssertion {

	public SAML2Assertion(SAMLAssertion origineAssertion) {
		super(origineAssertion.getDocument(), origineAssertion.getElement());
	}

	public SAML2Assertion(Document document) {
		super(document);
	}

	public SAML2Assertion() {
		super();
	}

	public SAML2Assertion(InputStream source) throws SAXException, IOException {
		super(source);
	}

	public SAML2Assertion(Reader source) throws SAXException, IOException {
		super(source);
	}

	public SAML2Assertion(Document document, Element element) {
		super(document, element);
	}

	/**
	 * Replacing an existing statement instead of appending avoids adding a second one. The new
	 * element must belong to this assertion's document, because DOM insertion rejects nodes owned
	 * by another document.
	 */
	public void setSAMLAttributeStatement(SAMLAttributeStatement samlAttributeStatement) {
		Element elementAttributeStatement = getAttributeStatementElement();
		if (elementAttributeStatement != null) {
			this.element.replaceChild(samlAttributeStatement.getElement(), elementAttributeStatement);
		} else {
			this.element.appendChild(samlAttributeStatement.getElement());
		}
	}

	/**
	 * Returns null rather than an empty statement when none is found, so callers must check.
	 */
	public SAMLAttributeStatement getSAMLAttributeStatement() {
		Element elementAttributeStatement = getAttributeStatementElement();
		if (elementAttributeStatement == null) return null;
		return new SAMLAttributeStatement(this.document, elementAttributeStatement);
	}
	
	/**
	 * The plain tag-name search runs only when the namespace search finds nothing, and it matches
	 * unprefixed elements. Both searches walk all descendants, and item(0) gives null on an empty
	 * result.
	 */
	private Element getAttributeStatementElement() {
		Element elementAttributeStatement = (Element)this.element.getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "AttributeStatement").item(0);
		if (elementAttributeStatement == null) {
			elementAttributeStatement = (Element)this.element.getElementsByTagName("AttributeStatement").item(0);
		}
		return elementAttributeStatement;
	}

}
