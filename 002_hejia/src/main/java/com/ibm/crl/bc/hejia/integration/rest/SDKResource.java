/*
 * Serves as the JAX-RS Application for the REST layer and as a static helper shared by the
 * resource classes. It registers the resource classes and a Jackson JSON provider with the
 * runtime, and caches one order proxy and one delivery record proxy per user name. It also
 * provides the JSON steps each request goes through: reading the body into a typed object,
 * decoding a query condition from a path segment, turning result lists into JSON trees, and
 * wrapping results in a status/msg/data envelope.
 */
package com.ibm.crl.bc.hejia.integration.rest;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.jaxrs.json.JacksonJaxbJsonProvider;
import com.google.common.io.ByteSource;
import com.ibm.crl.bc.hejia.sdk.SdkFactory;
import com.ibm.crl.bc.hejia.sdk.logistics.DeliveryRecordProxy;
import com.ibm.crl.bc.hejia.sdk.logistics.OrderProxy;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Application;

import org.apache.commons.compress.utils.Charsets;

public class SDKResource extends Application {
	@Override
	public Set<Class<?>> getClasses() {
		// A resource class not added here is not served. Under JAX-RS, classes returned from
		// getClasses get a new instance for each request.
		final Set<Class<?>> resources = new HashSet<Class<?>>();

		resources.add(OrderResource.class);
		resources.add(DeliveryRecordResource.class);
		resources.add(HelloZhonghe.class);

		return resources;
	}

	@Override
	public Set<Object> getSingletons() {
		// A single provider instance serves all requests and lets the runtime read and write JSON
		// entities with Jackson.
		final Set<Object> singletons = new HashSet<Object>();

		// Add support for JSON
		singletons.add(new JacksonJaxbJsonProvider());

		return singletons;
	}

	// Proxy management
	private static final Map<String, OrderProxy> orderProxyMap = new HashMap<String, OrderProxy>();
	/**
	 * Keyed by the "user" header value. A missing header arrives as null, which HashMap accepts as
	 * a key like any other name.
	 */
	private static final Map<String, DeliveryRecordProxy> deliveryRecordProxyMap = new HashMap<String, DeliveryRecordProxy>();

	/**
	 * Both getters are static synchronized and share the class lock, so the check and the put
	 * happen together. At most one proxy is created per user name, and later calls get the cached
	 * one.
	 */
	public static synchronized OrderProxy getOrderProxy(String userName) {
		if (!orderProxyMap.containsKey(userName)) {
			orderProxyMap.put(userName, SdkFactory.getInstance()
					.getOrderProxy(userName));
		}

		return orderProxyMap.get(userName);
	}

	public static synchronized DeliveryRecordProxy getDeliveryRecordProxy(String userName) {
		if (!deliveryRecordProxyMap.containsKey(userName)) {
			deliveryRecordProxyMap.put(userName, SdkFactory.getInstance()
					.getDeliveryRecordProxy(userName));
		}
		
		return deliveryRecordProxyMap.get(userName);
	}
	
	public static JsonNode list2Json(
			List<?> l) throws IOException {
		// The round trip through a string lets the SDK mapper's settings decide how elements are
		// written, then returns a tree. Two records become an array of two objects; an empty list
		// becomes [].
		String jsonStr = JSONUtility.JSON_UTILITY_MAPPER.writeValueAsString(l);
		return JSONUtility.JSON_UTILITY_MAPPER.readTree(jsonStr);
	}
	
	public static Object getObject(String content,
			Class<?> type) throws JsonParseException, JsonMappingException,
			IOException {
		return JSONUtility.JSON_UTILITY_MAPPER.readValue(content, type);
	}
	
	// Helpers for rest service
	public static final ObjectMapper mapper = new ObjectMapper();
	
	public static final String STATUS_OK = "ok";
	public static final String STATUS_ERROR = "error";
	public static final String FIELD_NAME_STATUS = "status";
	public static final String FIELD_NAME_MSG = "msg";
	public static final String FIELD_NAME_MSG_DATA = "data";
	public static final String FIELD_NAME_ID = "id";
	public static final String FIELD_NAME_ERROR = "err";
	public static final String MSG_SUCCESSFUL = "successful";
	public static final String MSG_FAILED = "failed";
	
	public static String getQueryCondition(
			String content) throws JsonProcessingException, IOException {
		// URLDecoder also turns '+' into a space. Reparsing and toString normalize the text, e.g.
		// "{ \"a\" : 1 }" becomes {"a":1}, and invalid JSON throws.
		JsonNode json = mapper.readTree(URLDecoder.decode(content, "utf-8"));
		return json.toString();
	}
	
	/**
	 * Receives list2Json results. The ObjectNode overload below gives identical output and is
	 * chosen whenever the argument's static type is ObjectNode.
	 */
	public static String packageResponse(String status, String msg,
			JsonNode response) {
		ObjectNode resp = mapper.createObjectNode();
		resp.put(FIELD_NAME_STATUS, status);
		resp.put(FIELD_NAME_MSG, msg);
		resp.set(FIELD_NAME_MSG_DATA, response);
		return resp.toString();
	}
	
	public static String packageResponse(String status, String msg,
			ObjectNode response) {
		ObjectNode resp = mapper.createObjectNode();
		resp.put(FIELD_NAME_STATUS, status);
		resp.put(FIELD_NAME_MSG, msg);
		resp.set(FIELD_NAME_MSG_DATA, response);
		return resp.toString();
	}
	
	public static <T> T getBody(HttpServletRequest req, Class<T> c) throws JsonParseException, JsonMappingException, IOException {
		InputStream requestBodyStream = req.getInputStream();
		// The wrapper hands Guava the servlet's own stream, so this read consumes the body, and it
		// cannot be read again in the same request.
		ByteSource byteSource = new ByteSource() {
		    @Override
			public InputStream openStream() throws IOException {
		        return requestBodyStream;
		    }
		};
		// The body is decoded as UTF-8 whatever charset the request declares, then mapped to c. An
		// empty or malformed body makes readValue throw.
		String requestBody = byteSource.asCharSource(Charsets.UTF_8).read();
		return JSONUtility.JSON_UTILITY_MAPPER.readValue(requestBody, c);
	}

}
