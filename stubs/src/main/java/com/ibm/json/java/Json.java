// Part of the stand-in for com.ibm.json.java: converts between JSON text and
// JSONObject/JSONArray/Long/Double/Boolean/String/null using Jackson.
package com.ibm.json.java;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Iterator;
import java.util.Map;

class Json {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	static Object read(String text) throws IOException {
		return convert(MAPPER.readTree(text));
	}

	static String write(Object value) {
		try {
			return MAPPER.writeValueAsString(value);
		} catch (JsonProcessingException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static Object convert(JsonNode node) {
		if (node == null || node.isNull() || node.isMissingNode()) {
			return null;
		} else if (node.isObject()) {
			JSONObject obj = new JSONObject();
			for (Iterator<Map.Entry<String, JsonNode>> it = node.fields(); it.hasNext();) {
				Map.Entry<String, JsonNode> e = it.next();
				obj.put(e.getKey(), convert(e.getValue()));
			}
			return obj;
		} else if (node.isArray()) {
			JSONArray arr = new JSONArray();
			for (JsonNode item : node) {
				arr.add(convert(item));
			}
			return arr;
		} else if (node.isBoolean()) {
			return node.booleanValue();
		} else if (node.isIntegralNumber()) {
			return node.longValue();
		} else if (node.isNumber()) {
			return node.doubleValue();
		}
		return node.asText();
	}

}
