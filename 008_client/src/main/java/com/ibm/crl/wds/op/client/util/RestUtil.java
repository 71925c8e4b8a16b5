/*
 * Sends a POST to the remote web service and returns the decoded response body, and signs content
 * with an RSA private key. The key is loaded from the resource private9.der when the class
 * initialises. If that load fails, the field stays null and getSignContentByPrivateKey retries the
 * load on its next call. A caller can pass a signature from getSignContentByPrivateKey, with the
 * content it signed, to ExecuteRemoteMethod, which sends them as the _sign and _content headers.
 */
package com.ibm.crl.wds.op.client.util;

import com.ibm.crl.security.IDigitalSignature;
import com.ibm.crl.security.RSADigitalSignature;
import com.ibm.crl.wds.op.client.exception.RMIException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;

public class RestUtil {
    /**
     * Shared by all callers; stays null after a failed load until getSignContentByPrivateKey loads
     * it.
     */
    private static IDigitalSignature digitalSignature;
    static {
        try {
            digitalSignature = new RSADigitalSignature(PropertyUtil.getUrlByFileName("private9.der").openStream());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Using apache common httpclient to communicate from the client to the
     * WebService.
     * @param jsonParameter the JSON parameter to send
     * @param methodName the remote method to run
     * @param requestParaKey the request parameter name of the JSON parameter
     * @param content the content put into the request header
     * @param sign the signature put into the request header
     * @return the response, or null if the status is not OK
     * @throws IOException
     * @throws RMIException 
     */
      public static String ExecuteRemoteMethod(String jsonParameter,String methodName, String requestParaKey,String content,String sign) throws IOException, RMIException{
        String accessInterUrlKey = "WDSOP_WEBSERVICE_URL";
        String accessInterUrl = PropertyUtil.getPropertiesValueByKey(accessInterUrlKey);
        // The URL is the configured base, a slash and the method name, so base B with
        // createCompany gives B/createCompany.
        PostMethod postMethod = new PostMethod(accessInterUrl + "/" + methodName);
        String responseString = null;
        try {
            jsonParameter = URLEncoder.encode(jsonParameter, "UTF-8");
            HttpClient client = new HttpClient();
            client.getParams().setParameter("http.protocol.content-charset",
                    "utf-8");
            // When requestParaKey is null or empty, the encoded JSON is not sent at all and only
            // the headers go out.
            if (requestParaKey != null && !"".equals(requestParaKey)) {
                postMethod.setParameter(requestParaKey, jsonParameter);
            }
            /**
             *Add parameters to http header 
             **/
            postMethod.addRequestHeader("_content", content);
            postMethod.addRequestHeader("_sign", sign);
            int responseStatus = 0;
            // Any failure while executing the request, connection errors included, is rethrown as
            // an RMIException built from its message alone.
            try {
                responseStatus = client.executeMethod(postMethod);
            } catch (Exception e) {
            	throw new RMIException(e.getMessage());
            }
            // Any status other than 200 returns null with the body unread, the same result as a
            // logged HttpException below.
            if (responseStatus != HttpStatus.SC_OK) {
                return null;
            } else {
                StringBuffer responseStringBuffer = new StringBuffer();
                String oneLine = null;
                InputStream is = postMethod.getResponseBodyAsStream();
                BufferedReader bf = new BufferedReader(new InputStreamReader(
                        is, "UTF-8"));
                // Lines are joined with no separator, so line breaks in the body are lost before
                // decoding.
                while ((oneLine = bf.readLine()) != null) {
                    responseStringBuffer.append(oneLine);
                }
                responseString = new String(responseStringBuffer.toString()
                        .getBytes(), "UTF-8");
                // The body is then URL-decoded, so a plus sign in it becomes a space.
                responseString = URLDecoder.decode(responseString, "UTF-8");
            }
        } catch (HttpException e) {
            System.out.println("Provided http address may be incorrect!");
            e.printStackTrace();
        } catch (IOException e) {
            System.out.println("The network occur exception!");
            e.printStackTrace();
            throw e;
        } finally {
            postMethod.releaseConnection();
        }

        return responseString;
    }

    /**
     * Returns the signature of content, or null if the key cannot be loaded or signing throws;
     * each failure is only logged, so callers must check for null.
     */
    public static String getSignContentByPrivateKey(String content){
        String sign = null;
		try {
			if(digitalSignature == null){
				digitalSignature = new RSADigitalSignature(
				        PropertyUtil.getUrlByFileName("private9.der")
				                .openStream());
			}
			sign = digitalSignature.sign(content);	
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e){
        	System.out.println(e.getMessage());
        }
        
        return sign;
    }
}
