/*
 * Runs client calls that must fail and checks each failure's exception type and message. All tests
 * share one StandIn class rule, and each uses its own company IDs, E1 to E4.
 */
package com.ibm.crl.wds.op.client;

import static com.ibm.crl.wds.op.client.Fixtures.*;
import static org.junit.Assert.*;

import com.ibm.crl.wds.op.client.api.Functions;
import com.ibm.crl.wds.op.client.api.Validation;
import com.ibm.crl.wds.op.client.exception.IllegaParameterException;
import com.ibm.crl.wds.op.client.exception.NameRepeatException;
import com.ibm.crl.wds.op.client.pojo.Company;
import com.ibm.crl.wds.op.client.pojo.Subscription;

import org.junit.ClassRule;
import org.junit.Test;

/** Errors the client reports: from the platform's answer, and from its own checks before any request. */
public class ClientErrorsTest {

	/**
	 * As a ClassRule, this instance is set up once before all tests in the class and torn down
	 * after them. Records made by one test stay visible to the others.
	 */
	@ClassRule
	public static StandIn standIn = new StandIn();

	@Test
	public void aNameThePlatformHasIsRepeated() throws Exception {
		Functions.createCompany(company("E1", "Gamma"));
		// E2 has a new ID but reuses the name Gamma, so the platform rejects it with a message
		// that starts with "Error".
		NameRepeatException e = assertThrows(NameRepeatException.class, () -> Functions.createCompany(company("E2", "Gamma")));
		assertTrue(e.getMessage().startsWith("Error"));
	}

	@Test
	public void aMissingAttributeStopsTheCallBeforeAnyRequest() throws Exception {
		Company company = company("E3", "Delta");
		company.setEmail(null);
		assertThrows(IllegaParameterException.class, () -> Functions.createCompany(company));
		// E3 must not exist afterwards, which shows the null-email check stopped the call before
		// any request.
		assertFalse(Validation.validateCompanyByID("E3").getValidateResult());
		// An authorization with a null first argument is rejected the same way.
		assertThrows(IllegaParameterException.class, () -> Functions.deleteServiceAuthorization(authorize(null, "u1", "E3")));
	}

	@Test
	public void aSubscriptionNeedsBothSystemConfigurationsAndFilledCodes() {
		Subscription withoutSystem = subscription("E4", "OFF1", "mail", false, "blue");
		// Removing the first configuration leaves the item short of the system codes, and the
		// message names both OFFCFG_MAX_AUTH_NUM and OFFCFG_MAX_ACC_NUM.
		withoutSystem.getSubscriptionItems().get(0).getServiceConfigurations().remove(0);
		assertTrue(assertThrows(IllegaParameterException.class, () -> Functions.createSubscription(withoutSystem))
				.getMessage().contains("OFFCFG_MAX_AUTH_NUM and OFFCFG_MAX_ACC_NUM"));
		Subscription emptyCode = subscription("E4", "OFF1", "mail", false, "blue");
		// An added configuration with an empty code makes updateSubscription fail, with a message
		// naming Attribute(code).
		emptyCode.getSubscriptionItems().get(0).getServiceConfigurations().add(configuration("", "x"));
		assertTrue(assertThrows(IllegaParameterException.class, () -> Functions.updateSubscription(emptyCode))
				.getMessage().contains("Attribute(code)"));
	}
}
