import com.ibm.crl.id.saml2.protocol.SAML2LogoutRequest;

/** Builds a SAML 2.0 LogoutRequest, encodes it as the HTTP-Redirect SAMLRequest value and reads it back. */
public class SamlExample {
	public static void main(String[] args) {
		SAML2LogoutRequest request = new SAML2LogoutRequest();
		request.setIssuer("https://sp.example.org");
		request.setNameID("alice");
		request.addSessionIndex("s1");
		request.setDestination("https://idp.example.org/slo");
		String samlRequest = SAML2LogoutRequest.transform(request);
		System.out.println("SAMLRequest=" + samlRequest);

		SAML2LogoutRequest read = SAML2LogoutRequest.transform(samlRequest);
		System.out.println(read.dump());
		System.out.println("issuer " + read.getIssuer() + ", NameID " + read.getNameID() + ", sessions " + read.getSessionIndexs());
	}
}
