/*
 * Exposes delivery records over REST: a POST turns a JSON body into a DeliveryRecord and submits
 * its fields through the calling user's DeliveryRecordProxy, returning the new id. A GET decodes a
 * JSON query condition from the path and returns the matching records as a JSON array. The "user"
 * header selects the proxy. SDKResource supplies body parsing, per-user proxy caching and the
 * status/msg/data envelope. Both methods catch every exception, so a failure still comes back as
 * an envelope with status "error".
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
import com.ibm.crl.bc.hejia.sdk.logistics.DeliveryRecord;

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

/**
 * The {v} segment is not bound to any parameter, so any value matches, e.g.
 * /rest/v1/deliveryrecords or /rest/x/deliveryrecords.
 */
@Path("/rest/{v}/deliveryrecords")
public class DeliveryRecordResource {
	// submit a delivery record
	@POST
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	public String submitDeliveryRecord(@HeaderParam("user") String userName,
			@Context HttpServletRequest req) {
		System.out.println("submit delivery record ...");

		// The 22 record fields are passed by position, so they must stay in the order of the
		// proxy's submitDeliveryRecord parameters, and swapping two arguments of the same type
		// still compiles. An empty or malformed body makes getBody throw before the proxy is
		// reached.
		try {
			// Extract data from HTTP request
			DeliveryRecord deliveryRecord = SDKResource.getBody(req, DeliveryRecord.class);

			// Submit delivery record
			String deliveryRecordId = SDKResource.getDeliveryRecordProxy(userName).submitDeliveryRecord(
					deliveryRecord.getDeliveryRecordFormId(), deliveryRecord.getName(),
					deliveryRecord.getDescription(), deliveryRecord.getOrderId(), deliveryRecord.getContractId(),
					deliveryRecord.getContractVersion(), deliveryRecord.getBuyerId(), deliveryRecord.getBuyerName(),
					deliveryRecord.getSellerId(), deliveryRecord.getSellerName(), deliveryRecord.getConsignerId(),
					deliveryRecord.getConsignerName(), deliveryRecord.getConsigneeId(), deliveryRecord.getConsigneeName(),
					deliveryRecord.getConsignerAddress(), deliveryRecord.getConsigneeAddress(),
					deliveryRecord.getQualityRecordIds(), deliveryRecord.getProperties(), deliveryRecord.getGoods(),
					deliveryRecord.getAmount(), deliveryRecord.getRemarks(), deliveryRecord.getAttachments());
			
			// This key literal has the same value as FIELD_NAME_ID, so a success reads
			// {"status":"ok","msg":"successful","data":{"id":...}} like the order resource.
			ObjectNode data = mapper.createObjectNode();
			data.put("id", deliveryRecordId);
			
			return packageResponse(STATUS_OK, MSG_SUCCESSFUL, data);
		
		} catch (Exception e) {
			// The exception becomes a normal return, so the HTTP call itself succeeds. A null
			// exception message is written as JSON null under "err".
			ObjectNode data = mapper.createObjectNode();
			data.put(FIELD_NAME_ERROR, e.getMessage());
			
			return packageResponse(STATUS_ERROR, MSG_FAILED, data);
		}
	}
	
	// get delivery records
	@GET
	@Path("/{inputQueryCondition}")
	@Produces({ MediaType.APPLICATION_JSON })
	public String getDeliveryRecords(@HeaderParam("user") String userName,
			@PathParam("inputQueryCondition") String inputQueryCondition) {
		System.out.println("query delivery record ...");
		// Example: the path segment %7B%22a%22%3A1%7D decodes to {"a":1}, and that normalized
		// string is what the proxy receives. Text that is not valid JSON throws here, so the proxy
		// is never called.
		try {
			// Get query condition
			String queryCondition = SDKResource.getQueryCondition(inputQueryCondition);
			
			// Query delivery records
			List<DeliveryRecord> deliveryRecords = SDKResource.getDeliveryRecordProxy(userName).getDeliveryRecords(queryCondition);
			
			// list2Json renders the records with the SDK's JSON mapper into an array tree, and no
			// matches give "data":[].
			return packageResponse(STATUS_OK, MSG_SUCCESSFUL, SDKResource.list2Json(deliveryRecords));
		
		} catch (Exception e) {
			ObjectNode data = mapper.createObjectNode();
			data.put(FIELD_NAME_ERROR, e.getMessage());
			
			return packageResponse(STATUS_ERROR, MSG_FAILED, data);
		}
	}

}
