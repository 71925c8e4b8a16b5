/*
 * Drives Account, Configurations, Functions, Validation and the service impls against platform
 * data that platformData creates once. The static IDs it records tie every later test to that
 * data, so platformData must succeed first. Tests that add records use other IDs (C2, C3, u2 to
 * u4, chat). Lookups, configuration reads, existence checks, a full subscription life cycle and
 * deletion in reverse order of creation are each checked.
 */
package com.ibm.crl.wds.op.client;

import static com.ibm.crl.wds.op.client.Fixtures.*;
import static org.junit.Assert.*;

import com.ibm.crl.wds.op.client.api.Account;
import com.ibm.crl.wds.op.client.api.Configurations;
import com.ibm.crl.wds.op.client.api.Functions;
import com.ibm.crl.wds.op.client.api.Validation;
import com.ibm.crl.wds.op.client.exception.RemoteMethodException;
import com.ibm.crl.wds.op.client.pojo.Company;
import com.ibm.crl.wds.op.client.pojo.Service;
import com.ibm.crl.wds.op.client.pojo.ServiceOffering;
import com.ibm.crl.wds.op.client.pojo.User;
import com.ibm.crl.wds.op.client.service.impl.CompanyServiceImpl;
import com.ibm.crl.wds.op.client.service.impl.ConfigurationServiceImpl;
import com.ibm.crl.wds.op.client.service.impl.OfferingServiceImpl;
import com.ibm.crl.wds.op.client.service.impl.UserServiceImpl;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

/** The client's jobs against the stand-in: company C1 (user u1) subscribes to offering "mail-basic" of service "mail". */
public class ClientJobsTest {

	/**
	 * As a ClassRule, this instance lives across all tests in the class, so data from platformData
	 * is still there for each test.
	 */
	@ClassRule
	public static StandIn standIn = new StandIn();

	static String serviceID, offeringID, subscriptionID, authorizationID;

	@BeforeClass
	public static void platformData() throws Exception {
		// Creation follows dependencies. The app instance comes before the service that uses it
		// and the service before its offering. The company comes before its user, and both come
		// before the subscription and the authorization.
		Service mail = service("mail", Functions.createAppInstance(app("crm")));
		serviceID = Functions.createService(mail);
		offeringID = Functions.createServiceOffering(offering("mail-basic", mail));
		// createCompany and createUser return the IDs they were given.
		assertEquals("C1", Functions.createCompany(company("C1", "Acme")));
		assertEquals("u1", Functions.createUser(user("u1", "C1")));
		subscriptionID = Functions.createSubscription(subscription("C1", offeringID, "mail", false, "blue"));
		authorizationID = Functions.createServiceAuthorization(authorize(serviceID, "u1", "C1"));
	}

	static List<String> companyIDs(List<Company> companies) {
		return companies.stream().map(Company::getCompanyID).collect(Collectors.toList());
	}

	@Test
	public void accountLooksUp() throws Exception {
		assertEquals("Acme", Account.getCompanyByID("C1").getCompanyName());
		assertEquals("C1", Account.getUserByID("u1").getCompanyID());
		assertEquals("u1", Account.getUsersByCompanyID("C1").get(0).getUserID());
		assertTrue(companyIDs(Account.getCompanies()).contains("C1"));
		assertTrue(companyIDs(Account.getCompaniesByServiceName("mail")).contains("C1"));
		// The master data ID "nomaster" also finds C1. The same ID reads OFFCFG_MAX_ACC_NUM as "5"
		// in the next test.
		assertTrue(companyIDs(Account.getCompaniesByMasterDataID("nomaster")).contains("C1"));
		ServiceOffering offering = Account.getServiceOfferings().stream()
				.filter(o -> o.getOfferingID().equals(offeringID)).findFirst().get();
		assertEquals("mail", offering.getServices().get(0).getServiceName());
		assertEquals(serviceID, Account.getServicesByOfferingID(offeringID).get(0).getServiceID());
		// The authorization is found by user, company, service name and index value "0".
		assertEquals(authorizationID, Account.getServiceAuthorizationByUserID_CompanyID_ServiceName_IndexValue("u1", "C1", "mail", "0"));
		assertEquals(subscriptionID, Account.getSubscriptionIDByCompanyID_ServiceOfferingID("C1", offeringID));
	}

	@Test
	public void configurationsReadTheSubscribedValues() throws Exception {
		// C1's mail subscription holds three configurations. color reads back the "blue" given at
		// subscription, and size reads back as an empty string rather than null.
		assertEquals(3, Configurations.getServiceConfigurationsByCompanyID_ServiceName("C1", "mail").size());
		assertEquals("blue", Configurations.getServiceConfigurationValueByCompanyID_ServiceName_Code("C1", "mail", "color"));
		assertEquals("5", Configurations.getMasterDataConfigurationValueByCompanyID_Code_MasterDataID("C1", "OFFCFG_MAX_ACC_NUM", "nomaster"));
		assertEquals("", Configurations.getServiceConfigurationValueByCompanyID_ServiceName_Code("C1", "mail", "size"));
	}

