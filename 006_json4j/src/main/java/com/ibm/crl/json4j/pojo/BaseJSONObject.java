package com.ibm.crl.json4j.pojo;

import com.ibm.crl.json4j.config.JSONSetting;
import com.ibm.crl.json4j.exception.IllegaParameterException;
import com.ibm.crl.json4j.exception.J2OException;
import com.ibm.crl.json4j.exception.JSONObjectConstrutionException;
import com.ibm.crl.json4j.exception.O2JException;
import com.ibm.crl.json4j.util.JsonUtilities;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.io.IOException;
import java.util.Map;

/**
 * JSONObject that converts POJOs, collections and arrays on the way in, and maps JSON text back to
 * beans.
 */
public class BaseJSONObject extends JSONObject {

	private static final long serialVersionUID = -1222460298105863457L;

	/**
	 * put value for this object with the key
	 * 
	 * @param key
	 *            the key of the value
	 * @param value
	 *            the value object
	 * 
	 * @return the object itself
	 * 
	 * @throws JSONObjectConstrutionException
	 */
	public BaseJSONObject accumulate(String key, Object value) throws JSONObjectConstrutionException {
		try {
			return accumulate(key, value, new JSONSetting());
		} catch (Exception e) {
			e.printStackTrace();
			throw new JSONObjectConstrutionException("Construct JSONObject fail!");
		}
	}

