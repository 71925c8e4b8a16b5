/*
 * Parses XML strings into the JDK DOM, creates new single-root documents, and serializes an
 * element's subtree back to indented text. Elements pass in and out wrapped in RXmlElement. Each
 * call builds its own DocumentBuilder, so calls share no parser state.
 */
package com.ibm.crl.contest.othello;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads and writes small XML documents with the JDK's DOM.
 */
public class RXmlTools {

	/**
	 * The default factory is not namespace-aware, so tag names are matched as written, prefix
	 * included.
	 */
	private static DocumentBuilder builder() {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			// Configuration failure is rethrown unchecked, so callers declare only parse and
			// transform errors.
			throw new RuntimeException(e);
		}
	}

	/**
	 * The element named rootName: the document element, or else the first one below it; null if
	 * there is none.
	 */
	public static RXmlElement findRoot(String xml, String rootName) throws SAXException, IOException {
		Element root = builder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
		if (root.getTagName().equals(rootName)) return new RXmlElement(root);
		// getElementsByTagName searches every depth in document order. For example, with
		// <game><x><board/></x></game> and the name "board", the nested board is returned.
		NodeList list = root.getElementsByTagName(rootName);
		return list.getLength() == 0 ? null : new RXmlElement((Element) list.item(0));
	}

	public static RXmlElement createXmlRoot(String name) {
		Document document = builder().newDocument();
		Element root = document.createElement(name);
		document.appendChild(root);
		return new RXmlElement(root);
	}

	public static String getXml(RXmlElement element) throws TransformerException {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		// No OMIT_XML_DECLARATION is set, so the output begins with an XML declaration.
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		StringWriter writer = new StringWriter();
		// Only the given element and its subtree are written, not the rest of its document.
		transformer.transform(new DOMSource(element.element), new StreamResult(writer));
		return writer.toString();
	}

}
