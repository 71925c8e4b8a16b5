/*
 * Declares the company lookups a client can make: fetching one company, all companies, or those
 * tied to a service or a service offering, plus yes/no validation of a company alone or against a
 * service.
 */
package com.ibm.crl.wds.op.client.service;

import com.ibm.crl.wds.op.client.exception.J2OException;
import com.ibm.crl.wds.op.client.exception.O2JException;
import com.ibm.crl.wds.op.client.exception.RMIException;
import com.ibm.crl.wds.op.client.pojo.Company;

import java.io.IOException;
import java.util.List;

public interface CompanyService {

	/**
	 * Every method declares the same four checked exceptions, so callers handle each lookup's
	 * failures the same way.
	 */
	Company getCompany(String companyID) throws O2JException, IOException, J2OException, RMIException;

	List<Company> getCompanies() throws O2JException, IOException, J2OException, RMIException;

	List<Company> getCompaniesByServiceName(String serviceName)
			throws O2JException, IOException, J2OException, RMIException;
	
	List<Company> getCompaniesByServiceOfferingName(String serviceOfferingName)
			throws O2JException, IOException, J2OException, RMIException;
	
	boolean validateCompany(String companyID) throws O2JException, IOException, J2OException, RMIException;
	
	boolean validateCompanyByServiceName(String companyID, String serviceName)
			throws O2JException, IOException, J2OException, RMIException;	
}
