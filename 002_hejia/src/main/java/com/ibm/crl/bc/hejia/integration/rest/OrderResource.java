/*
 * Exposes orders over REST, in the same shape as the delivery record resource. A POST maps a JSON
 * body to an Order, submits its fields through the calling user's cached OrderProxy and returns
 * the new id. A GET decodes a JSON query condition from the path and returns the matching orders
 * as a JSON array. The "user" header selects the proxy, and SDKResource provides parsing, caching
 * and the status/msg/data envelope. Any exception is returned as an "error" envelope rather than
 * thrown.
 */
package com.ibm.crl.bc.hejia.integration.rest;

import static com.ibm.crl.bc.hejia.integration.rest.SDKResource.FIELD_NAME_ERROR;
import static com.ibm.crl.bc.hejia.integration.rest.SDKResource.FIELD_NAME_ID;
import static com.ibm.crl.bc.hejia.integration.rest.SDKResource.MSG_FAILED;
import static com.ibm.crl.bc.hejia.integration.rest.SDKResource.MSG_SUCCESSFUL;
import static com.ibm.crl.bc.hejia.integration.rest.SDKResource.STATUS_ERROR;
import static com.ibm.crl.bc.hejia.integration.rest.SDKResource.STATUS_OK;
import static com.ibm.crl.bc.hejia.integration.rest.SDKResource.mapper;
import static com.ibm.crl.bc.hejia.integration.rest.SDKResource.packageResponse;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ibm.crl.bc.hejia.sdk.logistics.Order;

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

@Path("/rest/{v}/orders")
public class OrderResource {
	// submit order
	@POST
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	public String submitOrder(@HeaderParam("user") String userName,
			@Context HttpServletRequest req) {
		System.out.println("submit order ...");

		// The 14 order fields are passed by position, so they must match the order of
		// OrderProxy.submitOrder's parameters, and swapping two arguments of the same type still
		// compiles. A malformed body fails in getBody before anything is submitted.
		try {
			// Extract data from HTTP request
			Order order = SDKResource.getBody(req, Order.class);

			// Submit order
			String orderId = SDKResource.getOrderProxy(userName).submitOrder(
					order.getOrderFormId(), order.getContractId(),
					order.getContractVersion(), order.getDeliveryStartTime(),
					order.getDeliveryEndTime(), order.getOrderType(),
					order.getDeliveryType(), order.getName(),
					order.getDescription(), order.getProperties(),
					order.getGoods(), order.getAddress(), order.getRemarks(),
					order.getAttachments());
			
			// The id goes under FIELD_NAME_ID ("id"), e.g.
			// {"status":"ok","msg":"successful","data":{"id":"..."}}.
			ObjectNode data = mapper.createObjectNode();
			data.put(FIELD_NAME_ID, orderId);
			
			return packageResponse(STATUS_OK, MSG_SUCCESSFUL, data);
		
		} catch (Exception e) {
			// If the exception carries no message, "err" is written as JSON null.
			ObjectNode data = mapper.createObjectNode();
			data.put(FIELD_NAME_ERROR, e.getMessage());
			
			return packageResponse(STATUS_ERROR, MSG_FAILED, data);
		}
	}
	
	// get order
	@GET
	@Path("/{inputQueryCondition}")
	@Produces({ MediaType.APPLICATION_JSON })
	public String getOrders(@HeaderParam("user") String userName,
			@PathParam("inputQueryCondition") String inputQueryCondition) {
		System.out.println("query order ...");
		// The segment must be URL-encoded JSON, e.g. %7B%22a%22%3A1%7D becomes {"a":1}. Invalid
		// JSON throws before the proxy is called.
		try {
			// Get query condition
			String queryCondition = SDKResource.getQueryCondition(inputQueryCondition);
			
			// Query orders
			List<Order> orders = SDKResource.getOrderProxy(userName).getOrders(queryCondition);
			
			// An empty result gives "data":[], and each Order is serialized with the SDK mapper's
			// settings.
			return packageResponse(STATUS_OK, MSG_SUCCESSFUL, SDKResource.list2Json(orders));
		
		} catch (Exception e) {
			ObjectNode data = mapper.createObjectNode();
			data.put(FIELD_NAME_ERROR, e.getMessage());
			
			return packageResponse(STATUS_ERROR, MSG_FAILED, data);
		}
	}
}
