/*
 * Wraps a SAML 2.0 protocol LogoutResponse element, exposing its InResponseTo, Consent, Version,
 * IssueInstant and Destination attributes, an Issuer child, and the Value of a nested
 * Status/StatusCode pair. Child lookups try the namespace first and the plain tag name second.
 * Setters create missing children, so setStatusCodeValue builds Status before StatusCode. The
 * static transform methods encode through TransformUtil or decode back, falling back to a new
 * default response on any failure.
 */
package com.ibm.crl.id.saml2.protocol;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.text.ParseException;
import java.util.Date;

import org.eclipse.higgins.saml2idp.saml2.SAMLConstants;
import org.eclipse.higgins.saml2idp.saml2.XMLElement;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * 
 * This class is Logout Response of SAML2 Protocol.
 *
 */
public class SAML2LogoutResponse extends XMLElement {

    /**
     * A fresh response gets Version 2.0 and an IssueInstant equal to the construction time, so one
     * built well before sending keeps that earlier time unless setIssueInstant is called again.
     */
    public SAML2LogoutResponse(Document document) {
        super(document, "samlp", "urn:oasis:names:tc:SAML:2.0:protocol",
                "LogoutResponse");
        
        // set default value
        setVersion("2.0");
        setIssueInstant(new Date());
    }

    public SAML2LogoutResponse() {
        // The cast chooses the Document overload, because a bare null would also match the
        // InputStream and Reader constructors.
        this((Document) null);
    }

    public SAML2LogoutResponse(InputStream stream) throws SAXException,
            IOException {
        super(stream);
    }

    public SAML2LogoutResponse(Reader reader) throws SAXException, IOException {
        super(reader);
    }

    public SAML2LogoutResponse(Document document, Element element) {
        super(document, element);
    }
    
    public String getInResponseTo() {
        return element.getAttribute("InResponseTo");
    }

    public void setInResponseTo(String inResponseTo) {
        element.setAttribute("InResponseTo", inResponseTo);
    }

    public String getConsent() {
        return element.getAttribute("Consent");
    }

    public void setConsent(String consent) {
        element.setAttribute("Consent", consent);
    }

    public String getVersion() {
        return element.getAttribute("Version");
    }
    
    public void setVersion(String version) {
        element.setAttribute("Version", version);
    }
    
    /**
     * A missing IssueInstant reads as an empty string. If fromXMLDate rejects the value with
     * ParseException, the result is null instead of an exception.
     */
    public Date getIssueInstant() {
        try {
            return fromXMLDate(element.getAttribute("IssueInstant"));
        } catch (ParseException ex) {
            return null;
        }
    }

    public void setIssueInstant(Date date) {
        element.setAttribute("IssueInstant", toXMLDate(date));
    }
    
    public String getDestination() {
        return element.getAttribute("Destination");
    }

    public void setDestination(String destination) {
        element.setAttribute("Destination", destination);
    }
    
    /**
     * Returns the first Issuer under the response, found by namespace and then by the exact tag
     * name Issuer, or null when neither matches.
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
     * An existing Issuer keeps its position and only its text changes. A new one is appended as
     * the last child of the response.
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
    
    private Element getStatusElement() {
        
        Element e = (Element) (element
                .getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:protocol", "Status")
                .item(0));

        if (e == null) {
            e = (Element) (element
                    .getElementsByTagName("Status")
                    .item(0));
        }
        
        return e;
    }
    
    /**
     * The search starts from the response root and returns the first StatusCode in document order,
     * found by namespace and then by exact tag name. For nested codes that is the outer one.
     */
    private Element getStatusCodeElement(Element eStatus) {
        
        Element e = (Element) (element
                .getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:protocol", "StatusCode")
                .item(0));
        
        if (e == null) {
            e = (Element) (element
                    .getElementsByTagName("StatusCode")
                    .item(0));
        }
        
        return e;
    }
    
    /**
     * Returns null at the first missing link: no Status, no StatusCode, or no Value attribute.
     * getAttributeNode is used so that a missing Value gives null rather than an empty string.
     */
    public String getStatusCodeValue() {
        Element eStatus = getStatusElement();    
        if (eStatus==null) {
            return null;
        }
        
        Element eStatusCode = getStatusCodeElement(eStatus);
        if (eStatusCode ==null) {
            return null;
        }
        
        Attr attrValue = eStatusCode.getAttributeNode("Value");
        if (attrValue==null) {
            return null;
        }
        
        return attrValue.getValue();
    }
    
    /**
     * On an empty response this appends samlp:Status to the root, then samlp:StatusCode inside it,
     * then sets Value. A second call only overwrites Value on the StatusCode it finds.
     */
    public void setStatusCodeValue(String value) {
        
        Element eStatus = getStatusElement();    
        if (eStatus==null) {
            eStatus = document.createElementNS(
                    "urn:oasis:names:tc:SAML:2.0:protocol", "Status");
            eStatus.setPrefix("samlp");
            element.appendChild(eStatus);
        }
        
        Element eStatusCode = getStatusCodeElement(eStatus);
        if (eStatusCode==null) {
            eStatusCode = document.createElementNS(
                    "urn:oasis:names:tc:SAML:2.0:protocol", "StatusCode");
            eStatusCode.setPrefix("samlp");
            eStatus.appendChild(eStatusCode);
        }
        
        eStatusCode.setAttribute("Value", value);
    }
    

    /**
     * Encodes through TransformUtil, which returns an empty string on failure.
     */
    public static String transform (SAML2LogoutResponse lresonse) {
        return TransformUtil.transform(lresonse);
    } 
    
    /**
     * Decodes, inflates and parses. A null stream or a parse error gives a new default response
     * whose IssueInstant is the current time.
     */
    public static SAML2LogoutResponse transform (String samlString) {
        InputStream is = TransformUtil.transform(samlString);
        if (is != null) {
            try {
                return new SAML2LogoutResponse(is);
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new SAML2LogoutResponse();
    }
    
    /**
     * enc is passed on, but TransformUtil's two-argument form decodes exactly like the
     * one-argument form.
     */
    public static SAML2LogoutResponse transform (String samlString, String enc) {
        
        InputStream is = TransformUtil.transform(samlString, enc);
        if (is != null) {
            try {
                return new SAML2LogoutResponse(is);
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        return new SAML2LogoutResponse();
    }
}
