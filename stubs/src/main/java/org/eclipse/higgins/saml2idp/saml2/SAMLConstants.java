// Stand-in for org.eclipse.higgins.saml2idp.saml2.SAMLConstants (Higgins SAML2 IdP, served by no registry).
// Only the constant the callers use. Callers fall back to unprefixed tag names, so assertion
// elements are written without a prefix.
package org.eclipse.higgins.saml2idp.saml2;

public class SAMLConstants {

    public static final String PREFIX_SAML_ASSERTION = null;
}
