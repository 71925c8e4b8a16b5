/*
 * Wraps a SAML 2.0 protocol LogoutRequest DOM element, reading and writing its Version and
 * Destination attributes, its Issuer and NameID children and a list of SessionIndex children.
 * Child getters look an element up by namespace first, and by plain tag name only when that finds
 * nothing. Setters create the child under the root when both lookups miss. The static transform
 * methods pass the request to TransformUtil for an encoded URL-parameter string, or decode such a
 * string and parse it, returning a new default request instead of throwing on failure.
 */
package com.ibm.crl.id.saml2.protocol;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.higgins.saml2idp.saml2.SAMLConstants;
import org.eclipse.higgins.saml2idp.saml2.XMLElement;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 
 * This class is wrapper of LogoutRequest of SAML2 Protocol.
 *
 */
public class SAML2LogoutRequest extends XMLElement {

    /**
     * Builds a new samlp:LogoutRequest root in the given document and stamps Version 2.0 at once,
     * so requests built this way carry a version without a separate call.
     */
    public SAML2LogoutRequest(Document document) {
        super(document, "samlp", "urn:oasis:names:tc:SAML:2.0:protocol", "LogoutRequest");

        // set default value 
        setVersion("2.0");
    }

    public SAML2LogoutRequest(Document document, Element element) {
        super(document, element);
    }

    public SAML2LogoutRequest() {
        // The cast picks the Document overload. A bare null would also match the InputStream and
        // Reader constructors and not compile, so the new request gets the Version default.
        this((Document) null);
    }

    public SAML2LogoutRequest(InputStream stream) throws SAXException, IOException {
        super(stream);
    }

    public SAML2LogoutRequest(Reader reader) throws SAXException, IOException {
        super(reader);
    }

    public String getVersion() {
        // DOM getAttribute returns an empty string, not null, when the attribute is missing.
        return element.getAttribute("Version");
    }

    public void setVersion(String version) {
        element.setAttribute("Version", version);
    }

    public String getDestination() {
        return element.getAttribute("Destination");
    }

    public void setDestination(String destination) {
        element.setAttribute("Destination", destination);
    }
    
    /**
     * Returns the first Issuer anywhere under the request, descendants included, in document
     * order, or null. The fallback matches only elements whose qualified name is exactly Issuer,
     * such as unprefixed ones.
     */
    private Element getIssuerElement() {
        Element e = (Element) (element
                .getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "Issuer")
                .item(0));

        if (e == null) {
            e = (Element) (element
                    .getElementsByTagName("Issuer")
                    .item(0));
        }
        
        return e;
    }

    public String getIssuer() {
        Element eProvider = getIssuerElement();
        if (eProvider == null) {
            return null;
        }
        return getTextContent(eProvider);
    }

    /**
     * An existing Issuer keeps its place and only its text changes. A new one is appended as the
     * last child, so calling this after setNameID puts Issuer after NameID.
     */
    public void setIssuer(String providerName) {
        Element eProvider = getIssuerElement();
        if (eProvider == null) {
            eProvider = document.createElementNS(
                    "urn:oasis:names:tc:SAML:2.0:assertion", "Issuer");
            eProvider.setPrefix(SAMLConstants.PREFIX_SAML_ASSERTION);
            element.appendChild(eProvider);
        }
        setTextContent(eProvider, providerName);
    }

    private Element getNameIDElement() {
       
        Element e = (Element) (element
                .getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "NameID")
                .item(0));

        if (e == null) {
            e = (Element) (element
                    .getElementsByTagName("NameID")
                    .item(0));
        }
        
        return e;
    }

    public String getNameID() {
        Element eNameID = getNameIDElement();
        if (eNameID == null) {
            return null;
        }
        return getTextContent(eNameID);
    }

    /**
     * Overwrites the text of the first NameID or appends one, so repeated calls never add a second
     * NameID.
     */
    public void setNameID(String value) {
        Element eNameID = getNameIDElement();
        if (eNameID == null) {
            eNameID = document.createElementNS(
                    "urn:oasis:names:tc:SAML:2.0:assertion", "NameID");
            eNameID.setPrefix(SAMLConstants.PREFIX_SAML_ASSERTION);
            element.appendChild(eNameID);
        }
        setTextContent(eNameID, value);
    }

    /**
     * The tag-name pass runs only when the namespace pass found none, so the two results are never
     * mixed. An empty list means no index was found, and this never returns null.
     */
    private List<Element> getSessionIndexElements () {
        List<Element> eSIlst = new ArrayList<Element>();
        
        NodeList el = 
            element.getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:protocol", "SessionIndex");
        for (int i = 0; i < el.getLength(); i++) { 
            eSIlst.add ((Element) el.item(i));
        }
        
        if (el.getLength()==0) {
            NodeList es = 
                element.getElementsByTagName("SessionIndex");
            for (int i = 0; i < es.getLength(); i++) { 
                eSIlst.add ((Element) es.item(i));
            }
        }
        
        return eSIlst;
    }

    public List<String> getSessionIndexs() {
        
        List<Element> eSessionIndexs = getSessionIndexElements();
       
        if (eSessionIndexs==null) {
            return null;
        }
        
        List<String> sis = new ArrayList<String>();
        Iterator<Element> iter = eSessionIndexs.iterator();
        while (iter.hasNext()) {
            Element ei = iter.next();
            sis.add(getTextContent(ei));
        }
        return sis;
    }

    /**
     * Appends a new SessionIndex on every call with no duplicate check, so two calls with the same
     * value give two identical entries.
     */
    public void addSessionIndex(String value) {
        
        Element eSessionIndex = document.createElementNS(
                "urn:oasis:names:tc:SAML:2.0:protocol", "SessionIndex");
        eSessionIndex.setPrefix("samlp");
        element.appendChild(eSessionIndex);
        setTextContent(eSessionIndex, value);
    }
    
    /**
     * transform SAML2LogoutRequest to String(URL-parameter)
     * @param lreq
     * @return SAML String
     */
    public static String transform (SAML2LogoutRequest lreq) {
        return TransformUtil.transform(lreq);
    }
    
    /**
     * transform String(URL-parameter) to SAML2LogoutRequest 
     * @param samlString
     * @return SAML2LogoutRequest
     */
    public static SAML2LogoutRequest transform(String samlString) {
        // A null stream means decoding or inflating failed. Parse errors are only printed. Both
        // cases return a new default request, so callers see failure only as missing fields, for
        // example getIssuer returning null.
        InputStream is = TransformUtil.transform(samlString);
        if (is != null) {
            try {
                return new SAML2LogoutRequest(is);
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        return new SAML2LogoutRequest();
    }

    /**
     * transform String(URL-parameter) to SAML2LogoutRequest 
     * @param samlString
     * @param enc
     * @return SAML2LogoutRequest
     */
    public static SAML2LogoutRequest transform(String samlString, String enc) {
        InputStream is = TransformUtil.transform(samlString, enc);
        if (is != null) {
            try {
                return new SAML2LogoutRequest(is);
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        return new SAML2LogoutRequest();
    }
}
