/*
 * Serializes a DOM element and its subtree to a string with no leading XML declaration, as a
 * standalone fragment.
 */
package com.ibm.crl.id.saml2.protocol;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;

/**
 * serializes an element as XML text.
 */
class XMLHelper {

    static String getXML(Element element) throws TransformerException {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        // Without this property the transformer writes an XML declaration before the element.
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter out = new StringWriter();
        t.transform(new DOMSource(element), new StreamResult(out));
        return out.toString();
    }
}
