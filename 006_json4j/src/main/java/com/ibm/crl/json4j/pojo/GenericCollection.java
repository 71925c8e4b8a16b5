/*
 * The constructor creates the array reflectively, put stores into it by index and getArray returns
 * that same array. A primitive componentType fails the Object[] cast with ClassCastException.
 */
package com.ibm.crl.json4j.pojo;

import java.lang.reflect.Array;

/**
 * Fixed-size array whose runtime type is componentType[].
 */
public class GenericCollection {

	private Object[] array;

	public GenericCollection(Class componentType, int size) {
		array = (Object[]) Array.newInstance(componentType, size);
	}

	public void put(int index, Object value) {
		array[index] = value;
	}

	public Object[] getArray() {
		return array;
	}

}