	@Test
	public void validationTellsWhetherTheRecordExists() throws Exception {
		assertTrue(Validation.validateCompanyByID("C1").getValidateResult());
		assertFalse(Validation.validateCompanyByID("C404").getValidateResult());
		assertTrue(Validation.validateCompanyByCompanyID_ServiceName("C1", "mail").getValidateResult());
		assertTrue(Validation.validateUserByID("u1").getValidateResult());
		assertTrue(Validation.validateUserByUserID_ServiceName("u1", "mail").getValidateResult());
	}

	@Test
	public void functionsChangeThePlatform() throws Exception {
		Functions.createCompany(company("C2", "Beta"));
		// C2's subscription is created with the flag set to true. Upgrade and update keep the same
		// subscription ID while changing color, and the last value, white, is what is read back.
		String trial = Functions.createSubscription(subscription("C2", offeringID, "mail", true, "red"));
		assertEquals(trial, Functions.upgradeSubscription(subscription("C2", offeringID, "mail", false, "green")));
		assertEquals(trial, Functions.updateSubscription(subscription("C2", offeringID, "mail", false, "white")));
		assertEquals("white", Configurations.getServiceConfigurationValueByCompanyID_ServiceName_Code("C2", "mail", "color"));
		// Renew and cancel both return the ID. After cancelling, C2 no longer validates for mail
		// and a second renew throws RemoteMethodException, yet activeSubscription still returns
		// true.
		assertEquals(trial, Functions.renewSubscription(trial, 6));
		assertEquals(trial, Functions.cancelSubscription(trial));
		assertFalse(Validation.validateCompanyByCompanyID_ServiceName("C2", "mail").getValidateResult());
		assertThrows(RemoteMethodException.class, () -> Functions.renewSubscription(trial, 6));
		assertTrue(Functions.activeSubscription(trial));

		// Removal runs in reverse order: the authorization, then the user, then the company. The
		// company lookup then returns null.
		Functions.createUser(user("u2", "C2"));
		Functions.createServiceAuthorization(authorize(serviceID, "u2", "C2"));
		Functions.deleteServiceAuthorization(authorize(serviceID, "u2", "C2"));
		assertFalse(Validation.validateUserByUserID_ServiceName("u2", "mail").getValidateResult());
		assertEquals("u2", Functions.deleteUser("u2"));
		assertEquals("C2", Functions.deleteCompany("C2"));
		assertNull(Account.getCompanyByID("C2"));

		// The chat records are deleted offering first, then service, then app instance. The two
		// name-based deletes return the IDs, and the deleted offering then lists no services.
		Service chat = service("chat", Functions.createAppInstance(app("chat-app")));
		String chatID = Functions.createService(chat);
		String chatOffering = Functions.createServiceOffering(offering("chat-basic", chat));
		assertEquals(chatOffering, Functions.deleteServiceOffering("chat-basic"));
		assertEquals(chatID, Functions.deleteService("chat"));
		Functions.deleteAppInstance("chat-app");
		assertTrue(Account.getServicesByOfferingID(chatOffering).isEmpty());
	}

	@Test
	public void serviceImplsCallTheApi() throws Exception {
		assertTrue(new CompanyServiceImpl().validateCompanyByServiceName("C1", "mail"));
		assertEquals("blue", new ConfigurationServiceImpl().getConfiguration("C1", "mail", "color").getValue());
		UserServiceImpl users = new UserServiceImpl();
		assertEquals("C1", users.getUserBelongto("u1"));
		User u3 = user("u3", "C1");
		// registerUser returns the new user's ID. unregisterUser takes the same User object, after
		// which validateUser reports false.
		assertEquals("u3", users.registerUser(u3));
		assertTrue(users.validateUser("u3"));
		users.unregisterUser(u3);
		assertFalse(users.validateUser("u3"));
	}

	@Test
	public void serviceImplsAnswerFromSubscriptions() throws Exception {
		Functions.createCompany(company("C3", "Gamma")); // subscribes to nothing
		Functions.createUser(user("u4", "C1")); // in C1, not authorized for "mail"
		OfferingServiceImpl offerings = new OfferingServiceImpl();
		// C1 subscribes only to mail-basic, so exactly that offering and its single service come
		// back. C3 yields empty lists, not null.
		assertEquals(List.of(offeringID), offerings.getOfferingListByCustomerID("C1").stream().map(ServiceOffering::getOfferingID).collect(Collectors.toList()));
		assertTrue(offerings.getOfferingListByCustomerID("C3").isEmpty());
		assertEquals(List.of(serviceID), offerings.getServiceListByCompanyID("C1").stream().map(Service::getServiceID).collect(Collectors.toList()));
		assertTrue(offerings.getServiceListByCompanyID("C3").isEmpty());
		assertEquals(List.of("C1"), companyIDs(new CompanyServiceImpl().getCompaniesByServiceOfferingName("mail-basic")));
		// Only u1 holds an authorization for mail, so u4 is left out of the list.
		assertEquals(List.of("u1"), new UserServiceImpl().getUsersByServiceName("mail").stream().map(User::getUserID).collect(Collectors.toList()));
	}
}
