/*
 * Declares user lookups by ID, company or service, yes/no validation of a user alone or against a
 * service, and registration, removal and update of users. It also declares queries for a user's
 * company and for whether the user is individual.
 */
package com.ibm.crl.wds.op.client.service;

import com.ibm.crl.wds.op.client.exception.J2OException;
import com.ibm.crl.wds.op.client.exception.O2JException;
import com.ibm.crl.wds.op.client.exception.RMIException;
import com.ibm.crl.wds.op.client.pojo.User;

import java.io.IOException;
import java.util.List;

public interface UserServices {
	
	User getUser(String userId) throws O2JException, IOException, J2OException, RMIException;

	List<User> getUsersByCompanyID(String companyID) throws O2JException, IOException, J2OException, RMIException;

	List<User> getUsersByServiceName(String serviceName) throws O2JException, IOException, J2OException, RMIException;
	
	boolean validateUser(String userId) throws O2JException, IOException, J2OException, RMIException;

	boolean validateUserByServiceName(String userId, String serviceName) throws O2JException, IOException, J2OException, RMIException;

	/**
	 * The implementation answers with the company ID taken from the user record.
	 */
	String getUserBelongto(String userId) throws O2JException, IOException, J2OException, RMIException;

	boolean isIndividual(String userId) throws O2JException, IOException, J2OException, RMIException;
	
	/**
	 * Registration returns a String produced by the remote side, while unregister and update
	 * return nothing.
	 */
	String registerUser(User user) throws O2JException, IOException, J2OException, RMIException;
	
	
	/**
	 * Takes the whole User, though the implementation sends only its user ID.
	 */
	void unregisterUser(User user) throws O2JException, IOException, J2OException, RMIException;
	
	void updateUser(User user) throws O2JException, IOException, J2OException, RMIException;

}
