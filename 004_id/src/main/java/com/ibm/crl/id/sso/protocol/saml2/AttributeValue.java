package com.ibm.crl.id.sso.protocol.saml2;

/**
 * Attribute Value with Type
 *
 */
public class AttributeValue {

	private String xsitype = null;
	private String value = null;

	/**
	 * Arguments come as type then value. Neither is checked, so either may be null.
	 */
	public AttributeValue( String xsitype, String value ) {
		this.value = value;
		this.xsitype = xsitype;
	}

	/**
	 * @return the xsiType
	 */
	public String getXsiType() {
		return this.xsitype;
	}

	/**
	 * @param xsitype
	 *            the xsiType to set
	 */
	public void setXsiType(String xsitype) {
		this.xsitype = xsitype;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return this.value;
	}

	/**
	 * @param value
	 *            the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// Yields e.g. "type / value : xs:string / alice"; a null type or value prints as "null".
		StringBuilder out = new StringBuilder();
		out.append("type");
		out.append(" / ");
		out.append("value");
		out.append(" : ");
		out.append(this.xsitype);
		out.append(" / ");
		out.append(this.value);

		return out.toString();
	}

}
