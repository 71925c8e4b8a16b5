/*
 * Converts between a SAML element and a URL-parameter string. Encoding serializes to UTF-8,
 * raw-DEFLATEs, Base64-encodes and URL-encodes. Decoding reverses those steps and returns the
 * inflated XML bytes as a stream, or null on failure. All three methods are static and
 * synchronized on the class, so calls run one at a time.
 */
package com.ibm.crl.id.saml2.protocol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

import org.apache.commons.codec.binary.Base64;
import org.eclipse.higgins.saml2idp.saml2.XMLElement;

/**
 * 
 * helper for SAML2LogoutResponse and SAML2LogoutRequest.
 *
 */
class TransformUtil {
    
    /**
     * Returns an empty string if any step throws; the exception is only printed.
     */
    static synchronized String transform (XMLElement ele) {
        
        String EncodedString="";
        try {
            String xmlString = XMLHelper.getXML(ele.getElement());
            byte[] xmlBytes = xmlString.getBytes("UTF-8");
            
            ByteArrayOutputStream ba = new ByteArrayOutputStream();
            // Level 5 with nowrap true writes raw DEFLATE with no zlib header or checksum, which
            // matches the decoder's Inflater(true).
            Deflater deflater = new Deflater(5, true);
            DeflaterOutputStream deflaterOutputStream = 
                new DeflaterOutputStream(ba, deflater);
            deflaterOutputStream.write(xmlBytes, 0, xmlBytes.length);
            // close finishes the deflater and flushes its last block; reading ba before this would
            // give truncated data.
            deflaterOutputStream.close();
            
            byte[] base64Bytes = Base64.encodeBase64(ba.toByteArray());
            String base64String = new String(base64Bytes);
            
            ba.close();
            
            // URL-encoding turns the Base64 characters plus, slash and equals into %2B, %2F and
            // %3D.
            EncodedString = URLEncoder.encode(base64String, "UTF-8");
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return EncodedString;
    }
    
    static synchronized InputStream transform (String samlString, String decode_enc) {
    
        return transform(samlString);
    }
    
    static synchronized InputStream transform (String samlString) {
    
        try {
            String DecodedString = URLDecoder.decode(samlString, "UTF-8");
            byte[] samlBytes = Base64.decodeBase64(DecodedString.getBytes("UTF-8"));
            
            Inflater decompresser = new Inflater(true);
            decompresser.setInput(samlBytes);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            int decompress;  
            byte[] buffer = new byte[1024];
            // Inflates in 1024-byte chunks, so a 2500-byte XML takes passes of 1024, 1024 and 452.
            // A zero return means more input or a dictionary is needed, as with truncated data,
            // and ends the loop with the bytes inflated so far.
            while (!decompresser.finished()) {  
                decompress = decompresser.inflate(buffer);
                if (decompress == 0) {  
                    break;  
                }  
                stream.write(buffer, 0, decompress);  
            }  
            stream.close(); 
            
            samlBytes = stream.toByteArray();
            
            return new ByteArrayInputStream(samlBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return null;
    }
}
