/*
 * Static factory methods build the client's request beans, filling every field the tests don't
 * vary with a fixed value so the caller passes only names and IDs. service links to an application
 * instance by ID, offering wraps exactly one service, and subscription builds a single item
 * carrying three configurations, of which only the third takes a caller value.
 */
package com.ibm.crl.wds.op.client;

import com.ibm.crl.wds.op.client.pojo.AppInstance;
import com.ibm.crl.wds.op.client.pojo.Company;
import com.ibm.crl.wds.op.client.pojo.Configuration;
import com.ibm.crl.wds.op.client.pojo.Service;
import com.ibm.crl.wds.op.client.pojo.ServiceAuthorize;
import com.ibm.crl.wds.op.client.pojo.ServiceOffering;
import com.ibm.crl.wds.op.client.pojo.Subscription;
import com.ibm.crl.wds.op.client.pojo.SubscriptionItem;
import com.ibm.crl.wds.op.client.pojo.User;

import java.util.ArrayList;
import java.util.List;

/** Beans the tests send, filled as the client's checks require. */
public class Fixtures {

	static AppInstance app(String name) {
		AppInstance app = new AppInstance();
		app.setApplicationName(name);
		app.setApplicationURL("http://127.0.0.1/" + name);
		app.setIsVisible(true);
		app.setVisibleType(1);
		app.setStatus(1);
		app.setIsNeedIDFed(false);
		app.setIsSupportCallBack(false);
		app.setIsSupportMT(false);
		return app;
	}

	static Service service(String name, String appInstanceID) {
		Service service = new Service();
		service.setServiceName(name);
		service.setAppInstanceID(appInstanceID);
		return service;
	}

	static ServiceOffering offering(String name, Service service) {
		ServiceOffering offering = new ServiceOffering();
		offering.setOfferingName(name);
		offering.setOfferingType(1);
		offering.setCreatorID("userpa");
		offering.setStatus(1);
		offering.setOfferingScope(1);
		// List.of gives an immutable list, so adding a service to this offering later throws
		// UnsupportedOperationException.
		offering.setServices(List.of(service));
		return offering;
	}

	public static Company company(String id, String name) {
		Company company = new Company();
		company.setCompanyID(id);
		company.setCompanyName(name);
		company.setIndustry("retail");
		company.setLocation("Beijing");
		company.setEmail(id + "@example.com");
		return company;
	}

	public static User user(String id, String companyID) {
		User user = new User();
		user.setUserID(id);
		user.setUserName("name of " + id);
		user.setCompanyID(companyID);
		user.setGender("F");
		user.setEmail(id + "@example.com");
		user.setRole("admin");
		return user;
	}

	static Configuration configuration(String code, String value) {
		Configuration configuration = new Configuration();
		configuration.setCode(code);
		configuration.setValue(value);
		return configuration;
	}

	/** A subscription to one service whose item carries the two system configurations and "color". */
	static Subscription subscription(String companyID, String offeringID, String serviceName, boolean trial, String color) {
		SubscriptionItem item = new SubscriptionItem();
		item.setServiceName(serviceName);
		// The ArrayList copy keeps the configurations mutable. Index 0 is OFFCFG_MAX_ACC_NUM with
		// value "5", and the caller's color sits at index 2.
		item.setServiceConfigurations(new ArrayList<>(List.of(configuration("OFFCFG_MAX_ACC_NUM", "5"),
				configuration("OFFCFG_MAX_AUTH_NUM", "3"), configuration("color", color))));
		// The company ID goes through the constructor and the item list is a mutable copy. The
		// remaining fields are set afterwards.
		Subscription subscription = new Subscription(companyID, new ArrayList<>(List.of(item)));
		subscription.setOfferingID(offeringID);
		subscription.setIsTrial(trial);
		subscription.setActivePeriod(12.0);
		return subscription;
	}

	static ServiceAuthorize authorize(String serviceID, String userID, String companyID) {
		ServiceAuthorize authorize = new ServiceAuthorize();
		authorize.setServiceID(serviceID);
		// The service name is fixed to mail whatever serviceID is given, and the company ID
		// becomes the tenant ID.
		authorize.setServiceName("mail");
		authorize.setUserID(userID);
		authorize.setTenantID(companyID);
		authorize.setIndexValue("0");
		return authorize;
	}
}
