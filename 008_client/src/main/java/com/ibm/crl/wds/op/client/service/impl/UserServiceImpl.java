/*
 * Implements user lookups, validation and registration by delegating each call to the Account,
 * Validation and Functions API classes through ApiCall.of. getUsersByServiceName combines three of
 * them. It lists the companies tied to a service, fetches each company's users, then keeps only
 * the users that pass the per-service validation.
 */
package com.ibm.crl.wds.op.client.service.impl;

import com.ibm.crl.wds.op.client.api.Account;
import com.ibm.crl.wds.op.client.api.Functions;
import com.ibm.crl.wds.op.client.api.Validation;
import com.ibm.crl.wds.op.client.exception.J2OException;
import com.ibm.crl.wds.op.client.exception.O2JException;
import com.ibm.crl.wds.op.client.exception.RMIException;
import com.ibm.crl.wds.op.client.pojo.Company;
import com.ibm.crl.wds.op.client.pojo.User;
import com.ibm.crl.wds.op.client.service.UserServices;
import com.ibm.crl.wds.op.client.util.PropertyUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UserServiceImpl implements UserServices{
	
	private static String appID = PropertyUtil.getPropertiesValueByKey("appID");

	@Override
	public User getUser(String userID) throws O2JException, IOException,
			J2OException, RMIException {
		return ApiCall.of(() -> Account.getUserByID(userID));
	}	

	@Override
	public String getUserBelongto(String userID) throws O2JException,
			IOException, J2OException, RMIException {
		// Makes the same remote lookup as getUser and returns only the company ID of the user
		// found.
		return ApiCall.of(() -> Account.getUserByID(userID)).getCompanyID();
	}

	@Override
	public List<User> getUsersByCompanyID(String companyID) throws O2JException,
			IOException, J2OException, RMIException {
		return ApiCall.of(() -> Account.getUsersByCompanyID(companyID));
	}	

	@Override
	public List<User> getUsersByServiceName(String serviceName)
			throws O2JException, IOException, J2OException, RMIException {
		List<User> users = new ArrayList<User>();
		// Makes one company query, one user query per company and one validation per user. For 2
		// companies of 5 users each, that is 1 + 2 + 10 remote calls. Results follow company
		// order, then user order.
		for (Company company : ApiCall.of(() -> Account.getCompaniesByServiceName(serviceName))) {
			for (User user : getUsersByCompanyID(company.getCompanyID())) {
				if (validateUserByServiceName(user.getUserID(), serviceName)) {
					users.add(user);
				}
			}
		}
		return users;
	}

	@Override
	public boolean isIndividual(String userID) throws O2JException,
			IOException, J2OException, RMIException {
		return false;
	}
		
	@Override
	public boolean validateUser(String userID) throws O2JException, IOException, J2OException, RMIException {
		// Returns the validateResult flag of the validation reply.
		return ApiCall.of(() -> Validation.validateUserByID(userID)).getValidateResult();
	}

	@Override
	public boolean validateUserByServiceName(String userID, String serviceName) throws O2JException, IOException, J2OException, RMIException {
		// Same as validateUser, but the check is scoped to one service name.
		return ApiCall.of(() -> Validation.validateUserByUserID_ServiceName(userID, serviceName)).getValidateResult();
	}
	
	@Override
	public String registerUser(User user) throws O2JException, IOException, J2OException, RMIException {
		// Returns whatever string Functions.createUser yields for the new user.
		return ApiCall.of(() -> Functions.createUser(user));
	}

	@Override
	public void unregisterUser(User user) throws O2JException, IOException, J2OException, RMIException {
		// Only the user's ID is passed to the delete call, and its result is discarded.
		ApiCall.of(() -> Functions.deleteUser(user.getUserID()));
	}
	
	@Override
	public void updateUser(User user){
		return;
	}
}
