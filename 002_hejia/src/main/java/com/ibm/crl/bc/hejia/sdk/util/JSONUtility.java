/*
 * Converts between Java objects, string maps, strings and JSON files through one shared Jackson
 * ObjectMapper that is set up once when the class loads. The methods handle failure in different
 * ways: toMap wraps errors in BlockchainException, toStringArray, getObjectFromStr and
 * writeObjectToStr throw RuntimeException, fromMap returns null, and the two file methods pass
 * IOException on to the caller. copy chains writeObjectToStr and getObjectFromStr, so it builds a
 * new instance from the object's JSON form.
 */
package com.ibm.crl.bc.hejia.sdk.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JSONUtility {
	
	private static final String JSON_EXTENSION = ".json";
	
	public static final ObjectMapper JSON_UTILITY_MAPPER = new ObjectMapper();
	
    static {
    	// Null-valued properties are left out of everything this mapper writes, so a serialized
    	// object carries no "field":null entries.
    	JSON_UTILITY_MAPPER.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    	// Raw control characters such as tabs or newlines inside JSON string values are accepted
    	// when parsing instead of raising an error.
    	JSON_UTILITY_MAPPER.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }
	
	protected JSONUtility(){}
	
	public static Map<String, String> toMap(String json) throws BlockchainException {
		TypeReference<HashMap<String, String>> typeRef 
	    	= new TypeReference<HashMap<String, String>>() {};
	    	
		Map<String, String> result = null;
		try {
			result = JSONUtility.JSON_UTILITY_MAPPER.readValue(json, typeRef);
		} catch (Exception e) {
			// The full input text is put into the message, so a large or malformed payload appears
			// whole in the exception.
			throw new BlockchainException(ErrorCode.SERVER_ERROR, "Failed to parse json "+json+" to map", e);
		}
		
		return result;
	}
	
	public static String fromMap(Map<String, String> map){
		String json = null;
		try {
			// If serialization throws, the exception is dropped and the method returns null.
			json = JSONUtility.JSON_UTILITY_MAPPER.writeValueAsString(map);
		} catch (JsonProcessingException e) {
		}
		
		return json;
	}

	/**
	 * Each argument becomes one element, in order: null becomes "", a String is kept as it is
	 * without JSON quotes, and anything else is written as JSON. For example, ("a", null, 5) gives
	 * ["a", "", "5"].
	 */
	public static String[] toStringArray(Object... objects) {
		ArrayList<String> ret = new ArrayList<String>();
		for (Object obj : objects) {
			try {
				if (obj == null) {
					ret.add("");
				} else if(obj instanceof String) {
					ret.add((String) obj);
				} else {
					ret.add(JSON_UTILITY_MAPPER.writeValueAsString(obj));
				}
			} catch (JsonProcessingException je) {
				throw new RuntimeException(String.format("Fail to write as json:%s", obj));
			}
		}
		return ret.toArray(new String[0]);
	}

	public static <T> T getObjectFromJsonFile(String fileName, Class<T> clazz) throws IOException {
		JsonFactory jf = new JsonFactory();
		// The .json suffix is added only when it is missing, so "conf" and "conf.json" both open
		// conf.json.
		fileName = (fileName.endsWith(JSON_EXTENSION))?fileName:fileName + JSON_EXTENSION;
		JsonParser jp = jf.createParser(new File(fileName));
		return JSONUtility.JSON_UTILITY_MAPPER.readValue(jp, clazz);
	}
	
	public static <T> T getObjectFromStr(String jsonStr, Class<T> clazz) {
		T o = null;

		try {
			o = JSONUtility.JSON_UTILITY_MAPPER.readValue(jsonStr.getBytes(), clazz);
		} catch (Exception ioe) {
			throw new RuntimeException(String.format("Fail to parse %s as %s. Error:%s", jsonStr, clazz.getName(), ioe.toString()));
		}

		return o;
	}

	public static String writeObjectToStr(Object obj) {
		String s = null;
		try {
			s = new String(JSONUtility.JSON_UTILITY_MAPPER.writeValueAsString(obj).getBytes("UTF-8"), "UTF-8");
		} catch (IOException ex) {
			throw new RuntimeException(String.format("Fail to write:%s as JSON string", obj));
		}
		return s;
	}

	public static void writeObjectToJsonFile(String fileName, Object obj) throws JsonGenerationException, JsonMappingException, IOException {
		JSONUtility.JSON_UTILITY_MAPPER.writeValue(new File(fileName), obj);
	}

	public static <T> T copy(T obj) {
		T copyObj = null;
		try {
			String jsonStr = writeObjectToStr(obj);
			// The target type is the runtime class of obj. A null obj fails on getClass, and that
			// failure is rethrown as a RuntimeException.
			copyObj = getObjectFromStr(jsonStr, (Class<T>)obj.getClass());
		} catch(Exception ex) {
			throw new RuntimeException(ex);
		}
		
		return copyObj;
	}

	/**
	 * Prints "a" and then an empty line, because null maps to "".
	 */
	public static void main(String[] args) throws Exception {
		String[] ret = JSONUtility.toStringArray("a", null);
		for(String s : ret) {
			System.out.println(s);
		}
	}
}
