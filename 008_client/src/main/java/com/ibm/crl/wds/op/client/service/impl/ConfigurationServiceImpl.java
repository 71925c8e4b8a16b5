/*
 * Serves configuration reads by delegating to Configurations through ApiCall.of. The single-entry
 * lookup is built on the list lookup, so it costs one remote call for the whole company and
 * service pair.
 */
package com.ibm.crl.wds.op.client.service.impl;

import com.ibm.crl.wds.op.client.api.Configurations;
import com.ibm.crl.wds.op.client.exception.J2OException;
import com.ibm.crl.wds.op.client.exception.O2JException;
import com.ibm.crl.wds.op.client.exception.RMIException;
import com.ibm.crl.wds.op.client.pojo.Configuration;
import com.ibm.crl.wds.op.client.service.ConfigurationService;
import com.ibm.crl.wds.op.client.util.PropertyUtil;

import java.io.IOException;
import java.util.List;

public class ConfigurationServiceImpl implements ConfigurationService{
		
	private static String appID = PropertyUtil.getPropertiesValueByKey("appID");
		
	@Override
	public Configuration getConfiguration(String companyID, String serviceName,
			String configurationCode) throws O2JException, IOException,
			J2OException, RMIException {
		// Picks the first entry, in list order, whose code equals configurationCode, and returns
		// null when none matches.
		return getConfigurationsByCompanyID_ServiceName(companyID, serviceName).stream()
				.filter(c -> c.getCode().equals(configurationCode)).findFirst().orElse(null);
	}

	@Override
	public List<Configuration> getConfigurationsByCompanyID_ServiceName(
			String companyID, String serviceName) throws O2JException,
			IOException, J2OException, RMIException {
		// Returns the list exactly as the Configurations call yields it.
		return ApiCall.of(() -> Configurations.getServiceConfigurationsByCompanyID_ServiceName(companyID, serviceName));
	}

}
