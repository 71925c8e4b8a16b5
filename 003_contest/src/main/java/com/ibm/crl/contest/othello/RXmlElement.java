package com.ibm.crl.contest.othello;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One DOM element. Absent attributes read as null, or 0 for getIntAttribute.
 */
public class RXmlElement {

	Element element;

	public RXmlElement(Element element) {
		this.element = element;
	}

	/**
	 * First child element with this name, or null.
	 */
	public RXmlElement findChild(String name) {
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals(name)) return new RXmlElement((Element) n);
		}
		return null;
	}

	public String getAttribute(String name) {
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}

	public int getIntAttribute(String name) {
		String value = getAttribute(name);
		return value == null ? 0 : Integer.parseInt(value.trim());
	}

	public RXmlElement createChild(String name) {
		Element child = element.getOwnerDocument().createElement(name);
		element.appendChild(child);
		return new RXmlElement(child);
	}

	/**
	 * A null value leaves the attribute out.
	 */
	public void setAttribute(String name, String value) {
		if (value == null) element.removeAttribute(name);
		else element.setAttribute(name, value);
	}

	public void setAttribute(String name, int value) {
		element.setAttribute(name, Integer.toString(value));
	}

}
