/*
 * Runs SynchronizationServlet in an embedded Jetty on a loopback port and drives it with
 * form-encoded POSTs, naming one operation per path. The init-param makes the servlet call
 * RecordingService, whose instances append to one shared static list. This lets the first test
 * check each reply and also the exact order and tenant of the seven calls. The second test checks
 * that a thrown exception and an unknown operation each yield an error marker in the reply body.
 */
package com.ibm.crl.wds.op.client;

import static org.junit.Assert.*;

import com.ibm.crl.mmt.datamodel.api.SwitchTenantUtil;
import com.ibm.crl.wds.op.client.pojo.Company;
import com.ibm.crl.wds.op.client.pojo.Configuration;
import com.ibm.crl.wds.op.client.pojo.Subscription;
import com.ibm.crl.wds.op.client.pojo.User;
import com.ibm.crl.wds.op.client.service.IRestFULInvokeService;
import com.ibm.crl.wds.op.client.servlet.SynchronizationServlet;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The callback servlet in Jetty, handing each callback to the service class named by its init-param. */
public class SynchronizationServletTest {

	/** Records each call with the tenant current at that moment; fails for company "bad". */
	public static class RecordingService implements IRestFULInvokeService {
		/**
		 * This list is static because the servlet builds its own service instance from the class
		 * name, so only a shared list lets the test see the calls. It is never cleared.
		 */
		static final List<String> calls = new ArrayList<>();

		void record(String call) {
			// The tenant is read at call time. An expected entry such as "createUser Ann @C7"
			// therefore shows the tenant equals the companyID from the posted JSON.
			calls.add(call + " @" + SwitchTenantUtil.getCurrentTenant());
		}

		public void createCompany(Company company) throws Exception {
			// The exception is thrown before record, so the failing call leaves calls unchanged
			// whichever test runs first.
			if ("bad".equals(company.getCompanyID())) {
				throw new Exception("refused");
			}
			record("createCompany " + company.getCompanyName());
		}

		public void deleteCompany(String companyID) {
			record("deleteCompany " + companyID);
		}

		public void createUser(User user) {
			record("createUser " + user.getUserName());
		}

		public void deleteUser(String userID) {
			record("deleteUser " + userID);
		}

		public void createSubscription(Subscription subscription) {
			// For the posted subscription JSON this is the first configuration of the first item,
			// the color one, so it records "blue".
			record("createSubscription " + ((Configuration) subscription.getSubscriptionItems().get(0).getServiceConfigurations().get(0)).getValue());
		}

		public void updateSubscription(Subscription subscription) {
			record("updateSubscription " + subscription.getSubscriptionID());
		}

		public void deleteSubscription(Subscription subscription) {
			record("deleteSubscription " + subscription.getSubscriptionID());
		}
	}

	static Server jetty;
	static String base;

	@BeforeClass
	public static void startJetty() throws Exception {
		jetty = new Server();
		ServerConnector connector = new ServerConnector(jetty);
		// Only the host is set; the port stays at its default, so a free port is chosen and read
		// back after start.
		connector.setHost("127.0.0.1");
		jetty.addConnector(connector);
		ServletContextHandler context = new ServletContextHandler();
		ServletHolder holder = context.addServlet(SynchronizationServlet.class, "/sync/*");
		holder.setInitParameter("serviceClassName", RecordingService.class.getName());
		jetty.setHandler(context);
		jetty.start();
		// getLocalPort returns the bound port only once the server has started, so base is built
		// after start.
		base = "http://127.0.0.1:" + connector.getLocalPort() + "/sync/";
	}

	@AfterClass
	public static void stopJetty() throws Exception {
		jetty.stop();
	}

	/**
	 * Posts the JSON, URL-encoded, as the value of one form field, for example OP_COMPANY={...},
	 * to base plus the operation name. It returns the raw body for exact comparison.
	 */
	static String callback(String method, String field, String json) throws IOException, InterruptedException {
		HttpRequest request = HttpRequest.newBuilder(URI.create(base + method))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(field + "=" + URLEncoder.encode(json, StandardCharsets.UTF_8))).build();
		return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
	}

	static final String SUCCESS = "{\"OP_JS_CALLBACK_RESULT\":{\"message\":\"OP_Success\"}}";

	@Test
	public void eachCallbackReachesTheServiceUnderItsTenant() throws Exception {
		String company = "{\"OP_JS_COMPANY\":{\"companyID\":\"C7\",\"companyName\":\"Acme\"}}";
		String user = "{\"OP_JS_USER\":{\"userID\":\"u7\",\"userName\":\"Ann\",\"companyID\":\"C7\"}}";
		String subscription = "{\"OP_JS_SUBSCRIPTION\":{\"subscriptionID\":\"S7\",\"companyID\":\"C7\",\"subscriptionItems\":"
				+ "[{\"serviceName\":\"mail\",\"serviceConfigurations\":[{\"code\":\"color\",\"value\":\"blue\"}]}]}}";
		// The seven calls run in this order because the list asserted below expects exactly this
		// sequence.
		assertEquals(SUCCESS, callback("createCompany", "OP_COMPANY", company));
		assertEquals(SUCCESS, callback("createUser", "OP_USER", user));
		assertEquals(SUCCESS, callback("createSubscription", "OP_SUBSCRIPTION", subscription));
		// The same subscription JSON serves update and delete, which record its subscriptionID S7.
		assertEquals(SUCCESS, callback("updateSubscription", "OP_SUBSCRIPTION", subscription));
		assertEquals(SUCCESS, callback("deleteSubscription", "OP_SUBSCRIPTION", subscription));
		assertEquals(SUCCESS, callback("deleteUser", "OP_USER", user));
		assertEquals(SUCCESS, callback("deleteCompany", "OP_COMPANY", company));
		assertEquals(List.of("createCompany Acme @C7", "createUser Ann @C7", "createSubscription blue @C7", "updateSubscription S7 @C7",
				"deleteSubscription S7 @C7", "deleteUser u7 @C7", "deleteCompany C7 @C7"), RecordingService.calls);
	}

	@Test
	public void aFailingServiceAndAnUnknownOperationAreReported() throws Exception {
		// The companyID "bad" makes RecordingService throw. The reply is expected to contain
		// OP_BusinessException.
		assertTrue(callback("createCompany", "OP_COMPANY", "{\"OP_JS_COMPANY\":{\"companyID\":\"bad\"}}").contains("OP_BusinessException"));
		// No service method is named renameCompany, and the reply is expected to contain
		// OP_NotImplement.
		assertTrue(callback("renameCompany", "OP_COMPANY", "{}").contains("OP_NotImplement"));
	}
}
