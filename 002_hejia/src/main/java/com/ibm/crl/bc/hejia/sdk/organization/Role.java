/*
 * Organization roles, each value a distinct power of two occupying its own bit.
 */
package com.ibm.crl.bc.hejia.sdk.organization;

public enum Role {
	PLATFORM(1),
	CORE_ENT(2),
	MERCHANT(4),
	OTHER_FIN_INSTITUTION(8),
	BANK(16),
	CLEARING_BANK(32),
	WHAREHOUSE(64);
	
	private int v;
	
	private Role(int v){
		this.v = v;
	}
	
	public int getValue(){
		return v;
	}
}
