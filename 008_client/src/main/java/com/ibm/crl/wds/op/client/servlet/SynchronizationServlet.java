/*
 * Handles GET and POST calls whose path names an operation on companies, users or subscriptions.
 * For each call it decodes a JSON request parameter into a Company, User or Subscription through
 * JsonUtils and switches the tenant to that object's company ID. It then calls the matching method
 * on an IRestFULInvokeService implementation. That implementation is loaded by reflection from an
 * init parameter on the first request and kept in a static field shared by every request. The
 * outcome is held in a CallbackResult, which starts as NotImplement and becomes Success or
 * Exception, and is written back as JSON.
 */
package com.ibm.crl.wds.op.client.servlet;

import com.ibm.crl.json4j.pojo.BaseJSONObject;
import com.ibm.crl.mmt.datamodel.api.SwitchTenantUtil;
import com.ibm.crl.wds.op.client.pojo.CallbackResult;
import com.ibm.crl.wds.op.client.pojo.Company;
import com.ibm.crl.wds.op.client.pojo.Configuration;
import com.ibm.crl.wds.op.client.pojo.Subscription;
import com.ibm.crl.wds.op.client.pojo.SubscriptionItem;
import com.ibm.crl.wds.op.client.pojo.User;
import com.ibm.crl.wds.op.client.service.IRestFULInvokeService;
import com.ibm.crl.wds.op.client.util.JsonUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class SynchronizationServlet
 */
