/*
 * Requires subclasses to supply create, update, get and delete, plus a JSON string form.
 */
package com.ibm.crl.bc.hejia.sdk.common;

public abstract class BaseBCObject {

	public abstract BaseBCObject create();
	
	public abstract BaseBCObject update();
	
	public abstract BaseBCObject get();
	
	public abstract void delete(); 
	
	public abstract String toJSONString();
	
}
