/*
 * Works out which service offerings a company subscribes to, and which services those offerings
 * contain. subscribed is the shared core, also used by CompanyServiceImpl, and makes one
 * subscription lookup per offering. getOfferingListByCustomerID runs it over every offering.
 * getServiceListByCompanyID expands that result into services, with one further call per
 * subscribed offering.
 */
package com.ibm.crl.wds.op.client.service.impl;

import com.ibm.crl.wds.op.client.api.Account;
import com.ibm.crl.wds.op.client.exception.J2OException;
import com.ibm.crl.wds.op.client.exception.O2JException;
import com.ibm.crl.wds.op.client.exception.RMIException;
import com.ibm.crl.wds.op.client.exception.RemoteMethodException;
import com.ibm.crl.wds.op.client.pojo.Service;
import com.ibm.crl.wds.op.client.pojo.ServiceOffering;
import com.ibm.crl.wds.op.client.service.OfferingService;
import com.ibm.crl.wds.op.client.util.PropertyUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OfferingServiceImpl implements OfferingService{
	
	private static String appID = PropertyUtil.getPropertiesValueByKey("appID");

	public List<ServiceOffering> getOfferingListByCustomerID(String customerID)
			throws O2JException, IOException, J2OException, RMIException {
		return subscribed(customerID, ApiCall.of(() -> Account.getServiceOfferings()));
	}

	/** Those of the offerings to which the company subscribes. */
	static List<ServiceOffering> subscribed(String companyID, List<ServiceOffering> offerings)
			throws O2JException, IOException, J2OException, RMIException {
		return ApiCall.of(() -> {
			// Input order is kept, and an offering listed twice is added twice if subscribed.
			List<ServiceOffering> subscribed = new ArrayList<ServiceOffering>();
			for (ServiceOffering offering : offerings) {
				try {
					// Only whether this call succeeds matters; its returned ID is ignored.
					// Exceptions other than RemoteMethodException leave the whole lambda.
					Account.getSubscriptionIDByCompanyID_ServiceOfferingID(companyID, offering.getOfferingID());
					subscribed.add(offering);
				} catch (RemoteMethodException notSubscribed) {
					// the platform answers "no subscription" with an error ID
				}
			}
			return subscribed;
		});
	}

	public List<Service> getServiceListByCompanyID(String customerID)
			throws O2JException, IOException, J2OException, RMIException {
		// Services from different offerings are appended in offering order and are not
		// de-duplicated.
		List<Service> services = new ArrayList<Service>();
		for (ServiceOffering offering : getOfferingListByCustomerID(customerID)) {
			services.addAll(ApiCall.of(() -> Account.getServicesByOfferingID(offering.getOfferingID())));
		}
		return services;
	}
	
}
