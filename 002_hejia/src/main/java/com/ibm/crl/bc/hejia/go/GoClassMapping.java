/*
 * Mutable map from Java classes to their Go types, shared through one generation run. The
 * constructor and copy both put the entries into a new map, so later puts do not change the source
 * map.
 */
package com.ibm.crl.bc.hejia.go;

import java.util.HashMap;
import java.util.Map;

public class GoClassMapping {
	private final Map<Class<?>, GoStruct> mapping = new HashMap<>();
	
	public GoClassMapping(Map<Class<?>, GoStruct> mapping) {
		this.mapping.putAll(mapping);
	}
	
	public void put(Class<?> javaClass, GoStruct goType) {
		mapping.put(javaClass, goType);
	}
	
	public GoStruct get(Class<?> javaClass) {
		return mapping.get(javaClass);
	}
	
	public boolean containsClass(Class<?> javaClass) {
		return mapping.containsKey(javaClass);
	}
	
	public GoClassMapping copy() {
		GoClassMapping result = new GoClassMapping(new HashMap<>());
		for (Class<?> existingClass : mapping.keySet()) {
			result.put(existingClass, mapping.get(existingClass));
		}
		return result;
	}
}
