package com.ibm.crl.wds.op.client.service.impl;

import com.ibm.crl.wds.op.client.exception.J2OException;
import com.ibm.crl.wds.op.client.exception.O2JException;
import com.ibm.crl.wds.op.client.exception.RMIException;
import com.ibm.crl.wds.op.client.pojo.User;
import com.ibm.crl.wds.op.client.service.UserServices;
import com.ibm.crl.wds.op.client.util.PropertyUtil;

import java.io.IOException;
import java.util.List;

public class UserServiceImpl implements UserServices{
	
	/**
	 * Read once from the "appID" property when the class loads and shared by every instance.
	 */
	private static String appID = PropertyUtil.getPropertiesValueByKey("appID");

	@Override
	public User getUser(String userID) throws O2JException, IOException,
			J2OException, RMIException {
		return null;
	}	

	@Override
	public String getUserBelongto(String userID) throws O2JException,
			IOException, J2OException, RMIException {
		return null;
	}

	@Override
	public List<User> getUsersByCompanyID(String companyID) throws O2JException,
			IOException, J2OException, RMIException {
		return null;
	}	

	@Override
	public List<User> getUsersByServiceName(String serviceName)
			throws O2JException, IOException, J2OException, RMIException {
		return null;
	}

	@Override
	public boolean isIndividual(String userID) throws O2JException,
			IOException, J2OException, RMIException {
		return false;
	}
		
	/**
	 * These overrides declare no checked exceptions, so code holding a UserServiceImpl directly
	 * need not catch any; through UserServices it still must.
	 */
	@Override
	public boolean validateUser(String userID) {
		return false;
	}

	@Override
	public boolean validateUserByServiceName(String userID, String serviceName) {
		return false;
	}
	
	@Override
	public String registerUser(User user){
		return null;
	}

	@Override
	public void unregisterUser(User user){
		return;
	}
	
	@Override
	public void updateUser(User user){
		return;
	}
}
