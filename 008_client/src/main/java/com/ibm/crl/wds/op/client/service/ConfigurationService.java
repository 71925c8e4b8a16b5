/*
 * Declares read access to configuration entries kept per company and service: the whole list for
 * one pair, or a single entry picked by its configuration code.
 */
package com.ibm.crl.wds.op.client.service;

import com.ibm.crl.wds.op.client.exception.J2OException;
import com.ibm.crl.wds.op.client.exception.O2JException;
import com.ibm.crl.wds.op.client.exception.RMIException;
import com.ibm.crl.wds.op.client.pojo.Configuration;

import java.io.IOException;
import java.util.List;

public interface ConfigurationService {

	/**
	 * Narrows the same company and service scope down to one configuration code.
	 */
	Configuration getConfiguration(String companyID, String serviceName, String configurationCode)
			throws O2JException, IOException, J2OException, RMIException;
	
	List<Configuration> getConfigurationsByCompanyID_ServiceName(String companyID, String serviceName)
			throws O2JException, IOException, J2OException, RMIException;
}
