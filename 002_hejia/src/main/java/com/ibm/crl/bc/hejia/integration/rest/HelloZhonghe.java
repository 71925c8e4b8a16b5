/*
 * A test endpoint that uses the same SDKResource envelope as the business resources but calls no
 * SDK proxy. A POST echoes the posted JSON object back inside the response. A GET returns a
 * one-element list holding a fixed greeting, whatever path value it is given. Errors in either
 * method are caught and returned as a "failed" envelope, never thrown.
 */
package com.ibm.crl.bc.hejia.integration.rest;

import static com.ibm.crl.bc.hejia.integration.rest.SDKResource.FIELD_NAME_ERROR;
import static com.ibm.crl.bc.hejia.integration.rest.SDKResource.MSG_FAILED;
import static com.ibm.crl.bc.hejia.integration.rest.SDKResource.MSG_SUCCESSFUL;
import static com.ibm.crl.bc.hejia.integration.rest.SDKResource.STATUS_ERROR;
import static com.ibm.crl.bc.hejia.integration.rest.SDKResource.STATUS_OK;
import static com.ibm.crl.bc.hejia.integration.rest.SDKResource.mapper;
import static com.ibm.crl.bc.hejia.integration.rest.SDKResource.packageResponse;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

@Path("/rest/{v}/hello")
public class HelloZhonghe {
	// echo the posted message back
	@POST
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	public String storeMessage(@HeaderParam("user") String userName,
			@Context HttpServletRequest req) {
		System.out.println("storing your message");

		// The body is read into an ObjectNode, so it is expected to be a JSON object. Nothing is
		// kept after the response; the object is only nested under "store_message" in data.
		try {
			// Extract data from HTTP request
			ObjectNode msgJson = SDKResource.getBody(req, ObjectNode.class);
			System.out.println(msgJson);
			ObjectNode data = mapper.createObjectNode();
			data.set("store_message", msgJson);
			return packageResponse(STATUS_OK, MSG_SUCCESSFUL, data);
		
		} catch (Exception e) {
			// A null exception message ends up as JSON null under "err".
			ObjectNode data = mapper.createObjectNode();
			data.put(FIELD_NAME_ERROR, e.getMessage());
			
			return packageResponse(STATUS_ERROR, MSG_FAILED, data);
		}
	}
	
	// return a fixed welcome message
	@GET
	@Path("/{msg}")
	@Produces({ MediaType.APPLICATION_JSON })
	public String getWelcomeMessages(@HeaderParam("user") String userName,
			@PathParam("msg") String inputQueryCondition) {
		System.out.println("retriving message for you");
		// The path value is only logged. On success, data is always the array ["Welcome
		// Zhonghe!"], and list2Json is the one step here that can throw.
		try {
			System.out.println("your input query information is:"+inputQueryCondition);
			List<String> messages = new ArrayList<String>();
			messages.add("Welcome Zhonghe!");
			
			return packageResponse(STATUS_OK, MSG_SUCCESSFUL, SDKResource.list2Json(messages));
		
		} catch (Exception e) {
			ObjectNode data = mapper.createObjectNode();
			data.put(FIELD_NAME_ERROR, e.getMessage());
			
			return packageResponse(STATUS_ERROR, MSG_FAILED, data);
		}
	}
}
