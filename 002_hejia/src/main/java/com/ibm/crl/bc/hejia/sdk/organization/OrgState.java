/*
 * Organization lifecycle states, each carrying an integer code 1 to 4 through getValue.
 */
package com.ibm.crl.bc.hejia.sdk.organization;

public enum OrgState {
	ACTIVE(1), 
	INACTIVE(2),
	LEFT(3),
	UPDATING(4);
	
	private int v;
	
	private OrgState(int v){
		this.v = v;
	}
	
	public int getValue() {
		return v;
	}
	
	public static OrgState create(int i) {
		return OrgState.values()[i];
	}
}
