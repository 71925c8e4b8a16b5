/*
 * Static helpers wrap BaseJSONObject conversions between Java objects and JSON strings. Each
 * method catches a failure from the library, prints its stack trace and rethrows it with only its
 * message, as O2JException for object-to-JSON or J2OException for JSON-to-object. The
 * jsonConvertToObject overloads differ in two ways: whether the value sits under a named key, and
 * whether a typeMap gives the element classes of collection properties.
 */
package com.ibm.crl.wds.op.client.util;

import com.ibm.crl.json4j.exception.JSONObjectConstrutionException;
import com.ibm.crl.json4j.pojo.BaseJSONObject;
import com.ibm.crl.wds.op.client.exception.J2OException;
import com.ibm.crl.wds.op.client.exception.O2JException;
import com.ibm.json.java.JSONObject;

import java.util.List;
import java.util.Map;

public class JsonUtils {
	/**
	 * Pairs objects and keys by index; an empty array gives an empty JSON object. Extra keys are
	 * ignored, and a shorter key array fails and is rethrown as O2JException.
	 */
	public static String objectConvertToJson(Object[] targetObjects, String[] keys) throws O2JException {
		BaseJSONObject baseJSONObject = new BaseJSONObject();
		try {
			for (int i = 0; i < targetObjects.length; i++) {
				baseJSONObject.accumulate(keys[i], targetObjects[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new O2JException(e.getMessage());
		}
		return baseJSONObject.toString();
	}

	public static Object jsonConvertToObject(String jsonString, String key, Class targetClass) throws J2OException {
		// Only a placeholder: it is either replaced by the result or an exception is thrown.
		Object targetObj = new Object();
		try {
			BaseJSONObject baseJSONObject = new BaseJSONObject();
			// The key names the JSON entry whose value is bound to targetClass.
			targetObj = baseJSONObject.toJavaBean(jsonString, key, targetClass);
		} catch (Exception e) {
			e.printStackTrace();
			throw new J2OException(e.getMessage());
		}
		return targetObj;
	}

	/**
	 * typeMap maps collection property names to their element classes.
	 * 
	 * e.g. {"ID":11, "subscriptionItems": [{"ID":23, "serviceDefId":12},
	 * {"ID":24, "serviceDefId":22}]} with typeMap.put("subscriptionItems",
	 * SubscriptionItem.class);
	 */
	public static Object jsonConvertToObject(String jsonString, String key, Class targetClass, Map typeMap)
			throws J2OException {
		Object targetObj = new Object();
		try {
			BaseJSONObject baseJSONObject = new BaseJSONObject();
			// For each property named in typeMap, its elements are built as the mapped class.
			targetObj = baseJSONObject.toJavaBean(jsonString, key, targetClass, typeMap);
		} catch (Exception e) {
			e.printStackTrace();
			throw new J2OException(e.getMessage());
		}
		return targetObj;
	}

	/**
	 * Without a target class the result is an array of objects; the empty array is only a
	 * placeholder.
	 */
	public static Object[] jsonConvertToObject(String jsonString, String key) throws J2OException {
		Object[] targetObject = {};
		try {
			BaseJSONObject baseJSONObject = new BaseJSONObject();
			targetObject = baseJSONObject.toJavaBean(jsonString, key);
		} catch (Exception e) {
			e.printStackTrace();
			throw new J2OException(e.getMessage());
		}
		return targetObject;
	}

	/**
	 * for the string has just one JSON item, don't have it's name.
	 */
	public static Object jsonConvertToObject(String jsonString, Class targetClass) throws J2OException {
		Object targetObj = new Object();
		try {
			BaseJSONObject baseJSONObject = new BaseJSONObject();
			targetObj = baseJSONObject.toJavaBean(jsonString, targetClass);
		} catch (Exception e) {
			e.printStackTrace();
			throw new J2OException(e.getMessage());
		}
		return targetObj;
	}

	/**
	 * for the string has just one JSON item, don't have it's name; typeMap
	 * gives the element classes of collection properties.
	 */
	public static Object jsonConvertToObject(String jsonString, Class targetClass, Map typeMap) throws J2OException {
		Object targetObj = new Object();
		try {
			BaseJSONObject baseJSONObject = new BaseJSONObject();
			targetObj = baseJSONObject.toJavaBean(jsonString, targetClass, typeMap);
		} catch (Exception e) {
			e.printStackTrace();
			throw new J2OException(e.getMessage());
		}
		return targetObj;
	}

	public static String ObjectConvertToJson(Object obj) throws O2JException {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject = BaseJSONObject.toJSONObject(obj);
		} catch (Exception e) {
			e.printStackTrace();
			throw new O2JException(e.getMessage());
		}
		// This call sits outside the try, so its failures are not wrapped in O2JException.
		return BaseJSONObject.toJSONString(jsonObject);
	}

	/**
	 * The List form of objectConvertToJson. Only JSONObjectConstrutionException is wrapped, so an
	 * index error from a shorter key list propagates unchanged.
	 */
	public static String objectsToJson(List targetObjects, List<String> keys) throws O2JException {
		BaseJSONObject baseJSONObject = new BaseJSONObject();
		try {
			for (int i = 0; i < targetObjects.size(); i++) {
				baseJSONObject.accumulate(keys.get(i), targetObjects.get(i));
			}
		} catch (JSONObjectConstrutionException e) {
			e.printStackTrace();
			throw new O2JException(e.getMessage());
		}
		return baseJSONObject.toString();
	}
}
