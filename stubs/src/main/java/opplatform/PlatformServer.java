// Stand-in for the remote operations platform that 008_client calls (util/RestUtil posts to
// ${WDSOP_WEBSERVICE_URL}/{method}). Not the real platform: one HTTP server on 127.0.0.1 that keeps
// what it is sent in memory and answers from that data. Each request's _sign header must verify
// against its _content header with the client's certificate (client-cert.pem, the pair of
// 008_client's private9.der), else it answers 403. It knows one master data, "nomaster".
package opplatform;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ibm.crl.security.VerifySignature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class PlatformServer {

	private static final String MASTER_DATA = "nomaster";

	private final ObjectMapper mapper = new ObjectMapper();
	private final VerifySignature verifier;
	private final HttpServer server;

	private final Map<String, ObjectNode> companies = new LinkedHashMap<>();
	private final Map<String, ObjectNode> users = new LinkedHashMap<>();
	private final Map<String, String> appInstances = new LinkedHashMap<>(); // name -> ID
	private final Map<String, ObjectNode> services = new LinkedHashMap<>(); // by serviceName
	private final Map<String, ObjectNode> offerings = new LinkedHashMap<>(); // by offeringID
	private final Map<String, ObjectNode> subscriptions = new LinkedHashMap<>(); // by subscriptionID
	private final Map<String, ObjectNode> authorizations = new LinkedHashMap<>(); // by serviceAuthID
	private int lastID;

	public PlatformServer(int port) throws Exception {
		verifier = new VerifySignature((X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(PlatformServer.class.getResourceAsStream("client-cert.pem")));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		PlatformServer platform = new PlatformServer(Integer.parseInt(args[0]));
		System.out.println("operations platform stand-in at http://127.0.0.1:" + platform.getPort() + "/op");
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 403;
		byte[] body = new byte[0];
		try {
			String path = exchange.getRequestURI().getPath();
			String content = exchange.getRequestHeaders().getFirst("_content");
			String sign = exchange.getRequestHeaders().getFirst("_sign");
			if (content != null && sign != null && verifier.verify(content, sign)) {
				// one form field; its value is the JSON, URL-encoded once more
				JsonNode in = mapper.createObjectNode();
				for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
					if (pair.indexOf('=') > 0) {
						in = mapper.readTree(URLDecoder.decode(URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), UTF_8), UTF_8));
					}
				}
				ObjectNode out;
				synchronized (this) {
					out = answer(path.substring(path.lastIndexOf('/') + 1), in);
				}
				status = out == null ? 404 : 200;
				body = out == null ? body : URLEncoder.encode(out.toString(), UTF_8).getBytes(UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
		}
		exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private ObjectNode answer(String method, JsonNode in) {
		String companyID = text(in, "OP_JS_COMPANYID"), userID = text(in, "OP_JS_USERID");
		String serviceName = text(in, "OP_JS_SERVICENAME"), mid = text(in, "OP_JS_MASTERDATAID");
		boolean inMasterData = MASTER_DATA.equals(mid);
		switch (method) {
		case "getCompanies":
			return reply("OP_COMPANYS", companies.values(), c -> true);
		case "getCompanysByMID":
			return reply("OP_COMPANYS", companies.values(), c -> inMasterData);
		case "getCompaniesBySVCNM":
			return reply("OP_COMPANYS", companies.values(), c -> subscribes(text(c, "companyID"), serviceName));
		case "getCompaniesBySVCNM_MID":
			return reply("OP_COMPANYS", companies.values(), c -> inMasterData && subscribes(text(c, "companyID"), serviceName));
		case "getCompanyByID":
			return reply("OP_COMPANY", companies.get(companyID));
		case "getUserByID":
			return reply("OP_USER", users.get(userID));
		case "getCompanyUsersByCID_AppID":
			return reply("OP_USERS", users.values(), u -> text(u, "companyID").equals(companyID));
		case "getCompanyUsersByCID_MID":
			return reply("OP_USERS", users.values(), u -> inMasterData && text(u, "companyID").equals(companyID));
		case "getUsersByMID":
			return reply("OP_USERS", users.values(), u -> inMasterData);
		case "getServiceOfferings":
			return reply("OP_SERVICEOFFERINGS", offerings.values(), o -> true);
		case "getServicesByOfferingID": {
			ObjectNode offering = offerings.get(text(in, "OP_JS_SERVICEOFFERINGID"));
			return reply("OP_SERVICES", offering == null ? mapper.createArrayNode() : offering.get("services"));
		}
		case "getServiceAuthorizationByUserID_CompanyID_ServiceName_IndexValue": {
			ObjectNode auth = authorization(userID, companyID, serviceName, text(in, "OP_JS_INDEXVALUE"));
			return reply("OP_SERVICE_AUTHORIZEID", auth == null ? "Error: no such service authorization" : text(auth, "serviceAuthID"));
		}
		case "getSubscriptionIDByCompanyID_ServiceOfferingID":
			for (ObjectNode s : subscriptions.values()) {
				if (text(s, "companyID").equals(companyID) && text(s, "offeringID").equals(text(in, "OP_JS_SERVICEOFFERINGID"))) {
					return reply("OP_SUBSCRIPTION_ID", text(s, "subscriptionID"));
				}
			}
			return reply("OP_SUBSCRIPTION_ID", "Error: no such subscription");
		case "getServiceConfigurationsByCID_SVCNM":
			return reply("OP_SERVICECONFIGURATIONS", configurations(companyID, serviceName));
		case "getServiceConfigurationsByCID_SVCNM_MID":
			return reply("OP_SERVICECONFIGURATIONS", inMasterData ? configurations(companyID, serviceName) : mapper.createArrayNode());
		case "getMasterDataConfigurationsByCID_MID":
			return reply("OP_MIDCONFIGURATIONS", inMasterData ? configurations(companyID, null) : mapper.createArrayNode());
		case "validateCompanyByCID_AppID":
			return validation(companies.containsKey(companyID), "company " + companyID);
		case "validateCompanyByCID_MID":
			return validation(inMasterData && companies.containsKey(companyID), "company " + companyID + " in " + mid);
		case "validateCompanyByCID_SVCNM":
			return validation(companies.containsKey(companyID) && subscribes(companyID, serviceName), "company " + companyID + " on " + serviceName);
		case "validateCompanyByCID_SVCNM_MID":
			return validation(inMasterData && companies.containsKey(companyID) && subscribes(companyID, serviceName),
					"company " + companyID + " on " + serviceName + " in " + mid);
		case "validateUserByUID_AppID":
			return validation(users.containsKey(userID), "user " + userID);
		case "validateUserByUID_MID":
			return validation(inMasterData && users.containsKey(userID), "user " + userID + " in " + mid);
		case "validateUserByUID_SID":
			return validation(authorizations.values().stream().anyMatch(a -> text(a, "userID").equals(userID)
					&& text(a, "instanceID").equals(text(in, "OP_JS_SID"))), "user " + userID + " on " + text(in, "OP_JS_SID"));
		case "validateUserByUID_SVCNM":
			return validation(authorized(userID, serviceName), "user " + userID + " on " + serviceName);
		case "validateUserByUID_SVCNM_MID":
			return validation(inMasterData && authorized(userID, serviceName), "user " + userID + " on " + serviceName + " in " + mid);
		default:
			return write(method, in);
		}
	}

	private ObjectNode write(String method, JsonNode in) {
		switch (method) {
		case "createAppInstance":
			if (appInstances.containsKey(text(in, "applicationName"))) {
				return reply("OP_APPINSTANCE_ID", "Error: application " + text(in, "applicationName") + " already exists");
			}
			appInstances.put(text(in, "applicationName"), newID("APP"));
			return reply("OP_APPINSTANCE_ID", appInstances.get(text(in, "applicationName")));
		case "deleteAppInstance": {
			String id = appInstances.remove(text(in, "OP_JS_APPINSTANCENAME"));
			return reply("OP_APPINSTANCE_ID", id == null ? "AttributeError: no application " + text(in, "OP_JS_APPINSTANCENAME") : id);
		}
		case "createService":
			if (services.containsKey(text(in, "serviceName"))) {
				return reply("OP_SERVICE_ID", "Error: service " + text(in, "serviceName") + " already exists");
			}
			if (!appInstances.containsValue(text(in, "appInstanceID"))) {
				return reply("OP_SERVICE_ID", "AttributeError: no application instance " + text(in, "appInstanceID"));
			}
			return reply("OP_SERVICE_ID", store(services, text(in, "serviceName"), (ObjectNode) in, "serviceID", newID("SVC")));
		case "deleteService": {
			ObjectNode service = services.remove(text(in, "OP_JS_SERVICENAME"));
			return reply("OP_SERVICE_ID", service == null ? "AttributeError: no service " + text(in, "OP_JS_SERVICENAME") : text(service, "serviceID"));
		}
		case "createServiceOffering": {
			if (offerings.values().stream().anyMatch(o -> text(o, "offeringName").equals(text(in, "offeringName")))) {
				return reply("OP_SERVICEOFFERING_ID", "Error: offering " + text(in, "offeringName") + " already exists");
			}
			ArrayNode known = mapper.createArrayNode();
			for (JsonNode service : in.path("services")) {
				if (!services.containsKey(text(service, "serviceName"))) {
					return reply("OP_SERVICEOFFERING_ID", "AttributeError: no service " + text(service, "serviceName"));
				}
				known.add(services.get(text(service, "serviceName")));
			}
			((ObjectNode) in).set("services", known);
			String id = newID("OFF");
			return reply("OP_SERVICEOFFERING_ID", store(offerings, id, (ObjectNode) in, "offeringID", id));
		}
		case "deleteServiceOffering":
			for (ObjectNode o : offerings.values()) {
				if (text(o, "offeringName").equals(text(in, "OP_JS_SERVICEOFFERINGNAME"))) {
					offerings.remove(text(o, "offeringID"));
					return reply("OP_SERVICEOFFERING_ID", text(o, "offeringID"));
				}
			}
			return reply("OP_SERVICEOFFERING_ID", "AttributeError: no offering " + text(in, "OP_JS_SERVICEOFFERINGNAME"));
		case "createSubscription": {
			if (!companies.containsKey(text(in, "companyID")) || !offerings.containsKey(text(in, "offeringID"))) {
				return reply("OP_SUBSCRIPTION_ID", "AttributeError: unknown company or offering");
			}
			String id = newID("SUB");
			return reply("OP_SUBSCRIPTION_ID", store(subscriptions, id, (ObjectNode) in, "subscriptionID", id));
		}
		case "upgradeSubscription":
		case "updateSubscription": {
			ObjectNode old = subscriptions.values().stream().filter(s -> text(s, "subscriptionID").equals(text(in, "subscriptionID"))
					|| text(s, "companyID").equals(text(in, "companyID")) && text(s, "offeringID").equals(text(in, "offeringID")))
					.findFirst().orElse(null);
			if (old == null || method.startsWith("upgrade") && !old.path("isTrial").asBoolean()) {
				return reply("OP_SUBSCRIPTION_ID", "AttributeError: no " + (method.startsWith("upgrade") ? "trial " : "") + "subscription to change");
			}
			return reply("OP_SUBSCRIPTION_ID", store(subscriptions, text(old, "subscriptionID"), (ObjectNode) in, "subscriptionID", text(old, "subscriptionID")));
		}
		case "activeSubscription": {
			ObjectNode s = subscriptions.get(text(in, "OP_JS_SUBSCRIPTIONID"));
			if (s == null) {
				return reply("OP_ISSUCCESS", "Error: no subscription " + text(in, "OP_JS_SUBSCRIPTIONID"));
			}
			s.put("status", 1);
			return reply("OP_ISSUCCESS", "true");
		}
		case "renewSubscription":
		case "cancelSubscription": {
			ObjectNode s = subscriptions.get(text(in, "OP_JS_SUBSCRIPTIONID"));
			if (s == null) {
				return reply("OP_SUBSCRIPTION_ID", "AttributeError: no subscription " + text(in, "OP_JS_SUBSCRIPTIONID"));
			}
			if (method.equals("cancelSubscription")) {
				s.put("status", 0);
			} else if (s.path("status").asInt() != 1) {
				return reply("OP_SUBSCRIPTION_ID", "LogicError: subscription " + text(s, "subscriptionID") + " is not active");
			} else {
				s.put("activePeriod", s.path("activePeriod").asDouble() + in.path("OP_JS_RENEWPERIOD").asDouble());
			}
			return reply("OP_SUBSCRIPTION_ID", text(s, "subscriptionID"));
		}
		case "createServiceAuthorization": {
			ObjectNode service = services.values().stream().filter(s -> text(s, "serviceID").equals(text(in, "serviceID"))).findFirst().orElse(null);
			if (service == null || !users.containsKey(text(in, "userID"))) {
				return reply("OP_SERVICEAUTHORIZATION_ID", "AttributeError: unknown service or user");
			}
			((ObjectNode) in).put("serviceName", text(service, "serviceName"));
			String id = newID("AUTH");
			return reply("OP_SERVICEAUTHORIZATION_ID", store(authorizations, id, (ObjectNode) in, "serviceAuthID", id));
		}
		case "deleteServiceAuthorization": {
			ObjectNode auth = authorization(text(in, "userID"), text(in, "tenantID"), text(in, "serviceName"), text(in, "indexValue"));
			if (auth == null) {
				return reply("OP_SERVICEAUTHORIZATION_ID", "AttributeError: no such service authorization");
			}
			authorizations.remove(text(auth, "serviceAuthID"));
			return reply("OP_SERVICEAUTHORIZATION_ID", text(auth, "serviceAuthID"));
		}
		case "createCompany":
			if (companies.values().stream().anyMatch(c -> text(c, "companyID").equals(text(in, "companyID"))
					|| text(c, "companyName").equals(text(in, "companyName")))) {
				return reply("OP_COMPANY_ID", "Error: company " + text(in, "companyName") + " already exists");
			}
			return reply("OP_COMPANY_ID", store(companies, text(in, "companyID"), (ObjectNode) in, "companyID", text(in, "companyID")));
		case "deleteCompany":
			return reply("OP_COMPANY_ID", companies.remove(text(in, "OP_JS_COMPANYID")) == null
					? "AttributeError: no company " + text(in, "OP_JS_COMPANYID") : text(in, "OP_JS_COMPANYID"));
		case "createUser":
			if (users.containsKey(text(in, "userID"))) {
				return reply("OP_USER_ID", "Error: user " + text(in, "userID") + " already exists");
			}
			return reply("OP_USER_ID", store(users, text(in, "userID"), (ObjectNode) in, "userID", text(in, "userID")));
		case "deleteUser":
			return reply("OP_USER_ID", users.remove(text(in, "OP_JS_USERID")) == null
					? "AttributeError: no user " + text(in, "OP_JS_USERID") : text(in, "OP_JS_USERID"));
		default:
			return null;
		}
	}

	private String newID(String prefix) {
		return prefix + (++lastID);
	}

	private static String text(JsonNode node, String key) {
		return node.path(key).asText("");
	}

	private static String store(Map<String, ObjectNode> table, String key, ObjectNode record, String idField, String id) {
		record.put(idField, id);
		table.put(key, record);
		return id;
	}

	private ObjectNode reply(String key, Object value) {
		ObjectNode out = mapper.createObjectNode();
		out.set(key, value == null ? null : mapper.valueToTree(value));
		return out;
	}

	private ObjectNode reply(String key, Collection<ObjectNode> records, Predicate<ObjectNode> filter) {
		return reply(key, records.stream().filter(filter).collect(Collectors.toList()));
	}

	private ObjectNode validation(boolean found, String what) {
		return reply("OP_VALIDATION", mapper.createObjectNode().put("validateResult", found).put("message", what + (found ? " is valid" : " is unknown")));
	}

	/** The items of the company's active subscriptions for serviceName (for every service when null). */
	private List<JsonNode> subscribedItems(String companyID, String serviceName) {
		List<JsonNode> items = new ArrayList<>();
		for (ObjectNode s : subscriptions.values()) {
			for (JsonNode item : s.path("subscriptionItems")) {
				if (text(s, "companyID").equals(companyID) && s.path("status").asInt() == 1
						&& (serviceName == null || text(item, "serviceName").equals(serviceName))) {
					items.add(item);
				}
			}
		}
		return items;
	}

	private boolean subscribes(String companyID, String serviceName) {
		return !subscribedItems(companyID, serviceName).isEmpty();
	}

	private ArrayNode configurations(String companyID, String serviceName) {
		ArrayNode found = mapper.createArrayNode();
		subscribedItems(companyID, serviceName).forEach(item -> item.path("serviceConfigurations").forEach(found::add));
		return found;
	}

	private ObjectNode authorization(String userID, String tenantID, String serviceName, String indexValue) {
		return authorizations.values().stream().filter(a -> text(a, "userID").equals(userID) && text(a, "tenantID").equals(tenantID)
				&& text(a, "serviceName").equals(serviceName) && text(a, "indexValue").equals(indexValue)).findFirst().orElse(null);
	}

	private boolean authorized(String userID, String serviceName) {
		return authorizations.values().stream().anyMatch(a -> text(a, "userID").equals(userID) && text(a, "serviceName").equals(serviceName));
	}
}