public class SynchronizationServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/**
	 * Name of the servlet init parameter that holds the fully qualified class of the service
	 * implementation.
	 */
	private static final String SERVICE_INIT_PARAM = "serviceClassName";

	/**
	 * Static, so one instance serves every request and every instance of this servlet; it stays
	 * null until the first request loads it.
	 */
	private static IRestFULInvokeService invokeService = null;

	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		// GET requests take exactly the same path as POST.
		doPost(req, resp);
	}

	/**
	 * @see HttpServlet#doPost(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		System.out.println(new Date() + "......BSS Log...... App Rest Interface Start.");
		String url = req.getPathInfo();
		// Every slash is removed, so "/createUser" becomes "createUser" and "/a/createUser"
		// becomes "acreateUser", which matches no branch.
		String method = url.replace("/", "");
		// Stays NotImplement when the method name matches none of the branches below, and that
		// result is still written to the response.
		CallbackResult callbackResult = new CallbackResult(CallbackResult.NotImplement);

		// the service implementation is created lazily from the servlet init parameter
		if (invokeService == null) {
			String serviceClass = super.getInitParameter(SERVICE_INIT_PARAM);
			if (serviceClass == null || "".equals(serviceClass)) {
				throw new IllegalStateException("the implement of service could not be found");
			} else {
				try {
					// Needs a public no-argument constructor; any failure is printed and leaves
					// the field null.
					invokeService = (IRestFULInvokeService) Class.forName(serviceClass).newInstance();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Turns every load failure (bad name, missing class, failed cast) into the same
				// IllegalStateException.
				if (invokeService == null) {
					throw new IllegalStateException("the implement of service could not be found");
				}
			}
		}

		System.out.println(new Date() + "......BSS Log...... execute method is create company.");
		// The comparison ignores case, so "CREATECOMPANY" also selects this branch.
		if (method.equalsIgnoreCase("createCompany")) {
			// Rebuilds the original bytes as ISO-8859-1 and decodes them as UTF-8, which recovers
			// UTF-8 text the container read as ISO-8859-1; for example "é" arriving as "Ã©"
			// becomes "é" again.
			String source = new String(req.getParameter("OP_COMPANY").getBytes("ISO-8859-1"),
					"utf-8");
			Company company = null;
			try {
				// The company is expected in the JSON under the key OP_JS_COMPANY; a conversion
				// error surfaces here as J2OException.
				company = (Company) JsonUtils.jsonConvertToObject(source, "OP_JS_COMPANY",
						Company.class);
				System.out.println(new Date() + "......BSS Log...... swithc Tenant, tenant id is "
						+ company.getCompanyID());
				// In every branch the tenant switch comes before the service call.
				SwitchTenantUtil.switchTenant(company.getCompanyID());
				System.out.println(new Date() + "......BSS Log...... excute service method.");
				invokeService.createCompany(company);
				// Success is set only when parsing, the tenant switch and the service call all
				// finished; an exception from any of them leaves Exception instead.
				callbackResult.setMessage(CallbackResult.Success);
			} catch (Exception e) {
				callbackResult.setMessage(CallbackResult.Exception);
				e.printStackTrace();
			}
		} else if (method.equalsIgnoreCase("deleteCompany")) {
			String source = new String(req.getParameter("OP_COMPANY").getBytes("ISO-8859-1"),
					"utf-8");
			Company company = null;
			try {
				company = (Company) JsonUtils.jsonConvertToObject(source, "OP_JS_COMPANY",
						Company.class);
				System.out.println(new Date() + "......BSS Log...... swithc Tenant, tenant id is "
						+ company.getCompanyID());
				SwitchTenantUtil.switchTenant(company.getCompanyID());
				System.out.println(new Date() + "......BSS Log...... excute service method.");
				// Deletion passes only the company ID, not the whole object.
				invokeService.deleteCompany(company.getCompanyID());
				callbackResult.setMessage(CallbackResult.Success);
			} catch (Exception e) {
				callbackResult.setMessage(CallbackResult.Exception);
				e.printStackTrace();
			}
		} else if (method.equalsIgnoreCase("createUser")) {
			String source = new String(req.getParameter("OP_USER").getBytes("ISO-8859-1"), "utf-8");
			User user = null;
			try {
				user = (User) JsonUtils.jsonConvertToObject(source, "OP_JS_USER", User.class);
				System.out.println(new Date() + "......BSS Log...... swithc Tenant, tenant id is " + user.getCompanyID());
				SwitchTenantUtil.switchTenant(user.getCompanyID());
				System.out.println(new Date() + "......BSS Log...... excute service method.");
				invokeService.createUser(user);
				callbackResult.setMessage(CallbackResult.Success);
			} catch (Exception e) {
				callbackResult.setMessage(CallbackResult.Exception);
				e.printStackTrace();
			}
		} else if (method.equalsIgnoreCase("deleteUser")) {
			String source = new String(req.getParameter("OP_USER").getBytes("ISO-8859-1"), "utf-8");
			User user = null;
			try {
				user = (User) JsonUtils.jsonConvertToObject(source, "OP_JS_USER", User.class);
				System.out.println(new Date() + "......BSS Log...... swithc Tenant, tenant id is " + user.getCompanyID());
				SwitchTenantUtil.switchTenant(user.getCompanyID());
				System.out.println(new Date() + "......BSS Log...... excute service method.");
				// The tenant comes from the user's company ID, but deletion is keyed by the user
				// ID.
				invokeService.deleteUser(user.getUserID());
				callbackResult.setMessage(CallbackResult.Success);
			} catch (Exception e) {
				callbackResult.setMessage(CallbackResult.Exception);
				e.printStackTrace();
			}
		} else if (method.equalsIgnoreCase("createSubscription")) {
			String source = new String(req.getParameter("OP_SUBSCRIPTION").getBytes("ISO-8859-1"),
					"utf-8");
			Subscription subscription = null;
			// Tells the converter which element class to build for each collection property; the
			// map is rebuilt for each request.
			HashMap<String, Class> typeMap = new HashMap<String, Class>();
			typeMap.put("subscriptionItems", SubscriptionItem.class);
			typeMap.put("serviceConfigurations", Configuration.class);
			try {
				subscription = (Subscription) JsonUtils.jsonConvertToObject(source,
						"OP_JS_SUBSCRIPTION", Subscription.class, typeMap);
				System.out.println(new Date() + "......BSS Log...... swithc Tenant, tenant id is "
						+ subscription.getCompanyID());
				SwitchTenantUtil.switchTenant(subscription.getCompanyID());
				System.out.println(new Date() + "......BSS Log...... excute service method.");
				invokeService.createSubscription(subscription);
				callbackResult.setMessage(CallbackResult.Success);
			} catch (Exception e) {
				callbackResult.setMessage(CallbackResult.Exception);
				e.printStackTrace();
			}
		} else if (method.equalsIgnoreCase("updateSubscription")) {
			String source = new String(req.getParameter("OP_SUBSCRIPTION").getBytes("ISO-8859-1"),
					"utf-8");
			Subscription subscription = null;
			HashMap<String, Class> typeMap = new HashMap<String, Class>();
			typeMap.put("subscriptionItems", SubscriptionItem.class);
			typeMap.put("serviceConfigurations", Configuration.class);
			try {
				subscription = (Subscription) JsonUtils.jsonConvertToObject(source,
						"OP_JS_SUBSCRIPTION", Subscription.class, typeMap);
				System.out.println(new Date() + "......BSS Log...... swithc Tenant, tenant id is "
						+ subscription.getCompanyID());
				SwitchTenantUtil.switchTenant(subscription.getCompanyID());
				System.out.println(new Date() + "......BSS Log...... execute service method.");
				// Update receives the whole decoded subscription, items and configurations
				// included.
				invokeService.updateSubscription(subscription);
				callbackResult.setMessage(CallbackResult.Success);
			} catch (Exception e) {
				callbackResult.setMessage(CallbackResult.Exception);
				e.printStackTrace();
			}
		} else if (method.equalsIgnoreCase("deleteSubscription")) {
			String source = new String(req.getParameter("OP_SUBSCRIPTION").getBytes("ISO-8859-1"),
					"utf-8");
			Subscription subscription = null;
			HashMap<String, Class> typeMap = new HashMap<String, Class>();
			typeMap.put("subscriptionItems", SubscriptionItem.class);
			typeMap.put("serviceConfigurations", Configuration.class);
			try {
				subscription = (Subscription) JsonUtils.jsonConvertToObject(source,
						"OP_JS_SUBSCRIPTION", Subscription.class, typeMap);
				System.out.println(new Date() + "......BSS Log...... swithc Tenant, tenant id is "
						+ subscription.getCompanyID());
				SwitchTenantUtil.switchTenant(subscription.getCompanyID());
				System.out.println(new Date() + "......BSS Log...... execute service method.");
				// Deletion also passes the whole subscription rather than an ID.
				invokeService.deleteSubscription(subscription);
				callbackResult.setMessage(CallbackResult.Success);
			} catch (Exception e) {
				callbackResult.setMessage(CallbackResult.Exception);
				e.printStackTrace();
			}
		}

		System.out.println(new Date() + "......BSS Log...... execution result is " + callbackResult.getMessage());
		System.out.println(new Date() + "......BSS Log...... App Rest Interface end.");
		// Every path that reaches here writes one JSON object whose only entry,
		// OP_JS_CALLBACK_RESULT, holds the result.
		BaseJSONObject object = new BaseJSONObject();
		object.accumulate("OP_JS_CALLBACK_RESULT", callbackResult);
		PrintWriter printWriter = resp.getWriter();
		printWriter.print(object);
	}
}
