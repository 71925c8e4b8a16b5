package com.ibm.crl.json4j.util;

import com.ibm.crl.json4j.config.DateFormatCalculator;
import com.ibm.crl.json4j.config.IJSONObjectFormatCalculator;
import com.ibm.crl.json4j.config.JSONSetting;
import com.ibm.crl.json4j.config.TimestampFormatCalculator;
import com.ibm.crl.json4j.config.Util;
import com.ibm.crl.json4j.exception.IllegaParameterException;
import com.ibm.crl.json4j.pojo.GenericCollection;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanUtils;

/**
 * 
 * @Description: Parser for JavaObject to JSON or parser for JSON to JavaObject.
 * 
 */
public class JsonUtilities {
	private static final Log logger = LogFactory.getLog(JsonUtilities.class);

	// objects on the current thread's conversion path (by identity), used to break reference cycles
	private static ThreadLocal<IdentityHashMap<Object, Object>> invokePathMap = new ThreadLocal<IdentityHashMap<Object, Object>>() {

		// Each thread gets its own empty map. toJsonObject removes each object when it is done
		// with it, so only the ancestors of the object being converted are in the map.
		protected synchronized IdentityHashMap<Object, Object> initialValue() {
            return new IdentityHashMap<Object, Object>();
        }
	};
	
