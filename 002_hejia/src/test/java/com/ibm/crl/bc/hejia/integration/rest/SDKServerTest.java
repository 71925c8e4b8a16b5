package com.ibm.crl.bc.hejia.integration.rest;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ibm.crl.bc.hejia.sdk.SdkFactory;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.contract.Participant;
import com.ibm.crl.bc.hejia.sdk.contract.TradeContract;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.apache.wink.server.internal.servlet.RestServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The REST server as SDKServer wires it (Wink's RestServlet with SDKResource at /hejia/*), on a free port, over the mock ledger. */
public class SDKServerTest {
    private static Server server;
    private static String base;
    private static final HttpClient http = HttpClient.newHttpClient();
    private static final ObjectMapper mapper = new ObjectMapper();

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the operating system choose a free port, so the actual number is known only
        // after start.
        server = new Server(new InetSocketAddress("127.0.0.1", 0));
        ServletHandler handler = new ServletHandler();
        server.setHandler(handler);
        ServletHolder holder = new ServletHolder(RestServlet.class);
        holder.setInitParameter("javax.ws.rs.Application", SDKResource.class.getName());
        handler.addServletWithMapping(holder, "/hejia/*");
        server.start();
        // The first connector is the one created from the InetSocketAddress, and its local port is
        // valid only after start().
        base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/hejia/rest/v1/";
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    private static JsonNode post(String path, String user, String json) throws Exception {
        HttpRequest req = HttpRequest.newBuilder(URI.create(base + path)).header("user", user)
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(json)).build();
        return mapper.readTree(http.send(req, HttpResponse.BodyHandlers.ofString()).body());
    }

    /**
     * The condition is sent as the last path segment. URLEncoder turns spaces into plus signs, so
     * these are swapped for %20 to decode back to real spaces in a path.
     */
    private static JsonNode get(String path, String user, String condition) throws Exception {
        HttpRequest req = HttpRequest.newBuilder(URI.create(base + path + "/"
                + URLEncoder.encode(condition, StandardCharsets.UTF_8).replace("+", "%20"))).header("user", user).build();
        return mapper.readTree(http.send(req, HttpResponse.BodyHandlers.ofString()).body());
    }

    /**
     * Builds a two-party contract straight through the SDK rather than over REST, with the buyer
     * as submitter, and returns its id; callers pass random ids so tests do not see each other's
     * data.
     */
    private static String contract(String buyer, String seller) {
        Participant[] ps = { new Participant().setId(buyer).setName("B").setRole(Participant.Role.BUYER),
                new Participant().setId(seller).setName("S").setRole(Participant.Role.SELLER) };
        return SdkFactory.getInstance().getContractProxy(buyer).submitTradeContract("rest contract", "S-9", null,
                TradeContract.ContractType.PURCHASE, TradeContract.ServiceType.CASH_BEFORE_DELIVERY_CREDIT_PREPAYMENT,
                null, null, "CNY", ps, null, null, buyer, null, new Currency(10.0, "CNY"), null, null, null, null);
    }

    @Test
    public void orderAndDeliveryRecordPostedAndQueried() throws Exception {
        // The hello endpoint returns a fixed greeting as the first data element, which shows that
        // routing and the envelope work.
        assertEquals("Welcome Zhonghe!", get("hello", "u", "hi").get("data").get(0).asText());
        String buyer = UUID.randomUUID().toString(), seller = UUID.randomUUID().toString();
        String contractId = contract(buyer, seller);

        JsonNode posted = post("orders", buyer,
                "{\"orderFormId\":\"DD-1\",\"contractId\":\"" + contractId + "\",\"orderType\":\"PURCHASE\",\"name\":\"o\"}");
        assertEquals(posted.toString(), "ok", posted.get("status").asText());
        String orderId = posted.get("data").get("id").asText();
        JsonNode orders = get("orders", buyer, "{\"id\":\"" + orderId + "\"}").get("data");
        assertEquals(1, orders.size());
        // Neither the contract name nor the seller id was in the posted body, so the server must
        // have filled them in from the contract.
        assertEquals("rest contract", orders.get(0).get("contractName").asText());
        assertEquals(seller, orders.get(0).get("sellerId").asText());

        // Posted as the seller; the stored delivery record gets its buyerId from the order and
        // starts in WAIT_FOR_RECEIVING.
        posted = post("deliveryrecords", seller, "{\"deliveryRecordFormId\":\"FH-1\",\"orderId\":\"" + orderId
                + "\",\"contractId\":\"" + contractId + "\",\"amount\":{\"amount\":5.0,\"currencyType\":\"CNY\"}}");
        assertEquals(posted.toString(), "ok", posted.get("status").asText());
        JsonNode records = get("deliveryrecords", seller, "{\"orderId\":\"" + orderId + "\"}").get("data");
        assertEquals(1, records.size());
        assertEquals(posted.get("data").get("id").asText(), records.get(0).get("id").asText());
        assertEquals(buyer, records.get(0).get("buyerId").asText());
        assertEquals("WAIT_FOR_RECEIVING", records.get(0).get("status").asText());
    }

    @Test
    public void errorsAnsweredAsErrorStatus() throws Exception {
        // Failures still come back as a parseable JSON body whose status is error and whose
        // data.err holds the message.
        JsonNode r = post("orders", "u", "{\"contractId\":\"no-such-contract\",\"orderType\":\"PURCHASE\"}");
        assertEquals("error", r.get("status").asText());
        assertEquals("Unfound corresponding contract", r.get("data").get("err").asText());

        r = post("deliveryrecords", "u", "{\"orderId\":\"no-such-order\"}");
        assertEquals("Cannot find order with given id", r.get("data").get("err").asText());

        assertEquals("error", get("orders", "u", "not json").get("status").asText());
    }
}
