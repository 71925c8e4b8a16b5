// Stand-in for org.eclipse.higgins.saml2idp.saml2.XMLElement (Higgins SAML2 IdP, served by no registry):
// a DOM element wrapper, namespace-aware parsing, xsd:dateTime helpers and XML dump, only the members called.
package org.eclipse.higgins.saml2idp.saml2;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.text.ParseException;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.Date;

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
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Wraps one DOM element and its document: the named constructor creates a namespaced element, in a
 * new namespace-aware document if none is given, and makes it the root only when the document has
 * none; the stream and reader constructors parse and wrap the root; dates are ISO-8601 UTC
 * instants, and a malformed one raises ParseException.
 */
public abstract class XMLElement {

    protected Document document;
    protected Element element;

    protected XMLElement(Document document, String prefix, String nsURI, String localName) {
        this.document = document != null ? document : builder().newDocument();
        String qName = prefix == null || prefix.isEmpty() ? localName : prefix + ":" + localName;
        this.element = this.document.createElementNS(nsURI, qName);
        if (this.document.getDocumentElement() == null) {
            this.document.appendChild(this.element);
        }
    }

    protected XMLElement(Document document, Element element) {
        this.document = document;
        this.element = element;
    }

    protected XMLElement(InputStream stream) throws SAXException, IOException {
        this(builder().parse(stream));
    }

    protected XMLElement(Reader reader) throws SAXException, IOException {
        this(builder().parse(new InputSource(reader)));
    }

    private XMLElement(Document parsed) {
        this(parsed, parsed.getDocumentElement());
    }

    private static DocumentBuilder builder() {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        try {
            return factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Element getElement() {
        return element;
    }

    public Document getDocument() {
        return document;
    }

    public String getTextContent(Element e) {
        return e.getTextContent();
    }

    public void setTextContent(Element e, String value) {
        e.setTextContent(value);
    }

    /** UTC xsd:dateTime, e.g. 2024-05-01T10:15:30.250Z */
    public static String toXMLDate(Date date) {
        return date.toInstant().toString();
    }

    public static Date fromXMLDate(String value) throws ParseException {
        try {
            return Date.from(Instant.parse(value));
        } catch (DateTimeParseException e) {
            throw new ParseException(value, e.getErrorIndex());
        }
    }

    public String dump() {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter out = new StringWriter();
            t.transform(new DOMSource(element), new StreamResult(out));
            return out.toString();
        } catch (TransformerException e) {
            throw new IllegalStateException(e);
        }
    }
}