	/**
	 * 
	 * ClearInvokePathMap: This method is used for clear the variable "invokePathMap".
	 * 
	 */
	public static void ClearInvokePathMap() {
		// Only needed after a conversion that threw, which can leave the objects on its path in
		// the map. Otherwise they would be written as null by the next conversion on this thread.
		invokePathMap.get().clear();
	}
	/**
	 * 
	 * to JSONArray: Parse the Array to JSONArray. local variables: obj -> the
	 *          instance of java Object. jsonArray -> the instance of
	 *          JSONArray. Only support some type, and filter don't work(no
	 *          filter).
	 *
	 * @param obj
	 * @return
	 * @throws Exception
	 */
	public static JSONArray toJSONArray(Object obj) throws Exception {
		JSONArray jsonArray = new JSONArray();

		try {
			if (isArray(obj)) {
				// Collections and Java arrays alike. Input that is not array-like gives an empty
				// JSONArray.
				jsonArray = fromObject(obj, new JSONSetting());
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		return jsonArray;
	}

	/**
	 * 
	 * to JSONArray
	 *
	 * @param obj
	 * @param jsonSetting
	 * @return
	 * @throws Exception
	 */
	public static JSONArray toJSONArray(Object obj, JSONSetting jsonSetting) throws Exception {
		JSONArray jsonArray = new JSONArray();
		try {
			if (isCollection(obj)) {
				jsonArray = fromCollection((Collection) obj, jsonSetting);
			} else {
				// fromObject returns null for input that is neither a collection, a string nor an
				// array.
				jsonArray = fromObject(obj, jsonSetting);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return jsonArray;
	}

	/**
	 * to JavaObject: Parsers the JsonString to a JavaObject of the specified
	 *          type pointed to by the argument.
	 *
	 * @param jsonString
	 * @param clazz
	 * @param jsonSetting
	 * @return
	 * @throws Exception
	 */
	public static Object toJavaObject(String jsonString, Class clazz, JSONSetting jsonSetting) throws Exception {
		Object obj = new Object();

		try {
			// create a map for storing the class mapping
			Map map = new HashMap();
			// parse the json object to java object which include the embedded
			// list
			obj = toJavaObject(jsonString, clazz, map, jsonSetting);

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return obj;
	}

	/**
	 * to JavaObject: Parsers the JsonString to a JavaObject of the specified
	 *          type pointed to by the argument, using the default settings.
	 *
	 * @param jsonString
	 * @param clazz
	 * @return
	 * @throws Exception
	 */
	public static Object toJavaObject(String jsonString, Class clazz) throws Exception {

		Object obj = new Object();

		try {
			// create a map for storing the class mapping
			Map map = new HashMap();
			// parse the json object to java object which include the embedded
			// list
			obj = toJavaObject(jsonString, clazz, map, new JSONSetting());

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		return obj;
	}

	/**
	 * 
	 * to JavaObject: Parsers the JsonString to a JavaObject of the specified
	 *          type pointed to by the argument.
	 * 
	 * @param jsonString
	 * @param clazz
	 * @param attributeMap: record some fields from java class at the moment
	 *          when parsing the json string to java object.
	 * @return
	 * @throws Exception
	 */
	public static Object toJavaObject(String jsonString, Class clazz, Map attributeMap) throws Exception {

		return toJavaObject(jsonString, clazz, attributeMap, new JSONSetting());
	}

	/**
	 * to JavaObject: Parsers the JsonString to a JavaObject of the specified
	 *          type pointed to by the argument.
	 * 
	 * @param jsonString
	 * @param clazz
	 * @param attributeMap: record some fields from java class at the moment
	 *          when parsing the json string to java object.
	 * @param jsonSetting
	 * @return
	 * @throws Exception
	 */
	public static Object toJavaObject(String jsonString, Class clazz, Map attributeMap, JSONSetting jsonSetting)
			throws Exception {
		JSONObject jsonObj = new JSONObject();
		Object object = new Object();

		try {
			// newInstance follows the parse and needs an accessible no-argument constructor on
			// clazz.
			jsonObj = JSONObject.parse(jsonString);
			/********* to initialize the instance of the parent object ****************/
			object = clazz.newInstance();
			/************* end ************************************/

			/********* pick up all properties of the parent object **************/
			String[] keys = (String[]) jsonObj.keySet().toArray(new String[0]);

			/*********** to loop to deal with all of the properties **************************/
			for (int i = 0; i < keys.length; i++) {
				/********* to get the class type of the property **************/
				Field field = clazz.getDeclaredField(keys[i]);
				// The setter name comes from the JSON key: "userName" gives setUserName, taking
				// the declared field type. The key must name a field declared in clazz itself,
				// since inherited fields raise NoSuchFieldException. An empty key throws
				// StringIndexOutOfBoundsException.
				String headLetter = keys[i].substring(0, 1).toUpperCase();
				String setMethodName = "set" + headLetter + keys[i].substring(1);
				Method setMethod = clazz.getMethod(setMethodName, new Class[] { field.getType() });

				/*********** to invoke the setXXX method to set the property type **************************/
				invokeTargetSetMethod(object, jsonObj.get(keys[i]), field.getType(), setMethod, attributeMap, jsonSetting);
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		/***************** to return the java object of the parent class **********************/
		return object;
	}

	/**
	 * to JavaObject: Invoke the setXXX method to set the property value of the
	 *          object. If the object is a embedded java class, will recursive
	 *          the toJavaObject method.
	 * 
	 * @param targetObject
	 * @param valueObject
	 * @param attributeType
	 * @param targetMethod
	 * @param attributeMap: record some fields from java class at the moment
	 *          when parsing the json string to java object.
	 * @param jsonSetting
	 * @throws Exception
	 */
	private static void invokeTargetSetMethod(Object targetObject, Object valueObject, Class attributeType,
			Method targetMethod, Map attributeMap, JSONSetting jsonSetting) throws Exception {

		try {
			/*********** to encapsulate the json array to java list or java set object **************************/
			if (isArray(valueObject)) {
				// When the value is a JSON array, properties of types other than List, Set,
				// reference arrays and primitive arrays are left unset.
				JSONArray array = (JSONArray) valueObject;
				/*********** to encapsulate the json array to java list object **************************/
				if (attributeType == List.class) {
					// Matching is by exact type. List properties always receive an ArrayList and
					// Set properties a HashSet. A setter declared with a concrete collection class
					// matches neither branch.
					Object attrObject = Class.forName("java.util.ArrayList").newInstance();
					for (int i = 0; i < array.size(); i++) {
						Object obj = json2Object(array.get(i), attributeMap, targetMethod, jsonSetting);
						((List) attrObject).add(obj);
					}
					targetMethod.invoke(targetObject, attrObject);
				}
				
				/*********** to encapsulate the json array to java set object **************************/
				else if (attributeType == Set.class) {
					Object attrObject = Class.forName("java.util.HashSet").newInstance();
					for (int i = 0; i < array.size(); i++) {
						Object obj = json2Object(array.get(i), attributeMap, targetMethod, jsonSetting);
						((Set) attrObject).add(obj);
					}
					targetMethod.invoke(targetObject, attrObject);
				}
				
				/*********** to encapsulate the json array to java object array **************************/
				else if(Object[].class.isAssignableFrom(attributeType)) {
					Object[] attrArrayObject = getValueOfAttribute(attributeType, array, attributeMap, targetMethod, jsonSetting);
					// getValueOfObjectArray returns a plain Object[], which invoke would refuse
					// for a setter declared with a narrower array type. The elements are re-packed
					// by GenericCollection using the component class.
					attrArrayObject = typeConvert(attributeType.getComponentType(), attrArrayObject);
					// Wrapping the array in an Object[] makes invoke pass it as the single setter
					// argument instead of spreading its elements as the argument list.
					targetMethod.invoke(targetObject, new Object[] { attrArrayObject });
				}
				/*********** to encapsulate the json array to java primitive array **************************/
				else if(attributeType.getComponentType() != null && attributeType.getComponentType().isPrimitive()) {
					Object primitiveArray = getValueOfPrimitiveArray(attributeType.getComponentType(), array);
					targetMethod.invoke(targetObject, primitiveArray);
				}
			}
			/*********** to encapsulate the json object to the embedded class **************************/
			else if (valueObject instanceof JSONObject) {
				Object javaObj = toJavaObject(valueObject.toString(), attributeType, attributeMap, jsonSetting);
				targetMethod.invoke(targetObject, javaObj);
			}
			/*********** to encapsulate the json object to the unit class **************************/
			else {
				if (attributeType == Integer.class || attributeType == int.class) {
					// The value is parsed from its text: 42 becomes "42" and then Integer 42. A
					// fractional value for an Integer property throws NumberFormatException.
					valueObject = valueObject == null ? null : new Integer(valueObject.toString());
				} else if (attributeType == Float.class || attributeType == float.class) {
					valueObject = valueObject == null ? null : new Float(valueObject.toString());
				} else if (attributeType == Timestamp.class) {
					if( jsonSetting.getPropertyTypeFormattingMap().containsKey(Util.TIMESTAMP_DATE)
						&& jsonSetting.getPropertyTypeFormattingMap().get(Util.TIMESTAMP_DATE)!= null) {
						IJSONObjectFormatCalculator timestampFormatValueCalculator =
								(TimestampFormatCalculator)jsonSetting.getPropertyTypeFormattingMap().get(Util.TIMESTAMP_DATE);
						valueObject = timestampFormatValueCalculator.calculateObjectValue(valueObject);
						targetMethod.invoke(targetObject, valueObject);
					}else {
						TimestampFormatCalculator timestampFormatValueCalculator = 
								new TimestampFormatCalculator(Util.DATEFORMAT_SHORT);
						valueObject = timestampFormatValueCalculator.calculateObjectValue(valueObject);
						targetMethod.invoke(targetObject, valueObject);
					}
					// The setter has already been invoked, so returning skips the generic invoke
					// below.
					return;
				}
				targetMethod.invoke(targetObject, valueObject);
			}

		} catch (IllegalArgumentException e) {
			// Reflection failures are only printed. The property stays unset and conversion goes
			// on. Other exceptions, such as NumberFormatException, propagate.
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * to JavaObject: value of primitive array
	 *
	 * @param clazz
	 * @param array
	 * @return
	 */
	private static Object getValueOfPrimitiveArray(Class clazz, JSONArray array) {
	    // Only int and float elements are converted from their text. Other component types are
	    // stored as parsed, and Array.set throws IllegalArgumentException when the wrapper cannot
	    // be unwrapped to that type.
	    Object primitiveArray = Array.newInstance(clazz, array.size());
	    for(int x=0;x<array.size();x++) {
	    	Object value = array.get(x);
	    	if(clazz==int.class) {
	    		value = new Integer(value.toString()).intValue();
	    	}
	    	else if(clazz==float.class) {
	    		value = new Float(value.toString()).floatValue();
	    	}
	    	Array.set(primitiveArray, x, value);
	    }
	    return primitiveArray;
	}
	
	/**
	 * to JavaObject: type convert
	 *
	 * @param clazz
	 * @param objArray
	 * @return
	 */
	private static Object[] typeConvert(Class clazz, Object[] objArray) {
		GenericCollection gArray = new GenericCollection(clazz, objArray.length);
		for(int k=0 ; k < objArray.length ; k ++) {
			gArray.put(k, objArray[k]);
		}
		return gArray.getArray();
	}

	/**
	 * to JavaObject: json to Object
	 * 
	 * @param obj : Java Object
	 * @param attributeMap : attributeMap: record some fields from java class at the moment
	 *          when parsing the json string to java object.
	 * @param targetMethod
	 * @param jsonSetting
	 * @return
	 * @throws Exception
	 */
	private static Object json2Object(Object obj, Map attributeMap, Method targetMethod, JSONSetting jsonSetting)
			throws Exception {

		Object javaObj = obj;
		try {

			// Elements that are not JSON objects are added as parsed. When attributeMap is null,
			// every element is added as parsed.
			if (attributeMap != null && obj instanceof JSONObject) {
				// Recovers the property name from the setter (for example setItems gives items)
				// and looks up the element class in attributeMap. The map needs an entry for every
				// List or Set property that holds JSON objects, or toJavaObject receives a null
				// class.
				String attrNameHeadUp = targetMethod.getName().substring(3);
				String headLetter = attrNameHeadUp.substring(0, 1).toLowerCase();
				String attrNameHeadLow = headLetter + attrNameHeadUp.substring(1);
				javaObj = toJavaObject(obj.toString(), (Class) attributeMap.get(attrNameHeadLow), attributeMap, jsonSetting);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return javaObj;
	}

	/**
	 * to JavaObject: json to Object
	 * 
	 * @param attributeType
	 * @param array
	 * @param attributeMap
	 * @param targetMethod
	 * @param jsonSetting
	 * @return
	 * @throws Exception
	 */
	private static Object[] getValueOfAttribute(Class attributeType, JSONArray array, Map attributeMap,
			Method targetMethod, JSONSetting jsonSetting) throws Exception {
		Object[] result = new Object[0];
		// Classes are matched exactly. The six listed wrapper arrays are cast element by element,
		// and every other reference array is built from nested JSON objects.
		if (attributeType == String[].class) {
			result = getValueOfStringArray(array);
		} else if (attributeType == Boolean[].class) {
			result = getValueOfBooleanArray(array);
		} else if (attributeType == Integer[].class) {
			result = getValueOfIntegerArray(array);
		} else if (attributeType == Long[].class) {
			result = getValueOfLongArray(array);
		} else if (attributeType == Character[].class) {
			result = getValueOfCharacterArray(array);
		} else if (attributeType == Float[].class) {
			result = getValueOfFloatArray(array);
		} else {
			result = getValueOfObjectArray(attributeType, array, attributeMap, targetMethod, jsonSetting);
		}
		return result;
	}

	/**
	 * to JavaObject: to get the object array
	 * 
	 * @param attributeType
	 * @param array
	 * @param attributeMap
	 * @param targetMethod
	 * @param jsonSetting
	 * @return
	 * @throws Exception
	 */
	private static Object[] getValueOfObjectArray(Class attributeType, JSONArray array, Map attributeMap,
			Method targetMethod, JSONSetting jsonSetting) throws Exception {
		Object[] objectArray = new Object[array.size()];
		for (int i = 0; i < array.size(); i++) {
			// Every element must be a JSONObject; a scalar here causes a ClassCastException.
			Object obj = toJavaObject(((JSONObject) array.get(i)).toString(), attributeType.getComponentType(),
					attributeMap, jsonSetting);
			objectArray[i] = obj;
		}
		return objectArray;
	}

	/**
	 * to JavaObject: to get the String array
	 * 
	 * @param array
	 * @return
	 */
	private static Object[] getValueOfStringArray(JSONArray array) {
		String[] stringArray = new String[array.size()];
		for (int j = 0; j < array.size(); j++) {
			// A plain cast that succeeds only when the parser already produced this type. Unlike
			// getValueOfPrimitiveArray, these helpers do no conversion.
			stringArray[j] = (String) array.get(j);
		}
		return stringArray;
	}

	/**
	 * to JavaObject: to get the Boolean array
	 * 
	 * @param array
	 * @return
	 */
	private static Object[] getValueOfBooleanArray(JSONArray array) {
		Boolean[] booleanArray = new Boolean[array.size()];
		for (int j = 0; j < array.size(); j++) {
			booleanArray[j] = (Boolean) array.get(j);
		}
		return booleanArray;
	}

	/**
	 * to JavaObject: to get the Integer array
	 * 
	 * @param array
	 * @return
	 */
	private static Object[] getValueOfIntegerArray(JSONArray array) {
		Integer[] integerArray = new Integer[array.size()];
		for (int j = 0; j < array.size(); j++) {
			integerArray[j] = (Integer) array.get(j);
		}
		return integerArray;
	}

	/**
	 * to JavaObject: to get the Long array
	 * 
	 * @param array
	 * @return
	 */
	private static Object[] getValueOfLongArray(JSONArray array) {
		Long[] longArray = new Long[array.size()];
		for (int j = 0; j < array.size(); j++) {
			longArray[j] = (Long) array.get(j);
		}
		return longArray;
	}

	/**
	 * to JavaObject: to get the Character array
	 * 
	 * @param array
	 * @return
	 */
	private static Object[] getValueOfCharacterArray(JSONArray array) {
		Character[] characterArray = new Character[array.size()];
		for (int j = 0; j < array.size(); j++) {
			characterArray[j] = (Character) array.get(j);
		}
		return characterArray;
	}

	/**
	 * to JavaObject: to get the Float array
	 * 
	 * @param array
	 * @return
	 */
	private static Object[] getValueOfFloatArray(JSONArray array) {
		Float[] floatArray = new Float[array.size()];
		for (int j = 0; j < array.size(); j++) {
			floatArray[j] = (Float) array.get(j);
		}
		return floatArray;
	}

	/**
	 * to JavaObject: parse the java object to JSONObject. All of java objects
	 *          should be parse through the method(recursive).
	 * 
	 * @param obj
	 * @return
	 * @throws IllegaParameterException
	 * @throws Exception
	 */
	public static JSONObject toJsonObject(Object obj) throws IllegaParameterException, Exception {

		// obj must be non-null.
		Class objClass = obj.getClass();
		JSONObject jsonObj = new JSONObject();

		if (isValidType(objClass)) {
			jsonObj = toJsonObject(obj, new JSONSetting());
		} else {
			throw new IllegaParameterException("The type of Arguments is error...");
		}
		return jsonObj;
	}

	/**
	 * to JavaObject: parse the java object to JSONObject.
	 *
	 * @param obj
	 * @param jsonSetting
	 * @return
	 * @throws Exception
	 */
	public static JSONObject toJsonObject(Object obj, JSONSetting jsonSetting) throws Exception {

		if (logger.isDebugEnabled()) {
			// obj must be non-null; hashCode is called here only for the log line.
			logger.debug("Parse Object:" + obj.getClass() + "-->" + obj.hashCode());
		}

		if (isObject(obj)) {
			// Adds obj to this thread's path map before its properties are read, and removes it
			// at the end. An object met again on its own path (reached through a property, an
			// element or a map value) is a cycle and is written as null instead of recursing
			// forever.
			if (invokePathMap.get().put(obj, obj) != null) {
				return null;
			}
		}

		JSONObject jsonObj = new JSONObject();

		/*********** Based on different type of java object, parse to different jsonobject **************************/
		if (obj instanceof String) {
			// Scalars are stored under the empty key, so "abc" becomes {"":"abc"}. toJSONString
			// removes that wrapper.
			jsonObj.put("", (String) obj);
		} else if (isBoolean(obj)) {
			jsonObj.put("", (Boolean) obj);
		} else if (isNumber(obj)) {
			jsonObj.put("", (Number) obj);
		} else if (isEnum(obj)) {
			String jsonString = "";
			// Enums are written by the calculator registered under "java.lang.Enum". Without one
			// they become an empty string.
			IJSONObjectFormatCalculator enumFormatValueCalculator = (IJSONObjectFormatCalculator)
				jsonSetting.getPropertyTypeFormattingMap().get(Util.JAVA_ENUM);
			if(enumFormatValueCalculator != null) {
				jsonString = enumFormatValueCalculator.calculateFormatValue(obj).toString();
			}
			jsonObj.put("", jsonString);
		} else if (obj.getClass().isArray()) {
			// to parse the array to jsonarray, the array is unit the toJsonObject method.
			jsonObj.put("", fromObject(obj, jsonSetting));
		} else if (isArray(obj)) {
			// to parse the java collection to jsonarray, the array is unit the toJsonObject method.
			jsonObj.put("", fromCollection((Collection) obj, jsonSetting));
		} else if (isMap(obj))
		{
			// Maps replace the wrapper object entirely: their entries become the top-level keys,
			// not a value under the empty key.
			jsonObj = toJsonObject((Map) obj, jsonSetting);
		} else {

			/********* pick up all of the properties of the class **************************/
			PropertyDescriptor[] pds = BeanUtils.getPropertyDescriptors(obj.getClass());
			
			/********* loop to deal with the property **************************/
			Method getMethod;
			for (PropertyDescriptor propertyDescriptor : pds) {
				Object valueObj = null;
				// ignore the class property
				if ((propertyDescriptor.getReadMethod() != null) && (propertyDescriptor.getWriteMethod() != null)) {
					String fieldName = propertyDescriptor.getName();
					logger.debug("fieldName:" + fieldName);
					if(fieldName.equals("serialVersionUID")) {
						continue;
					}
					/************ to invoke the getXXX method to pick up the property value from java object **************************/
					String propertiesStr = jsonSetting.getFilterStr();
					// The filter is a pipe-delimited list matched without regard to case, and
					// each name needs a pipe on both sides. For example, "|id|Name|" selects
					// id and name, but "id|name" selects neither.
					if (propertiesStr == null || propertiesStr.toLowerCase().indexOf("|" + fieldName.toLowerCase() + "|") != -1) {
						getMethod = propertyDescriptor.getReadMethod();
						valueObj = getMethod.invoke(obj);
						// Values on the current path (ancestors of obj, or obj itself) are
						// written as null rather than serialized again.
						if (valueObj != null && invokePathMap.get().get(valueObj) != null) {
							logger.debug("remove filed: " + fieldName + ", value:" + valueObj);
							jsonObj.put(fieldName, (Object) null);
							continue;
						} else {
							if (valueObj == null) {
								jsonObj.put(fieldName, (Object) null);
							} else if (valueObj instanceof String) {
								jsonObj.put(fieldName, valueObj.toString());
							} else if (isBoolean(valueObj)) {
								jsonObj.put(fieldName, (Boolean) valueObj);
							} else if (isNumber(valueObj)) {
								jsonObj.put(fieldName, (Number) valueObj);
							} else if (isEnum(valueObj)) {
								String jsonString = "";
								IJSONObjectFormatCalculator enumFormatValueCalculator = (IJSONObjectFormatCalculator)
									jsonSetting.getPropertyTypeFormattingMap().get(Util.JAVA_ENUM);
								if(enumFormatValueCalculator != null) {
									jsonString = enumFormatValueCalculator.calculateFormatValue(valueObj).toString();
								}
								jsonObj.put(fieldName, jsonString);
							} else if (isArray(valueObj)) {
								jsonObj.put(fieldName, fromObject(valueObj, jsonSetting));
							} else if (isObject(valueObj)) {
								jsonObj.put(fieldName, toJsonObject(valueObj, jsonSetting));
							} else if (isTimestamp(valueObj)) {
								// Timestamp extends java.util.Date, so this branch must stay
								// before the isDate branch. Otherwise timestamps would get the
								// Date pattern. The default pattern yyyy-MM-dd has no time part.
								if( jsonSetting.getPropertyTypeFormattingMap().containsKey(Util.TIMESTAMP_DATE)
									&& jsonSetting.getPropertyTypeFormattingMap().get(Util.TIMESTAMP_DATE)!= null) {
									IJSONObjectFormatCalculator timestampFormatValueCalculator =
											(TimestampFormatCalculator)jsonSetting.getPropertyTypeFormattingMap().get(Util.TIMESTAMP_DATE);
									Object object = timestampFormatValueCalculator.calculateFormatValue(valueObj);
									jsonObj.put(fieldName, object.toString());
								}else {
									TimestampFormatCalculator timestampFormatValueCalculator =
											new TimestampFormatCalculator(Util.DATEFORMAT_SHORT);
									Object object = timestampFormatValueCalculator.calculateFormatValue(valueObj);
									jsonObj.put(fieldName, object.toString());
								}
								
							} else if (isDate(valueObj)) {
								if( jsonSetting.getPropertyTypeFormattingMap().containsKey(Util.JAVA_UTIL_DATE)
									&& jsonSetting.getPropertyTypeFormattingMap().get(Util.JAVA_UTIL_DATE)!= null) {
									IJSONObjectFormatCalculator dateFormatValueCalculator =
											(DateFormatCalculator)jsonSetting.getPropertyTypeFormattingMap().get(Util.JAVA_UTIL_DATE);
									Object object = dateFormatValueCalculator.calculateFormatValue(valueObj);
									jsonObj.put(fieldName, object.toString());
								}else {
									// The default Date pattern keeps minutes but not seconds.
									IJSONObjectFormatCalculator dateFormatValueCalculator = new DateFormatCalculator(Util.DATEFORMAT_DEFAULT);
									Object object = dateFormatValueCalculator.calculateFormatValue(valueObj);
									jsonObj.put(fieldName, object.toString());
								}
							} else if (Map.class.isAssignableFrom(valueObj.getClass())) {
								JSONObject mapJSONObj = new JSONObject();
								mapJSONObj.putAll((Map) valueObj);
								jsonObj.put(fieldName, mapJSONObj);
							}
						}
					}
				}
			}
		}
		invokePathMap.get().remove(obj);
		return jsonObj;
	}

	/**
	 * to JavaObject: Is valid type?
	 * 
	 * @param paramClass
	 * @return
	 */
	private static boolean isValidType(Class paramClass) {
		// Classes are compared exactly. Subclasses such as Integer are not equal to Number.class
		// and pass the check.
		if (paramClass == null)
			throw new IllegalArgumentException();

		if (String.class == paramClass)
			return false;

		if (Boolean.class == paramClass)
			return false;

		if (Number.class == paramClass)
			return false;

		return true;
	}

	/**
	 * to JavaObject: Is Array
	 * 
	 * @param targetClazz
	 * @return
	 */
	public static boolean isArray(Class targetClazz) {
		boolean rst = false;
		if (targetClazz != null) {
			if (targetClazz.isArray() 
					|| Collection.class.isAssignableFrom(targetClazz)
					|| JSONArray.class.isAssignableFrom(targetClazz)) {
				rst = true;
			}
		}
		return rst;
	}
	
	/**
	 * 
	 * to JavaObject: is Object?
	 *
	 * @param obj
	 * @return
	 */
	public static boolean isObject(Object obj) {
		boolean rst = false;
		if (obj != null) {
			if (!isTimestamp(obj) && !isNumber(obj) && !isString(obj) 
					&& !isBoolean(obj) && !isArray(obj) && !isEnum(obj) && !isDate(obj)) {
				rst = true;
			}
		}
		return rst;
	}

	/**
	 * to JavaObject: is Enum?
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean isEnum(Object obj) {
		boolean rst = false;
		if (obj != null && obj instanceof Enum) {
			rst = true;
		}
		return rst;
	}

	/**
	 * to JavaObject: is Number?
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean isNumber(Object obj) {
		boolean rst = false;
		if ((obj != null && obj instanceof Float) || (obj != null && obj instanceof Double)
				|| (obj != null && obj instanceof Long) || (obj != null && obj instanceof Integer)
				|| (obj != null && obj instanceof Byte) || (obj != null && obj instanceof Short)) {
			rst = true;
		}
		return rst;
	}

	/**
	 * to JavaObject: is String?
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean isString(Object obj) {
		boolean rst = false;
		// Character counts as a string here, so isObject excludes it.
		if (obj instanceof String || obj instanceof Character
				|| (obj != null && (obj.getClass() == char.class || String.class.isAssignableFrom(obj.getClass())))) {
			rst = true;
		}
		return rst;
	}

	/**
	 * to JavaObject: is Boolean?
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean isBoolean(Object obj) {
		boolean rst = false;
		if ((obj != null && obj.getClass() == boolean.class) || obj instanceof Boolean) {
			rst = true;
		}
		return rst;
	}

	/**
	 * to JavaObject: is Timestamp?
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean isTimestamp(Object obj) {
		boolean rst = false;
		if ((obj != null && obj.getClass() == Timestamp.class) || obj instanceof Timestamp) {
			rst = true;
		}
		return rst;
	}

	/**
	 * to JavaObject: is Date?
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean isDate(Object obj) {
		boolean rst = false;
		if ((obj != null && obj.getClass() == Date.class) || obj instanceof Date) {
			rst = true;
		}
		return rst;
	}

	/**
	 * to JavaObject: is Array?
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean isArray(Object obj) {
		boolean rst = false;

		// Maps do not count as arrays here.
		if ((obj != null && obj.getClass().isArray()) || obj instanceof Collection || obj instanceof JSONArray) {
			rst = true;
		}
		return rst;
	}

	/**
	 * to JavaObject: is Collection?
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean isCollection(Object obj) {
		boolean rst = false;

		if ((obj != null && obj instanceof Collection) || obj instanceof JSONArray) {
			rst = true;
		}
		return rst;
	}

	/**
	 * 
	 * to JavaObject: is wrapped class or not
	 *
	 * @param clazz
	 * @return
	 */
	public static boolean isWrappedClass(Class clazz) {
		boolean rst = false;
		// String and Character count as wrapped classes, alongside Boolean and the number
		// wrappers.
		if ((clazz != null && clazz == String.class) || clazz == Boolean.class || clazz == Integer.class
				|| clazz == Float.class || clazz == Double.class || clazz == Long.class || clazz == Byte.class
				|| clazz == Short.class || clazz == Character.class) {
			rst = true;
		}
		return rst;
	}
	
	/**
	 *
	 * to JavaObject: is Map?
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean isMap(Object obj) {
		boolean rst = false;
		if (obj != null) {
			if (obj instanceof Map) {
				rst = true;
			}
		}
		return rst;
	}

	/**
	 * to JavaObject: parse the java object to jsonArray
	 * 
	 * @param object
	 * @param jsonSetting
	 * @throws Exception
	 */
	public static JSONArray fromObject(Object object, JSONSetting jsonSetting) throws Exception {

		if (object instanceof Collection) {
			return fromCollection((Collection) object, jsonSetting);
		} else if (isString(object)) {
			return fromJsonArrayString((String) object, jsonSetting);
		} else {
			// Primitive arrays go to the typed overloads. Arrays of String, Character or number
			// wrappers are added element by element without conversion.
			if (object != null && object.getClass().isArray()) {
				Class type = object.getClass().getComponentType();
				if (type.isPrimitive() || isWrappedClass(type)) {
					if (isWrappedClass(type)) {
						return fromWrappedClass((Object[])object, jsonSetting);
					}
					if (type == char.class) {
						return fromArray((char[]) object, jsonSetting);
					} else if (type == boolean.class) {
						return fromArray((boolean[]) object);
					} else if (type == int.class) {
						return fromArray((int[]) object);
					} else if (type == byte.class) {
						return fromArray((byte[]) object);
					} else if (type == long.class) {
						return fromArray((long[]) object);
					} else if (type == double.class) {
						return fromArray((double[]) object);
					} else if (type == float.class) {
						return fromArray((float[]) object);
					} else if (type == short.class) {
						return fromArray((short[]) object);
					}
				} else {
					return fromArray((Object[]) object, jsonSetting);
				}
			}
		}
		return null;
	}

	/**
	 * to JavaObject: parse the java collection to jsonArray
	 * 
	 * @param targetCollection
	 * @param jsonSetting
	 * @return
	 * @throws Exception
	 */
	private static JSONArray fromCollection(Collection targetCollection, JSONSetting jsonSetting) throws Exception {
		JSONArray jsonArray = new JSONArray();

		try {
			for (Iterator elementIt = targetCollection.iterator(); elementIt.hasNext();) {
				Object element = elementIt.next();

				// isObject does not exclude Maps, so Map elements are serialized through
				// toJsonObject.
				if (isObject(element)) {
					jsonArray.add(toJsonObject(element, jsonSetting));
				} else if (isCollection(element)) {
					jsonArray.add(fromCollection((Collection) element, jsonSetting));
				} else {
					if (element == null) {
						// Null elements are logged and dropped, so the output can be shorter than
						// the input.
						logger.error("Null element found!! " + targetCollection);
					} else if (element.getClass().isArray()) {
						jsonArray.add(fromObject(element, jsonSetting));
					} else {
						if (element instanceof Enum) {
							// Enum elements use toString, not the "java.lang.Enum" calculator used
							// for properties.
							jsonArray.add(element.toString());
						} else {
							jsonArray.add(element);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		return jsonArray;
	}

	/**
	 * to JavaObject: parse a json array string to jsonArray
	 * 
	 * @param json
	 * @param jsonSetting
	 * @return
	 * @throws Exception
	 */	
	private static JSONArray fromJsonArrayString(String json, JSONSetting jsonSetting) throws Exception {
		JSONArray jsonArray = new JSONArray();
		try {
			// The text is treated as a comma-separated list of JSON objects. Brackets are added
			// when missing, then the first and last characters are dropped, so "" and "[]" both
			// give an empty array.
			if (!json.startsWith("[")) {
				json = "[" + json + "]";
			}

			json = json.substring(1, json.length() - 1);
			if (json != null && json.equals("")) {
				return jsonArray;
			}

			// The list is parsed whole, as the value under the empty key, so commas inside
			// objects stay theirs.
			jsonArray.addAll((Collection) JSONObject.parse("{\"\":[" + json + "]}").get(""));

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		return jsonArray;
	}

	private static JSONArray fromArray(Object[] array, JSONSetting jsonSetting) throws Exception {
		JSONArray jsonArray = new JSONArray();

		try {
			for (int i = 0; i < array.length; i++) {
				Object element = array[i];
				jsonArray.add(toJsonObject(element, jsonSetting));
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		return jsonArray;
	}

	private static JSONArray fromWrappedClass(Object[] array, JSONSetting jsonSetting) throws Exception {
		JSONArray jsonArray = new JSONArray();

		try {
			for (int i = 0; i < array.length; i++) {
				Object element = array[i];
				jsonArray.add(element);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		return jsonArray;
	}
	
	private static JSONArray fromArray(char[] charArray, JSONSetting jsonSetting) throws Exception {
		JSONArray charJSONArray = new JSONArray();

		try {
			for (int i = 0; i < charArray.length; i++) {
				// Each char becomes a one-character string, which toJsonObject wraps as {"":"c"}.
				charJSONArray.add(toJsonObject(charArray[i] + "", jsonSetting));
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		return charJSONArray;
	}

	private static JSONArray fromArray(boolean[] booleanArray) throws Exception {
		JSONArray booleanJSONArray = new JSONArray();

		try {
			for (int i = 0; i < booleanArray.length; i++) {
				boolean booleanItem = booleanArray[i];
				booleanJSONArray.add(booleanItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		return booleanJSONArray;
	}

	private static JSONArray fromArray(int[] intArray) throws Exception {
		JSONArray intJSONArray = new JSONArray();

		try {
			for (int i = 0; i < intArray.length; i++) {
				int intItem = intArray[i];
				intJSONArray.add(intItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		return intJSONArray;
	}

	private static JSONArray fromArray(byte[] byteArray) throws Exception {
		JSONArray byteJSONArray = new JSONArray();

		try {
			for (int i = 0; i < byteArray.length; i++) {
				byte byteItem = byteArray[i];
				byteJSONArray.add(byteItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		return byteJSONArray;
	}

	private static JSONArray fromArray(long[] longArray) throws Exception {
		JSONArray longJSONArray = new JSONArray();

		try {
			for (int i = 0; i < longArray.length; i++) {
				long longItem = longArray[i];
				longJSONArray.add(longItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		return longJSONArray;
	}

	private static JSONArray fromArray(double[] doubleArray) throws Exception {
		JSONArray doubleJSONArray = new JSONArray();

		try {
			for (int i = 0; i < doubleArray.length; i++) {
				double doubleItem = doubleArray[i];
				doubleJSONArray.add(doubleItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		return doubleJSONArray;
	}

	private static JSONArray fromArray(float[] floatArray) throws Exception {
		JSONArray floatJSONArray = new JSONArray();

		try {
			for (int i = 0; i < floatArray.length; i++) {
				float floatItem = floatArray[i];
				floatJSONArray.add(floatItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		return floatJSONArray;
	}

	private static JSONArray fromArray(short[] shortArray) throws Exception {
		JSONArray shortJSONArray = new JSONArray();

		try {
			for (int i = 0; i < shortArray.length; i++) {
				short shortItem = shortArray[i];
				shortJSONArray.add(shortItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		return shortJSONArray;
	}

	/**
	 * to JavaObject: parse the java map to JSONObject. Object keys are
	 *          serialized to their JSON string form.
	 * 
	 * @param map
	 * @param jsonSetting
	 * @return
	 * @throws Exception
	 */
	private static JSONObject toJsonObject(Map map, JSONSetting jsonSetting) throws Exception {
		JSONObject mapJSONObj = new JSONObject();

		for (Iterator mapIt = map.entrySet().iterator(); mapIt.hasNext();) {
			Map.Entry entry = (Map.Entry) mapIt.next();
			String jsonKey = "";
			Object jsonValue = new JSONObject();

			// Object keys are written as their JSON text and scalar keys by toString. A null key
			// throws NullPointerException.
			if (isObject(entry.getKey())) {
				jsonKey = toJSONString(toJsonObject(entry.getKey(), jsonSetting));
			} else {
				jsonKey = entry.getKey().toString();
			}

			if (isObject(entry.getValue())) {
				jsonValue = toJsonObject(entry.getValue(), jsonSetting);
			} else if (entry.getValue() != null && entry.getValue().getClass().isArray()) {
				jsonValue = fromObject(entry.getValue(), jsonSetting);
			} else if (isArray(entry.getValue())) {
				jsonValue = fromCollection((Collection) entry.getValue(), jsonSetting);
			} else {
				jsonValue = entry.getValue();
			}
			mapJSONObj.put(jsonKey, jsonValue);
		}

		return mapJSONObj;
	}

	/**
	 * to JSONString: serialize the JSONObject, unwrapping entries stored under
	 *          the empty key.
	 * 
	 * @param jsonObj
	 * @return
	 */
	public static String toJSONString(JSONObject jsonObj) {
		return formatJSONString(jsonObj, jsonObj.toString());
	}

	/**
	 * to JSONString: strip the {"": ...} wrapper from values stored under the
	 *          empty key, including those nested in arrays.
	 * 
	 * @param jsonObj
	 * @param result
	 * @return
	 */
	public static String formatJSONString(JSONObject jsonObj, String result) {
		String[] keys = (String[]) jsonObj.keySet().toArray(new String[0]);

		for (int i = 0; i < keys.length; i++) {
			if (keys[i] != null && "".equals(keys[i])) {
				// Removes the four characters {"": and the closing brace, so {"":"abc"} becomes
				// "abc". This relies on toString writing no space after the colon.
				result = result.substring(4, result.length() - 1);
			}

			Object valueObj = jsonObj.get(keys[i]);
			if (isArray(valueObj)) {
				JSONArray jsonArray = (JSONArray) valueObj;
				for (int j = 0; j < jsonArray.size(); j++) {
					if (jsonArray.get(j) != null && jsonArray.get(j) instanceof JSONObject) {
						JSONObject jsonItem = (JSONObject) jsonArray.get(j);
						String[] itemKeys = (String[]) jsonItem.keySet().toArray(new String[0]);
						for (int k = 0; k < itemKeys.length; k++) {
							if (itemKeys[k] != null && "".equals(itemKeys[k])) {
								String itemString = jsonItem.toString();
								// Takes the item's text without its {"": prefix and final brace,
								// and substitutes it wherever that exact text occurs in result.
								String newString = itemString.substring(4, itemString.length() - 1);
								result = result.replace(itemString, newString);
							}
						}
						// Recursing unwraps empty-key wrappers deeper inside the item. replace
						// changes every occurrence of the item's text.
						result = result.replace(jsonItem.toString(), toJSONString(jsonItem));
					}
				}
			}
		}

		return result;
	}
}
