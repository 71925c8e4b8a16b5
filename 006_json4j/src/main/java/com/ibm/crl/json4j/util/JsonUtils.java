/*
 * Static helpers that convert between Java objects and JSON text by creating a fresh
 * BaseJSONObject per call and delegating the work to it, so no state is kept between calls.
 * Object-to-JSON methods either accumulate key/value pairs into one object and return its string
 * form, or convert a single object. JSON-to-object overloads differ only in whether a key, a
 * target class and a property-to-class type map are supplied. Each failure is printed and rethrown
 * as O2JException or J2OException carrying only the original message, so the cause's type and
 * stack are not attached.
 */
package com.ibm.crl.json4j.util;

import com.ibm.crl.json4j.exception.J2OException;
import com.ibm.crl.json4j.exception.JSONObjectConstrutionException;
import com.ibm.crl.json4j.exception.O2JException;
import com.ibm.crl.json4j.pojo.BaseJSONObject;
import com.ibm.json.java.JSONObject;

import java.util.List;
import java.util.Map;

public class JsonUtils {
	
    /**
     * Pairs each object with the key at the same index: keys beyond the object count are ignored,
     * while fewer keys than objects raise ArrayIndexOutOfBoundsException, which the broad catch
     * turns into O2JException; a null array likewise ends as O2JException with a null message.
     */
    public static String objectConvertToJson(Object[] targetObjects,String[] keys) throws O2JException {   	
        BaseJSONObject baseJSONObject = new BaseJSONObject();
        try {
			for(int i=0;i<targetObjects.length;i++) {
				baseJSONObject.accumulate(keys[i],targetObjects[i]);
			}
		}catch(Exception e) {
			e.printStackTrace();
			throw new O2JException(e.getMessage());
		}
    	return baseJSONObject.toString();
    }
    
    /**
     * The initial new Object() is never returned, because a failed conversion throws instead of
     * falling through to the return.
     */
    public static Object jsonConvertToObject(String jsonString,String key,Class targetClass) throws J2OException {
    	Object targetObj = new Object();
    	try {
    		BaseJSONObject baseJSONObject = new BaseJSONObject();
        	targetObj = baseJSONObject.toJavaBean(jsonString,key,targetClass);
		}catch(Exception e) {
			e.printStackTrace();
			throw new J2OException(e.getMessage());
		}
    	return targetObj;
    }
    
    
    
    public static Object jsonConvertToObject(String jsonString,String key,Class targetClass,Map typeMap) throws J2OException {
    	Object targetObj = new Object();
    	try {
    		BaseJSONObject baseJSONObject = new BaseJSONObject();
        	targetObj = baseJSONObject.toJavaBean(jsonString,key,targetClass,typeMap);
		}catch(Exception e) {
			e.printStackTrace();
			throw new J2OException(e.getMessage());
		}
    	return targetObj;
    }
    
    /**
     * Without a target class the result is an Object array rather than a single object.
     */
    public static Object[] jsonConvertToObject(String jsonString,String key) throws J2OException {
    	Object[] targetObject = new Object[] {};
    	try {
    		BaseJSONObject baseJSONObject = new BaseJSONObject();
    		targetObject = baseJSONObject.toJavaBean(jsonString,key);
		}catch(Exception e) {
			e.printStackTrace();
			throw new J2OException(e.getMessage());
		}
    	return targetObject;
    }
    
    public static Object jsonConvertToObject(String jsonString,Class targetClass) throws J2OException {
    	Object targetObj = new Object();
    	try {
    		BaseJSONObject baseJSONObject = new BaseJSONObject();
    		targetObj = baseJSONObject.toJavaBean(jsonString,targetClass);
		}catch(Exception e) {
			e.printStackTrace();
			throw new J2OException(e.getMessage());
		}
    	return targetObj;
    }
    
    public static Object jsonConvertToObject(String jsonString,Class targetClass,Map typeMap) throws J2OException {
    	Object targetObj = new Object();
    	try {
    		BaseJSONObject baseJSONObject = new BaseJSONObject();
    		targetObj = baseJSONObject.toJavaBean(jsonString,targetClass,typeMap);
		}catch(Exception e) {
			e.printStackTrace();
			throw new J2OException(e.getMessage());
		}
    	return targetObj;
    }
    
    /**
     * Only toJSONObject is inside the try, so an unchecked exception from toJSONString reaches the
     * caller unwrapped rather than as O2JException.
     */
    public static String ObjectConvertToJson(Object obj) throws O2JException {
    	JSONObject jsonObject = new JSONObject();
    	try {
			 jsonObject = BaseJSONObject.toJSONObject(obj);
		}catch(Exception e) {
			e.printStackTrace();
			throw new O2JException(e.getMessage());
		}
    	return BaseJSONObject.toJSONString(jsonObject);
    }
    
    public static String objectsToJson(List targetObjects,List<String> keys) throws O2JException {
        BaseJSONObject baseJSONObject = new BaseJSONObject();
        try {
			for(int i=0;i<targetObjects.size();i++) {
				baseJSONObject.accumulate(keys.get(i), targetObjects.get(i));
			}
		} catch (JSONObjectConstrutionException e) {
			e.printStackTrace();
			throw new O2JException(e.getMessage());
		}
    	return baseJSONObject.toString();
    }
    
}
