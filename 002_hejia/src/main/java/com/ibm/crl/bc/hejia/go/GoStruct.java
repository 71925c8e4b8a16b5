/*
 * Immutable pair of a Go package and a type name. An empty package marks a basic Go type.
 * fullQualifiedName gives, for example, "order.Invoice", or just "string" when the package is null
 * or empty.
 */
package com.ibm.crl.bc.hejia.go;

public class GoStruct {
	private final String packageName;
	private final String structName;
	public GoStruct(String packageName, String structName) {
		this.packageName = packageName;
		this.structName = structName;
	}
	public String getPackageName() {
		return packageName;
	}
	public String getStructName() {
		return structName;
	}
	public String fullQualifiedName() {
		if (packageName == null || packageName.isEmpty())
			return structName;
		
		return packageName + "." + structName;
	}
	@Override
	public String toString() {
		return "GoStruct [packageName=" + packageName + ", structName=" + structName + "]";
	}
	
	
}
