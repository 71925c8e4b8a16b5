import com.ibm.crl.mmt.datamodel.api.SwitchTenantUtil;
import com.ibm.crl.wds.op.client.pojo.Company;
import com.ibm.crl.wds.op.client.pojo.Subscription;
import com.ibm.crl.wds.op.client.pojo.User;
import com.ibm.crl.wds.op.client.service.IRestFULInvokeService;
import com.ibm.crl.wds.op.client.servlet.SynchronizationServlet;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;

/** Runs the callback servlet in Jetty on 127.0.0.1:<port>/sync/*, sends it two callbacks as the platform would, and stops. */
public class ServletExample {

	/** The application's own handling of the platform's callbacks: it prints them. */
	public static class PrintingService implements IRestFULInvokeService {
		/**
		 * Each handler prints the tenant that SwitchTenantUtil reports for the current call,
		 * followed by one field of the received object.
		 */
		public void createCompany(Company company) {
			System.out.println("[tenant " + SwitchTenantUtil.getCurrentTenant() + "] new company " + company.getCompanyName());
		}

		public void deleteCompany(String companyID) {
			System.out.println("[tenant " + SwitchTenantUtil.getCurrentTenant() + "] company gone " + companyID);
		}

		public void createUser(User user) {
			System.out.println("[tenant " + SwitchTenantUtil.getCurrentTenant() + "] new user " + user.getUserName());
		}

		public void deleteUser(String userID) {
			System.out.println("[tenant " + SwitchTenantUtil.getCurrentTenant() + "] user gone " + userID);
		}

		public void createSubscription(Subscription subscription) {
			System.out.println("[tenant " + SwitchTenantUtil.getCurrentTenant() + "] subscribed " + subscription.getOfferingID());
		}

		public void updateSubscription(Subscription subscription) {
			System.out.println("[tenant " + SwitchTenantUtil.getCurrentTenant() + "] subscription changed " + subscription.getSubscriptionID());
		}

		public void deleteSubscription(Subscription subscription) {
			System.out.println("[tenant " + SwitchTenantUtil.getCurrentTenant() + "] unsubscribed " + subscription.getSubscriptionID());
		}
	}

	public static void main(String[] args) throws Exception {
		Server jetty = new Server();
		ServerConnector connector = new ServerConnector(jetty);
		connector.setHost("127.0.0.1");
		// The port may be 0; the base URL below reads the real port from getLocalPort, so with "0"
		// Jetty picks a free port and the requests still reach it.
		connector.setPort(Integer.parseInt(args[0]));
		jetty.addConnector(connector);
		ServletContextHandler context = new ServletContextHandler();
		// The servlet is given PrintingService's class name, not an instance.
		context.addServlet(SynchronizationServlet.class, "/sync/*").setInitParameter("serviceClassName", PrintingService.class.getName());
		jetty.setHandler(context);
		jetty.start();

		String base = "http://127.0.0.1:" + connector.getLocalPort() + "/sync/";
		// The form field OP_COMPANY holds JSON whose OP_JS_COMPANY object is the company; the user
		// callback follows the same pattern with OP_USER and OP_JS_USER.
		send(base + "createCompany", "OP_COMPANY", "{\"OP_JS_COMPANY\":{\"companyID\":\"C1\",\"companyName\":\"Acme\"}}");
		send(base + "createUser", "OP_USER", "{\"OP_JS_USER\":{\"userID\":\"ann\",\"userName\":\"Ann\",\"companyID\":\"C1\"}}");
		// HttpClient.send blocks until each response arrives, so stopping here cannot cut off
		// either callback.
		jetty.stop();
	}

	static void send(String url, String field, String json) throws Exception {
		// The body is a single form field, name=URL-encoded JSON, matching the form content type
		// set on the request.
		HttpRequest request = HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(field + "=" + URLEncoder.encode(json, StandardCharsets.UTF_8))).build();
		// Prints the URL together with the servlet's response body as text.
		System.out.println(url + " -> " + HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body());
	}
}