	/**
	 * put value for this object with the key
	 * 
	 * @param key
	 * @param value
	 * @param jsonSetting
	 *            the JSONSetting object,
	 * 
	 * @return this object
	 * 
	 * @throws JSONObjectConstrutionException
	 */
	public BaseJSONObject accumulate(String key, Object value, JSONSetting jsonSetting) throws JSONObjectConstrutionException {
		try {
			JsonUtilities.ClearInvokePathMap();
			// POJOs become JSONObjects and arrays become JSONArrays; anything else is stored as
			// is. put replaces any value already under key.
			if (JsonUtilities.isObject(value)) {
				put(key, JsonUtilities.toJsonObject(value,jsonSetting));
			} else {
				value = JsonUtilities.isArray(value) ? JsonUtilities.toJSONArray(value,jsonSetting) : value;
				put(key, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new JSONObjectConstrutionException("Construct JSONObject fail!");
		}
		return this;
	}

	/**
	 * Convert a POJO Object to JSONObject
	 * 
	 * @param obj
	 *            the POJO Object you want to convert to JSONObject
	 * 
	 * @throws O2JException
	 */
	public static JSONObject toJSONObject(Object obj) throws O2JException {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj = toJSONObject(obj, new JSONSetting());
		} catch (O2JException oE) {
			oE.printStackTrace();
			throw oE;
		}catch (Exception e) {
			e.printStackTrace();
			throw new O2JException("Object convert to JSONObject fail...");
		}
		return jsonObj;
	}

	/**
	 * Convert POJO Object to JSONObject according to the JSONSetting
	 * 
	 * @param obj
	 * @param jsonSetting
	 *            JSONSetting Object
	 * @return
	 * @throws O2JException
	 * @throws IOException
	 */
	public static JSONObject toJSONObject(Object obj, JSONSetting jsonSetting) throws O2JException, IOException {
		JSONObject jsonObj = new JSONObject();
		try {
			// Resets the invoke path map left by an earlier conversion, so it has to run before
			// this conversion starts.
			JsonUtilities.ClearInvokePathMap();
			if (JsonUtilities.isObject(obj)) {
				jsonObj = JsonUtilities.toJsonObject(obj, jsonSetting);
			} else {
				jsonObj = JsonUtilities.toJsonObject(obj);
			}
		} catch (IllegaParameterException ipE) {
			ipE.printStackTrace();
			throw new O2JException(ipE.getMessage());
		}catch (Exception e) {
			e.printStackTrace();
			throw new O2JException("Object convert to JSONObject fail...");
		}
		// Round-trips through the formatted text, so the result is a plain JSONObject. A parse
		// failure here surfaces as IOException, not O2JException.
		return parse(toJSONString(jsonObj));
	}

	/**
	 * Convert JSON String to POJO object with the mapping point
	 * 
	 * @param jsonString
	 * @param key
	 *            mapping point
	 * @param clazz
	 * @return an Object, you need to cast it to the type your want
	 * 
	 * @throws J2OException
	 */
	public Object toJavaBean(String jsonString, String key, Class clazz) throws J2OException {
		Object obj = new Object();
		try {
			// Same as passing a null convertMap.
			obj = toJavaBean(jsonString, key, clazz, null);
		} catch (Exception e) {
			e.printStackTrace();
			throw new J2OException("JSONString convert to object fail...");
		}
		return obj;
	}

	/**
	 * Convert JSON String to POJO object with the mapping point.If you have some property in your JSONString isn't data
	 * VO, but Entity. Like have some Collection property, you need pass one Map Object to tell Java Object who should be
	 * the Object with the Collection.
	 * 
	 * @param jsonString
	 * @param key
	 *            the mapping point
	 * @param clazz
	 * @param convertMap
	 * @return an Object, you need to cast it to the type your want
	 * 
	 * @throws J2OException
	 */
	public Object toJavaBean(String jsonString, String key, Class clazz, Map convertMap) throws J2OException {
		Object obj = new Object();
		JSONObject jsonObject = new BaseJSONObject();
		try {
			jsonObject = parse(jsonString);
			// Only an object under key is mapped to clazz. Any other value is returned as parsed,
			// without conversion.
			if (JsonUtilities.isObject(jsonObject.get(key))) {
				obj = JsonUtilities.toJavaObject(JsonUtilities.toJSONString((JSONObject) jsonObject.get(key)), clazz, convertMap);
			} else {
				obj = jsonObject.get(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new J2OException("JSONString convert to object fail...");
		}
		return obj;
	}

	/**
	 * Convert JSON String to POJO object
	 * 
	 * @param jsonString
	 * @param clazz
	 * @return an Object, you need to cast it to the type your want
	 * 
	 * @throws J2OException
	 */
	public Object toJavaBean(String jsonString, Class clazz) throws J2OException {
		Object obj = new Object();
		try {
			obj = toJavaBean(jsonString, clazz, null);
		} catch (Exception e) {
			e.printStackTrace();
			throw new J2OException("JSONString convert to object fail...");
		}
		return obj;
	}

	/**
	 * Convert JSON String to POJO object.If you have some property in your JSONString isn't data VO, but Entity. Like
	 * have some Collection property, you need pass one Map Object to tell Java Object who should be the Object with the
	 * Collection.
	 * 
	 * @param jsonString
	 * @param clazz
	 * @param convertMap
	 * @return
	 * @throws J2OException
	 */
	public Object toJavaBean(String jsonString, Class clazz, Map convertMap) throws J2OException {
		Object obj = new Object();
		try {
			obj = JsonUtilities.toJavaObject(jsonString, clazz, convertMap);
		} catch (Exception e) {
			e.printStackTrace();
			throw new J2OException("JSONString convert to object fail...");
		}
		return obj;
	}

	/**
	 * Convert Json to POJO Object Array,with mapping point
	 * 
	 * @param jsonString
	 * @param key
	 *            the mapping poing
	 * @return
	 * @throws J2OException
	 */
	public Object[] toJavaBean(String jsonString, String key) throws J2OException {
		Object obj[] = new Object[] {};
		JSONObject jsonObject = new BaseJSONObject();
		try {
			jsonObject = parse(jsonString);
			// Elements are returned as parsed JSON values, not as beans.
			JSONArray jsonArray = JsonUtilities.toJSONArray(jsonObject.get(key));
			obj = jsonArray.toArray();
		} catch (Exception e) {
			e.printStackTrace();
			throw new J2OException("JSONString convert to object fail...");
		}
		return obj;
	}

	@Override
	public String toString() {
		return toJSONString(this);
	}

	public static String toJSONString(JSONObject jsonObj) {
		String result = null;
		// A BaseJSONObject goes through formatJSONString with its JSONObject text. Calling its
		// toString here would recurse back into this method.
		if (jsonObj instanceof BaseJSONObject) {
			result = JsonUtilities.formatJSONString(jsonObj, ((BaseJSONObject) jsonObj).toSuperString());
		} else {
			result = JsonUtilities.toJSONString(jsonObj);
		}
		return result;
	}

	/**
	 * Gives access to JSONObject's own toString, which the override in this class hides.
	 */
	public String toSuperString() {
		return super.toString();
	}

}
