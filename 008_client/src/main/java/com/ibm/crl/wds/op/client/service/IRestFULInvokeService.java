/*
 * Declares create and delete calls for companies, users and subscriptions, plus a subscription
 * update; each may throw any Exception.
 */
package com.ibm.crl.wds.op.client.service;

import com.ibm.crl.wds.op.client.pojo.Company;
import com.ibm.crl.wds.op.client.pojo.Subscription;
import com.ibm.crl.wds.op.client.pojo.User;

public interface IRestFULInvokeService {
	void createCompany(Company company) throws Exception;

	void deleteCompany(String companyID) throws Exception;

	void createUser(User user) throws Exception;

	void deleteUser(String userID) throws Exception;

	void createSubscription(Subscription subscription) throws Exception;

	void updateSubscription(Subscription subscription) throws Exception;

	/**
	 * Unlike the other deletes, this one takes the whole subscription rather than an ID.
	 */
	void deleteSubscription(Subscription subscription) throws Exception;
}
