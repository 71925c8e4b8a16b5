/*
 * Wraps a SAML 2.0 Attribute element, reading and writing its Name, FriendlyName and NameFormat
 * and its AttributeValue children. Reading collects the AttributeValue elements, by namespace or
 * else by plain tag name, into AttributeValue objects of type and text. Writing builds a prefixed
 * AttributeValue element with its own xs and xsi namespace declarations, an xsi:type and text
 * content.
 */
package com.ibm.crl.id.sso.protocol.saml2;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.higgins.saml2idp.saml2.SAMLConstants;
import org.eclipse.higgins.saml2idp.saml2.XMLElement;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SAMLAttribute extends XMLElement {

	public SAMLAttribute(Document document, Element element) {
		super(document, element);
	}

	public SAMLAttribute() {
		this((Document) null);
	}

	public SAMLAttribute(Document oDocument) {
		super(oDocument, SAMLConstants.PREFIX_SAML_ASSERTION, "urn:oasis:names:tc:SAML:2.0:assertion", "Attribute");
	}

	public SAMLAttribute(InputStream source) throws SAXException, IOException {
		super(source);
	}

	public SAMLAttribute(Reader source) throws SAXException, IOException {
		super(source);
	}

	public void setFriendlyName(String friendlyName) {
		this.element.setAttribute("FriendlyName", friendlyName);
	}

	public String getFriendlyName() {
		return this.element.getAttribute("FriendlyName");
	}

	public String getName() {
		return this.element.getAttribute("Name");
	}

	public void setName(String name) {
		this.element.setAttribute("Name", name);
	}

	public void setNameFormat(String nameFormat) {
		this.element.setAttribute("NameFormat", nameFormat);
	}

	public String getNameFormat() {
		return this.element.getAttribute("NameFormat");
	}

	/**
	 * The namespace search covers all descendants, not only direct children. The unprefixed-name
	 * search runs only when it finds nothing, so one list never mixes results from both searches.
	 */
	private List<Element> getAttributeValueElements() {
		List<Element> elements = new ArrayList<Element>();
		
		NodeList nl = this.element.getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "AttributeValue");
		for (int i = 0; i < nl.getLength(); i++) {
			elements.add((Element) nl.item(i));
		}
		
		//Fall back to a lookup without namespace
		if (nl.getLength() == 0) {
			nl = this.element.getElementsByTagName("AttributeValue");
			for (int i = 0; i < nl.getLength(); i++) {
				elements.add((Element) nl.item(i));
			}
		
			return elements;
		}
		
		return elements;
	}
	
	/**
	 * Elements keep document order; an element with no attribute literally named xsi:type gets an
	 * empty type. For example, <AttributeValue xsi:type="xs:string">alice</AttributeValue> becomes
	 * type xs:string and value alice.
	 */
	public List<AttributeValue> getAttributeValues() {
		List<AttributeValue> attributeValues = new ArrayList<AttributeValue>();

		List<Element> elements = getAttributeValueElements();
		for( Element e : elements ) {
			String type = "";
			// Matches the qualified name as written, so the type is read only when the prefix is
			// exactly xsi.
			Attr attrNode = e.getAttributeNode("xsi:type");
			if( attrNode != null ) type = attrNode.getValue();
			String value = getTextContent(e);
			attributeValues.add( new AttributeValue( type, value ) );
		}
		return attributeValues;
	}

	/**
	 * The new element is created in this attribute's document, so this wrapper must have a
	 * non-null document.
	 */
	public void addAttributeValueElement( AttributeValue attributeValue ) {
		Element elementAttributeValue = this.document.createElementNS("urn:oasis:names:tc:SAML:2.0:assertion", "AttributeValue");
		elementAttributeValue.setPrefix(SAMLConstants.PREFIX_SAML_ASSERTION);
		element.appendChild(elementAttributeValue);

		// Declaring xs and xsi on each value element keeps the xsi:type attribute and its xs:
		// values resolvable wherever the element is moved.
		elementAttributeValue.setAttribute("xmlns:xs", "http://www.w3.org/2001/XMLSchema");
	    elementAttributeValue.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
	    
	    elementAttributeValue.setAttribute("xsi:type", attributeValue.getXsiType());

	    setTextContent(elementAttributeValue, attributeValue.getValue());
	}

	/**
	 * Builds the same element as the overload above, taking the type and value directly instead of
	 * from an AttributeValue.
	 */
	public void addAttributeValueElement(String type, String value) {
		Element elementAttributeValue = this.document.createElementNS("urn:oasis:names:tc:SAML:2.0:assertion", "AttributeValue");
		elementAttributeValue.setPrefix(SAMLConstants.PREFIX_SAML_ASSERTION);
		element.appendChild(elementAttributeValue);

		elementAttributeValue.setAttribute("xmlns:xs", "http://www.w3.org/2001/XMLSchema");
	    elementAttributeValue.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
	    
	    elementAttributeValue.setAttribute("xsi:type", type );

	    setTextContent(elementAttributeValue, value );
	}

}
