/*
 * Implements company lookups against the remote platform in two styles. The first three lookups
 * build their own signed call: a content string is signed with the private key through RestUtil,
 * the arguments plus the configured appID are packed into JSON, a named remote method is executed,
 * and the reply is unpacked into Company objects. The remaining methods delegate to the Account,
 * Validation and Functions API classes through ApiCall.of. getCompaniesByServiceOfferingName
 * reuses OfferingServiceImpl.subscribed to test subscriptions.
 */
package com.ibm.crl.wds.op.client.service.impl;

import com.ibm.crl.json4j.util.JsonUtils;
import com.ibm.crl.wds.op.client.api.Account;
import com.ibm.crl.wds.op.client.api.Functions;
import com.ibm.crl.wds.op.client.api.Validation;
import com.ibm.crl.wds.op.client.exception.J2OException;
import com.ibm.crl.wds.op.client.exception.O2JException;
import com.ibm.crl.wds.op.client.exception.RMIException;
import com.ibm.crl.wds.op.client.pojo.Company;
import com.ibm.crl.wds.op.client.pojo.ServiceOffering;
import com.ibm.crl.wds.op.client.service.CompanyService;
import com.ibm.crl.wds.op.client.util.PropertyUtil;
import com.ibm.crl.wds.op.client.util.RestUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class CompanyServiceImpl implements CompanyService{

	private static Logger logger = Logger.getLogger(CompanyServiceImpl.class.getName());

	/**
	 * Read once from the property appID when the class is initialised; each of the three
	 * hand-built requests in this class carries it.
	 */
	private static String appID = PropertyUtil.getPropertiesValueByKey("appID");
	
	@Override
	public List<Company> getCompanies() throws O2JException, IOException, J2OException, RMIException {
		// Returned as is when the reply holds no companies, so callers get an empty list rather
		// than null.
		List<Company> companys = new ArrayList<Company>();
		// Only the appID is signed here; the content and its signature are sent alongside the JSON
		// request.
		String content = appID;
		String sign = RestUtil.getSignContentByPrivateKey(content);
		String appIDJsonRequest = null;
		try {
			appIDJsonRequest = JsonUtils.objectConvertToJson(
					new Object[] { appID },
					new String[] { "OP_JS_APPID" });

			// Sends the JSON request under the method name getCompanies and the key OP_APPID,
			// together with the signed content; the reply string is parsed next.
			String responseStr = RestUtil
					.ExecuteRemoteMethod(
							appIDJsonRequest,
							"getCompanies",
							"OP_APPID",
							content, sign);
			
			// The reply's OP_COMPANYS entry is read as an array; each element is turned back into
			// text and parsed on its own as a Company.
			Object[] objArray = JsonUtils.jsonConvertToObject(
						responseStr,
						"OP_COMPANYS");

			// Both branches return the same list, so an empty array yields an empty list.
			if (objArray.length > 0) {
				for (Object obj : objArray) {
					Company company = (Company) JsonUtils
							.jsonConvertToObject(obj.toString(), Company.class);
					companys.add(company);
				}
				return companys;
			} else {
				return companys;
			}

		} catch (com.ibm.crl.json4j.exception.O2JException e) {
			// Library conversion exceptions are rethrown as the client's exception types, carrying
			// only the message; IOException and RMIException are logged and rethrown unchanged.
			logger.info(e.getMessage());
			throw new O2JException(e.getMessage());
		} catch (IOException e) {
			logger.info(e.getMessage());
			throw e;
		} catch (com.ibm.crl.json4j.exception.J2OException e) {
			logger.info(e.getMessage());
			throw new J2OException(e.getMessage());
		}catch (RMIException rimE){
			logger.info(rimE.getMessage());
			throw rimE;
		}
	}

	@Override
	public Company getCompany(String companyID) throws O2JException, IOException, J2OException, RMIException {
		// Only companyID is signed, though the request also carries appID.
		String content = companyID;
		String sign = RestUtil.getSignContentByPrivateKey(content);
		String companyID_appIDJsonRequest = null;
		try {
			companyID_appIDJsonRequest = JsonUtils.objectConvertToJson(
					new Object[]{companyID,appID}, 
					new String[]{"OP_JS_COMPANYID",
					"OP_JS_APPID"});
			
			String responseStr = RestUtil.ExecuteRemoteMethod(
					companyID_appIDJsonRequest, 
					"getCompanyByID",
					"OP_CID_APPID",
					content, sign);
			
			// The reply's OP_COMPANY entry is parsed straight into a single Company instead of an
			// array.
			return (Company) JsonUtils.jsonConvertToObject(
						responseStr,
						"OP_COMPANY", 
						Company.class);
		} catch (com.ibm.crl.json4j.exception.O2JException e) {
			logger.info(e.getMessage());
			throw new O2JException(e.getMessage());
		} catch (IOException e) {
			logger.info(e.getMessage());
			throw e;
		} catch (com.ibm.crl.json4j.exception.J2OException e) {
			logger.info(e.getMessage());
			throw new J2OException(e.getMessage());
		}catch (RMIException rimE){
			logger.info(rimE.getMessage());
			throw rimE;
		}
	}

	@Override
	public List<Company> getCompaniesByServiceName(String serviceName)
			throws O2JException, IOException, J2OException, RMIException {
		if(serviceName==null||serviceName.trim().equals("")){
			logger.info("WDSOPClient METHOD getCompaniesByServiceName parameter is null!");	
		}
		List<Company> companies = new ArrayList<Company>();
		// The service name is the signed content, as companyID is in getCompany.
		String content = serviceName;
		String sign = RestUtil.getSignContentByPrivateKey(content);
		String serviceName_appIDJsonRequest = null;
		try {
			serviceName_appIDJsonRequest = JsonUtils.objectConvertToJson(
					new Object[]{serviceName,appID}, 
					new String[]{"OP_JS_SERVICENAME",
					"OP_JS_APPID"});
			
			String responseStr = RestUtil.ExecuteRemoteMethod(
					serviceName_appIDJsonRequest, 
					"getCompaniesBySVCNM",
					"OP_SVCNM_APPID", 
					content, sign);
			
			// Reply parsing and error mapping follow getCompanies, with the method name
			// getCompaniesBySVCNM.
			Object[] objArray = JsonUtils.jsonConvertToObject(
					responseStr,
					"OP_COMPANYS");

			if (objArray.length > 0) {
				for (Object obj : objArray) {
					Company company = (Company) JsonUtils
							.jsonConvertToObject(obj.toString(), Company.class);
					companies.add(company);
				}
				return companies;
			} else {
				return companies;
			}

		} catch (com.ibm.crl.json4j.exception.O2JException e) {
			logger.info(e.getMessage());
			throw new O2JException(e.getMessage());
		} catch (IOException e) {
			logger.info(e.getMessage());
			throw e;
		} catch (com.ibm.crl.json4j.exception.J2OException e) {
			logger.info(e.getMessage());
			throw new J2OException(e.getMessage());
		}catch (RMIException rimE){
			logger.info(rimE.getMessage());
			throw rimE;
		}
	}

	@Override
	public List<Company> getCompaniesByServiceOfferingName(
			String serviceOfferingName) throws O2JException, IOException,
			J2OException, RMIException {
		// The first pass keeps every offering whose name equals serviceOfferingName; several
		// offerings may share the name.
		List<ServiceOffering> named = new ArrayList<ServiceOffering>();
		for (ServiceOffering offering : ApiCall.of(() -> Account.getServiceOfferings())) {
			if (offering.getOfferingName().equals(serviceOfferingName)) {
				named.add(offering);
			}
		}
		List<Company> companies = new ArrayList<Company>();
		// The second pass keeps a company if it subscribes to at least one named offering. For 3
		// named offerings and 10 companies this makes up to 30 subscription lookups. If no
		// offering has the name, named is empty and no company is returned.
		for (Company company : ApiCall.of(() -> Account.getCompanies())) {
			if (!OfferingServiceImpl.subscribed(company.getCompanyID(), named).isEmpty()) {
				companies.add(company);
			}
		}
		return companies;
	}

	@Override
	public boolean validateCompany(String companyID) throws O2JException, IOException, J2OException, RMIException {
		// Returns the validateResult flag of the validation reply.
		return ApiCall.of(() -> Validation.validateCompanyByID(companyID)).getValidateResult();
	}

	@Override
	public boolean validateCompanyByServiceName(String companyID,
			String serviceName) throws O2JException, IOException, J2OException, RMIException {
		// Same as validateCompany, but the check is scoped to one service.
		return ApiCall.of(() -> Validation.validateCompanyByCompanyID_ServiceName(companyID, serviceName)).getValidateResult();
	}

	/**
	 * Returns whatever string Functions.createCompany yields for the new company.
	 */
	public String registerCompany(Company company) throws O2JException, IOException, J2OException, RMIException{
		return ApiCall.of(() -> Functions.createCompany(company));
	}	
	
	public void unregisterCompany(String companyID) throws O2JException, IOException, J2OException, RMIException {
		// The result of the delete call is discarded.
		ApiCall.of(() -> Functions.deleteCompany(companyID));
	}
	
	public void updateCompany(Company company){
		return;
	}	

}
