/*
 * Static entry points that turn an object into a JSONArray by delegating to
 * JsonUtilities.toJSONArray. They use either a default JSONSetting or one supplied by the caller.
 * Any failure is printed and rethrown as O2JArrayException with a fixed message.
 */
package com.ibm.crl.json4j.pojo;

import com.ibm.crl.json4j.config.JSONSetting;
import com.ibm.crl.json4j.exception.O2JArrayException;
import com.ibm.crl.json4j.util.JsonUtilities;
import com.ibm.json.java.JSONArray;

public class BaseJSONArray extends JSONArray {
	
	private static final long serialVersionUID = -1342999450861677615L;

	public static JSONArray toJSONArray(Object obj) throws O2JArrayException {
		try {
			return toJSONArray(obj, new JSONSetting());
		} catch (O2JArrayException e) {
			e.printStackTrace();
			throw e;
		}
	}

	public static JSONArray toJSONArray(Object obj, JSONSetting jsonSetting) throws O2JArrayException {
		JSONArray jsonArray = new JSONArray();
		try {
			jsonArray = JsonUtilities.toJSONArray(obj,jsonSetting);
		} catch (Exception e) {
			e.printStackTrace();
			throw new O2JArrayException("Object convert to JSONArray fail...");
		}
		return jsonArray;
	}

}
