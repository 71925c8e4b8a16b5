/*
 * Static client facade that fetches companies, users, service offerings, services, authorization
 * IDs and subscription IDs from a remote service. Every method follows the same sequence: pick a
 * content string, sign it with RestUtil.getSignContentByPrivateKey, encode the arguments as JSON
 * under fixed keys, and pass the JSON, remote method name, parameter tag, content and signature to
 * RestUtil.ExecuteRemoteMethod. The response string is then decoded by a fixed key into pojos. The
 * only shared state is the static appID, read once from properties when the class loads and added
 * to most request payloads. Library JSON exceptions are rethrown as the client's same-named
 * exceptions, while IOException and RMIException pass through unchanged.
 */
package com.ibm.crl.wds.op.client.api;

import com.ibm.crl.json4j.util.JsonUtils;
import com.ibm.crl.wds.op.client.exception.IllegaParameterException;
import com.ibm.crl.wds.op.client.exception.J2OException;
import com.ibm.crl.wds.op.client.exception.O2JException;
import com.ibm.crl.wds.op.client.exception.RMIException;
import com.ibm.crl.wds.op.client.exception.RemoteMethodException;
import com.ibm.crl.wds.op.client.pojo.Company;
import com.ibm.crl.wds.op.client.pojo.ConfigurationPoint;
import com.ibm.crl.wds.op.client.pojo.Service;
import com.ibm.crl.wds.op.client.pojo.ServiceOffering;
import com.ibm.crl.wds.op.client.pojo.User;
import com.ibm.crl.wds.op.client.util.PropertyUtil;
import com.ibm.crl.wds.op.client.util.RestUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * The Account Interface facade classes for service provider
 * 
 *
 */
public class Account {

	/**
	 * Shared by all methods; it logs caught exception messages and result sizes at info level.
	 */
	private static Logger logger = Logger.getLogger(Account.class.getName());
	/**
	 * Read once during class initialization, so a change to the property takes effect only when
	 * the class is loaded again. Most request payloads carry it under the key OP_JS_APPID, but
	 * only getUsersByCompanyID and getCompanies put it into the signed content.
	 */
	private static String appID = PropertyUtil.getPropertiesValueByKey("appID");
	/**
	 * Prefix that marks a remote failure. An offering ID, service ID, authorization ID or
	 * subscription ID that begins with this text makes the caller throw RemoteMethodException
	 * instead of returning the value.
	 */
	private static final String ERROR = "Error";

	/**
	 * getCompaniesByMasterDataID service
	 * 
	 * @param masterDataID
	 * @return
	 * @throws IllegaParameterException 
	 * @throws O2JException
	 * @throws J2OException
	 * @throws IOException
	 * @throws RMIException 
	 */
	public static List<Company> getCompaniesByMasterDataID(String masterDataID) throws O2JException,
					J2OException, IOException, IllegaParameterException, RMIException {
		// Rejects null, empty and whitespace-only IDs, such as "  ", before any signing or network
		// work happens. Those inputs go to the else branch and raise IllegaParameterException.
		if(masterDataID!=null && !masterDataID.trim().equals("")){
			List<Company> companys = new ArrayList<Company>();
			// Only the master data ID is signed. The appID travels in the JSON body but is not
			// part of the signature here.
			String content = masterDataID;
			// The signature is computed before the JSON is built, so the signed text must match
			// exactly what is passed as content to ExecuteRemoteMethod.
			String sign = RestUtil.getSignContentByPrivateKey(content);
			String masterDataID_appIDJsonRequest = null;
			try {
				// Values and keys are paired by position, so the Object array and the String array
				// must keep the same order and length.
				masterDataID_appIDJsonRequest = JsonUtils.objectConvertToJson(new Object[] {masterDataID, appID},
								new String[] { "OP_JS_MASTERDATAID", "OP_JS_APPID" });
	
				// The arguments are the JSON body, the remote method name, a parameter tag, the
				// signed content and its signature. The call returns the raw response text.
				String responseStr = RestUtil.ExecuteRemoteMethod(masterDataID_appIDJsonRequest, "getCompanysByMID", "OP_MID_APPID", content, sign);
				// Extracts the array stored under OP_COMPANYS. Each element is later turned back
				// into text with toString and decoded again as a Company.
				Object[] objArray = JsonUtils.jsonConvertToObject(responseStr, "OP_COMPANYS");
				// An empty array skips the loop, so the caller receives an empty list rather than
				// null.
				if (objArray.length > 0) {
					for (Object obj : objArray) {
						Company company = (Company) JsonUtils.jsonConvertToObject(obj.toString(), Company.class);
						companys.add(company);
					}
				}
				return companys;
			} catch (com.ibm.crl.json4j.exception.J2OException j2oE) {
				// The library exception is printed and converted to the client exception carrying
				// only its message; the original cause is not attached.
				j2oE.printStackTrace();
				throw new J2OException(j2oE.getMessage());
			} catch (com.ibm.crl.json4j.exception.O2JException o2jE) {
				o2jE.printStackTrace();
				throw new O2JException(o2jE.getMessage());
			} catch (IOException e) {
				// Network failures are logged with only their message and rethrown as the same
				// object, so callers still see the original type.
				logger.info(e.getMessage());
				throw e;
			} catch (RMIException rimE) {
				// Remote invocation failures from ExecuteRemoteMethod are logged and rethrown
				// unchanged.
				logger.info(rimE.getMessage());
				throw rimE;
			}
		}else{
			throw new IllegaParameterException("WDSOPClient METHOD getCompaniesByMasterDataID parameter is null!");
		}
	}

	/**
	 * getCompanyByID service
	 * 
	 * @param companyID
	 * @return
	 * @throws IllegaParameterException 
	 * @throws RMIException 
	 * @throws O2JException
	 * @throws IOException
	 * @throws J2OException
	 */
	public static Company getCompanyByID(String companyID) throws O2JException, J2OException, IOException, IllegaParameterException, RMIException {
		// Null or blank company IDs are rejected with IllegaParameterException before any request
		// is built.
		if(companyID!=null && !companyID.trim().equals("")){
			String content = companyID;
			String sign = RestUtil.getSignContentByPrivateKey(content);
			String companyID_appIDJsonRequest = null;
			try {
				companyID_appIDJsonRequest = JsonUtils.objectConvertToJson(new Object[] {companyID, appID},
								new String[] { "OP_JS_COMPANYID", "OP_JS_APPID" });
	
				// The signed content is the company ID alone, while the body also carries the
				// appID.
				String responseStr = RestUtil.ExecuteRemoteMethod(companyID_appIDJsonRequest, "getCompanyByID", "OP_CID_APPID", content, sign);
	
				// Decodes the single object under OP_COMPANY directly into a Company, with no
				// per-element loop as in the list methods.
				return (Company) JsonUtils.jsonConvertToObject(responseStr, "OP_COMPANY", Company.class);
			} catch (com.ibm.crl.json4j.exception.O2JException e) {
				logger.info(e.getMessage());
				// Here the library O2JException is only logged, not printed, before being
				// converted to the client type.
				throw new O2JException(e.getMessage());
			} catch (IOException e) {
				logger.info(e.getMessage());
				throw e;
			} catch (com.ibm.crl.json4j.exception.J2OException e) {
				logger.info(e.getMessage());
				throw new J2OException(e.getMessage());
			} catch (RMIException rimE) {
				logger.info(rimE.getMessage());
				throw rimE;
			}
		}else{
			throw new IllegaParameterException("WDSOPClient METHOD getCompanyByID parameter is null!");
		}

	}

	/**
	 * getUserByID service
	 * 
	 * @param userID
	 * @return
	 * @throws IllegaParameterException 
	 * @throws RMIException 
	 * @throws O2JException
	 * @throws IOException
	 * @throws J2OException
	 */
	public static User getUserByID(String userID) throws O2JException, J2OException,
					IOException, IllegaParameterException, RMIException {
		// Blank or null user IDs stop here with IllegaParameterException.
		if(userID!=null && !userID.trim().equals("")){
			String content = userID;
			String sign = RestUtil.getSignContentByPrivateKey(content);
			String userID_appIDJsonRequest = null;
			try {
				userID_appIDJsonRequest = JsonUtils.objectConvertToJson(new Object[] {userID, appID},
								new String[] { "OP_JS_USERID", "OP_JS_APPID" });
	
				String responseStr = RestUtil.ExecuteRemoteMethod(userID_appIDJsonRequest, "getUserByID", "OP_USERID_APPID", content, sign);
	
				// Reads the single user stored under OP_USER; no Error-prefix check is applied to
				// the result.
				return (User) JsonUtils.jsonConvertToObject(responseStr, "OP_USER", User.class);
			} catch (com.ibm.crl.json4j.exception.O2JException e) {
				logger.info(e.getMessage());
				throw new O2JException(e.getMessage());
			} catch (IOException e) {
				logger.info(e.getMessage());
				throw e;
			} catch (com.ibm.crl.json4j.exception.J2OException e) {
				logger.info(e.getMessage());
				throw new J2OException(e.getMessage());
			} catch (RMIException rimE) {
				logger.info(rimE.getMessage());
				throw rimE;
			}
		}else{
			throw new IllegaParameterException("WDSOPClient METHOD getUserByID parameter is null!");
		}
	}

	/**
	 * getUsersByCompanyID service
	 * 
	 * @param companyID
	 * @return
	 * @throws IllegaParameterException 
	 * @throws RMIException 
	 * @throws O2JException
	 * @throws IOException
	 * @throws J2OException
	 */
	public static List<User> getUsersByCompanyID(String companyID)
					throws O2JException, J2OException, IOException, IllegaParameterException, RMIException {
		// The company ID must be non-null and contain a non-whitespace character.
		if(companyID!=null && !companyID.trim().equals("")){
			List<User> users = new ArrayList<User>();
	
			// Unlike getCompanyByID, the signed text joins the company ID and appID with an
			// ampersand. For companyID "C1" and appID "A", the signed text is "C1&A".
			String content = companyID + "&" + appID;
			String sign = RestUtil.getSignContentByPrivateKey(content);
			String companyID_appIDJsonRequest = null;
			try {
				companyID_appIDJsonRequest = JsonUtils.objectConvertToJson(new Object[] {companyID, appID},
								new String[] { "OP_JS_COMPANYID", "OP_JS_APPID" });
	
				// The same OP_CID_APPID tag is used as in getCompanyByID, but with a different
				// remote method name.
				String responseStr = RestUtil.ExecuteRemoteMethod(companyID_appIDJsonRequest, "getCompanyUsersByCID_AppID", "OP_CID_APPID", content, sign);
				// Users come back as an array under OP_USERS, and each element is decoded
				// separately as a User.
				Object[] objArray = JsonUtils.jsonConvertToObject(responseStr, "OP_USERS");
				if (objArray.length > 0) {
					for (Object obj : objArray) {
						User user = (User) JsonUtils.jsonConvertToObject(obj.toString(), User.class);
						users.add(user);
					}
				}
				return users;
			} catch (com.ibm.crl.json4j.exception.O2JException e) {
				logger.info(e.getMessage());
				throw new O2JException(e.getMessage());
			} catch (IOException e) {
				logger.info(e.getMessage());
				throw e;
			} catch (com.ibm.crl.json4j.exception.J2OException e) {
				logger.info(e.getMessage());
				throw new J2OException(e.getMessage());
			} catch (RMIException rimE) {
				logger.info(rimE.getMessage());
				throw rimE;
			}
		}else{
			throw new IllegaParameterException("WDSOPClient METHOD getUsersByCompanyID parameter is null!");
		}
	}

	/**
	 * getUsersByCompanyID_MasterDataID service
	 * 
	 * @param companyID
	 * @param masterDataID
	 * @return
	 * @throws IllegaParameterException 
	 * @throws RMIException 
	 * @throws O2JException
	 * @throws IOException
	 * @throws J2OException
	 */
	public static List<User> getUsersByCompanyID_MasterDataID(String companyID,
					String masterDataID) throws O2JException, J2OException, IOException, IllegaParameterException, RMIException {
		// Both IDs are required; if either is null or blank the whole call is rejected.
		if(companyID!=null && !companyID.trim().equals("") && masterDataID!=null && !masterDataID.trim().equals("")){
		List<User> users = new ArrayList<User>();
		// The signature covers both IDs joined by an ampersand, such as "C1&M9". The appID is sent
		// in the JSON body but is not signed.
		String content = companyID + "&" + masterDataID;
		String sign = RestUtil.getSignContentByPrivateKey(content);
		String companyID_masterDataID_appIDJsonRequest = null;
		try {
			// Three values paired with three keys by position. The appID comes last in both
			// arrays.
			companyID_masterDataID_appIDJsonRequest = JsonUtils.objectConvertToJson(new Object[] {companyID, masterDataID, appID},
							new String[] { "OP_JS_COMPANYID", "OP_JS_MASTERDATAID", "OP_JS_APPID" });

			String responseStr = RestUtil.ExecuteRemoteMethod(companyID_masterDataID_appIDJsonRequest, "getCompanyUsersByCID_MID",
							"OP_CID_MID_APPID", content, sign);
			// The response key is the same OP_USERS used by the other user-list methods.
			Object[] objArray = JsonUtils.jsonConvertToObject(responseStr, "OP_USERS");
			if (objArray.length > 0) {
				for (Object obj : objArray) {
					User user = (User) JsonUtils.jsonConvertToObject(obj.toString(), User.class);
					users.add(user);
				}
			}
			return users;
		} catch (com.ibm.crl.json4j.exception.O2JException e) {
			logger.info(e.getMessage());
			throw new O2JException(e.getMessage());
		} catch (IOException e) {
			logger.info(e.getMessage());
			throw e;
		} catch (com.ibm.crl.json4j.exception.J2OException e) {
			logger.info(e.getMessage());
			throw new J2OException(e.getMessage());
		} catch (RMIException rimE) {
			logger.info(rimE.getMessage());
			throw rimE;
		}
		}else{
			throw new IllegaParameterException("WDSOPClient METHOD getUsersByCompanyID_MasterDataID parameter is null!");
		}
	}

	/**
	 * getUsersByMasterDataID service
	 * 
	 * @param masterDataID
	 * @return
	 * @throws IllegaParameterException 
	 * @throws RMIException 
	 * @throws O2JException
	 * @throws IOException
	 * @throws J2OException
	 */
	public static List<User> getUsersByMasterDataID(String masterDataID)
					throws O2JException, J2OException, IOException, IllegaParameterException, RMIException {
		// Validation matches the other single-ID methods: null or whitespace-only values throw.
		if(masterDataID!=null && !masterDataID.trim().equals("")){
		List<User> users = new ArrayList<User>();

		// Only the master data ID is signed, the same scheme as getCompaniesByMasterDataID.
		String content = masterDataID;
		String sign = RestUtil.getSignContentByPrivateKey(content);
		String masterDataID_appIDJsonRequest = null;
		try {
			masterDataID_appIDJsonRequest = JsonUtils.objectConvertToJson(new Object[] {masterDataID, appID},
							new String[] { "OP_JS_MASTERDATAID", "OP_JS_APPID" });

			// Shares the OP_MID_APPID tag with getCompaniesByMasterDataID but calls getUsersByMID.
			String responseStr = RestUtil.ExecuteRemoteMethod(masterDataID_appIDJsonRequest, "getUsersByMID", "OP_MID_APPID", content, sign);
			Object[] objArray = JsonUtils.jsonConvertToObject(responseStr, "OP_USERS");
			if (objArray.length > 0) {
				for (Object obj : objArray) {
					User user = (User) JsonUtils.jsonConvertToObject(obj.toString(), User.class);
					users.add(user);
				}
			}
			return users;
		} catch (com.ibm.crl.json4j.exception.O2JException e) {
			logger.info(e.getMessage());
			throw new O2JException(e.getMessage());
		} catch (IOException e) {
			logger.info(e.getMessage());
			throw e;
		} catch (com.ibm.crl.json4j.exception.J2OException e) {
			logger.info(e.getMessage());
			throw new J2OException(e.getMessage());
		} catch (RMIException rimE) {
			logger.info(rimE.getMessage());
			throw rimE;
		}
		}else{
			throw new IllegaParameterException("WDSOPClient METHOD getUsersByMasterDataID parameter is null!");
		}
	}

	/**
	 * getCompanies service
	 * 
	 * @return
	 * @throws RMIException 
	 * @throws O2JException
	 * @throws IOException
	 * @throws J2OException
	 */

	public static List<Company> getCompanies() throws O2JException, IOException, J2OException, RMIException {

		// There is no argument to validate; the request depends only on the appID loaded at class
		// initialization.
		List<Company> companys = new ArrayList<Company>();

		// The signed content is the appID itself, so every call from the same process signs the
		// same text.
		String content = appID;
		String sign = RestUtil.getSignContentByPrivateKey(content);
		String appIDJsonRequest = null;
		try {
			appIDJsonRequest = JsonUtils.objectConvertToJson(new Object[] { appID },
							new String[] { "OP_JS_APPID" });

			// The JSON body holds only the appID under OP_JS_APPID.
			String responseStr = RestUtil.ExecuteRemoteMethod(appIDJsonRequest, "getCompanies", "OP_APPID", content, sign);
			// Decoding mirrors getCompaniesByMasterDataID: an OP_COMPANYS array turned into
			// Company objects one by one.
			Object[] objArray = JsonUtils.jsonConvertToObject(responseStr, "OP_COMPANYS");
			if (objArray.length > 0) {
				for (Object obj : objArray) {
					Company company = (Company) JsonUtils.jsonConvertToObject(obj.toString(), Company.class);
					companys.add(company);
				}
			}
			return companys;
		} catch (com.ibm.crl.json4j.exception.O2JException e) {
			logger.info(e.getMessage());
			throw new O2JException(e.getMessage());
		} catch (IOException e) {
			logger.info(e.getMessage());
			throw e;
		} catch (com.ibm.crl.json4j.exception.J2OException e) {
			logger.info(e.getMessage());
			throw new J2OException(e.getMessage());
		} catch (RMIException rimE) {
			logger.info(rimE.getMessage());
			throw rimE;
		}
	}

	/**
	 * getCompaniesByServiceName service
	 * 
	 * @param serviceName
	 * @return
	 * @throws IllegaParameterException 
	 * @throws RMIException 
	 * @throws O2JException
	 * @throws IOException
	 * @throws J2OException
	 */
	public static List<Company> getCompaniesByServiceName(String serviceName)
					throws O2JException, IOException, J2OException, IllegaParameterException, RMIException {
		// A null or blank service name throws IllegaParameterException before signing.
		if(serviceName!=null && !serviceName.trim().equals("")){
		List<Company> companys = new ArrayList<Company>();

		// Only the service name is signed; the appID is not part of the signed text.
		String content = serviceName;
		String sign = RestUtil.getSignContentByPrivateKey(content);
		String serviceName_appIDJsonRequest = null;
		try {
			serviceName_appIDJsonRequest = JsonUtils.objectConvertToJson(new Object[] {serviceName, appID},
							new String[] { "OP_JS_SERVICENAME", "OP_JS_APPID" });

			String responseStr = RestUtil.ExecuteRemoteMethod(serviceName_appIDJsonRequest, "getCompaniesBySVCNM", "OP_SVCNM_APPID", content, sign);


			// Companies are read from the same OP_COMPANYS key as the other company-list calls.
			Object[] objArray = JsonUtils.jsonConvertToObject(responseStr, "OP_COMPANYS");
			if (objArray.length > 0) {
				for (Object obj : objArray) {
					Company company = (Company) JsonUtils.jsonConvertToObject(obj.toString(), Company.class);
					companys.add(company);
				}
			}
			return companys;
		} catch (com.ibm.crl.json4j.exception.O2JException e) {
			logger.info(e.getMessage());
			throw new O2JException(e.getMessage());
		} catch (IOException e) {
			logger.info(e.getMessage());
			throw e;
		} catch (com.ibm.crl.json4j.exception.J2OException e) {
			logger.info(e.getMessage());
			throw new J2OException(e.getMessage());
		} catch (RMIException rimE) {
			logger.info(rimE.getMessage());
			throw rimE;
		}
		}else{
			throw new IllegaParameterException("WDSOPClient METHOD getCompaniesByServiceName parameter is null!");
		}
	}

	/**
	 * getCompaniesByServiceName_MasterDataID service
	 * 
	 * @param serviceName
	 * @param masterDataID
	 * @return
	 * @throws IllegaParameterException 
	 * @throws RMIException 
	 * @throws O2JException
	 * @throws IOException
	 * @throws J2OException
	 */
	public static List<Company> getCompaniesByServiceName_MasterDataID(String serviceName, String masterDataID)
					throws IllegaParameterException, O2JException, IOException, J2OException, RMIException {
		// Both the service name and the master data ID must be non-blank.
		if(serviceName!=null && !serviceName.trim().equals("") && masterDataID!=null && !masterDataID.trim().equals("")){
		List<Company> companys = new ArrayList<Company>();

		// For serviceName "billing" and masterDataID "M9", the signed text is "billing&M9".
		String content = serviceName + "&" + masterDataID;
		String sign = RestUtil.getSignContentByPrivateKey(content);
		String serviceName_masterDataID_appIDJsonRequest = null;
		try {
			serviceName_masterDataID_appIDJsonRequest = JsonUtils.objectConvertToJson(new Object[] {serviceName, masterDataID, appID},
							new String[] { "OP_JS_SERVICENAME", "OP_JS_MASTERDATAID", "OP_JS_APPID" });

			// The remote method is getCompaniesBySVCNM_MID. The tag string is passed exactly as
			// written.
			String responseStr = RestUtil.ExecuteRemoteMethod(serviceName_masterDataID_appIDJsonRequest, "getCompaniesBySVCNM_MID",
							"OP_SVCNM_MID__APPID", content, sign);

			Object[] objArray = JsonUtils.jsonConvertToObject(responseStr, "OP_COMPANYS");
			if (objArray.length > 0) {
				for (Object obj : objArray) {
					Company company = (Company) JsonUtils.jsonConvertToObject(obj.toString(), Company.class);
					companys.add(company);
				}
			}
			return companys;
		} catch (com.ibm.crl.json4j.exception.O2JException e) {
			logger.info(e.getMessage());
			throw new O2JException(e.getMessage());
		} catch (IOException e) {
			logger.info(e.getMessage());
			throw e;
		} catch (com.ibm.crl.json4j.exception.J2OException e) {
			logger.info(e.getMessage());
			throw new J2OException(e.getMessage());
		} catch (RMIException rimE) {
			logger.info(rimE.getMessage());
			throw rimE;
		}
		}else{
			throw new IllegaParameterException("WDSOPClient METHOD getCompaniesByServiceName_MasterDataID parameter is null!");
		}
	}
	
	/**
	 * get service offerings
	 * 
	 * @return
	 * @throws IllegaParameterException
	 * @throws RMIException
	 * @throws J2OException
	 * @throws RemoteMethodException
	 */
	public static List<ServiceOffering> getServiceOfferings() throws IllegaParameterException, J2OException, RMIException, RemoteMethodException,
					Exception {
		// No input checks are done; the method declares Exception, so callers must handle any
		// failure type.
		List<ServiceOffering> serviceOfferings = new ArrayList<ServiceOffering>();

		// This call has no parameters, so the fixed "#" is signed and an empty JSON object is sent.
		String content = "#";
		// The fixed "#" is signed, so the signature does not depend on any caller input.
		String sign = RestUtil.getSignContentByPrivateKey(content);
		String jsonString = "{}";
		try {
			// Uses the OP_APPINSTANCE_ID tag, and the empty JSON body carries no appID.
			String responseStr = RestUtil.ExecuteRemoteMethod(jsonString, "getServiceOfferings", "OP_APPINSTANCE_ID", content, sign);

			Object[] objArray = JsonUtils.jsonConvertToObject(responseStr, "OP_SERVICEOFFERINGS");
			if (objArray.length > 0) {
				for (Object obj : objArray) {
					// A new map is built for each element. It names the nested fields "services"
					// and "configurationPoints" and the classes their contents are decoded into.
					Map<String, Class> convertMap = new HashMap<String, Class>();
					convertMap.put("services", Service.class);
					convertMap.put("configurationPoints", ConfigurationPoint.class);
					ServiceOffering so = (ServiceOffering) JsonUtils.jsonConvertToObject(obj.toString(), ServiceOffering.class, convertMap);
					// An offering whose ID starts with "Error" aborts the whole call. Offerings
					// already collected are discarded and RemoteMethodException is thrown.
					if (so.getOfferingID().startsWith(ERROR)) {
						throw new RemoteMethodException(ServiceOffering.class.getName()
										+ " --- Remote method<getServiceOfferings()> occur error ...");
					}
					serviceOfferings.add(so);
				}
			}
			// Logs the count of decoded offerings only on success; a failed call throws before
			// this point.
			logger.info("The size of ServiceOfferings are " + serviceOfferings.size());
			return serviceOfferings;
		} catch (com.ibm.crl.json4j.exception.J2OException j2oE) {
			j2oE.printStackTrace();
			throw new J2OException(j2oE.getMessage());
		} catch (RMIException rimE) {
			rimE.printStackTrace();
			throw rimE;
		} catch (RemoteMethodException rmE) {
			rmE.printStackTrace();
			throw rmE;
		} catch (Exception e) {
			// Anything not caught above, such as an IOException from the remote call, is printed
			// and rethrown unchanged.
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * getServicesByOfferingID
	 * 
	 * @param offeringID
	 * @throws IllegaParameterException
	 * @throws J2OException
	 * @throws O2JException
	 * @throws RMIException
	 * @throws RemoteMethodException
	 */
	public static List<Service> getServicesByOfferingID(String offeringID) throws IllegaParameterException, J2OException, O2JException,
					RMIException, RemoteMethodException, Exception {
		// There is no null or blank check on offeringID, unlike the company and user lookups.
		List<Service> services = new ArrayList<Service>();
		// The offering ID alone is signed and is the only value in the JSON body, so no appID is
		// sent.
		String content = offeringID;
		String sign = RestUtil.getSignContentByPrivateKey(content);
		String jsonString = null;
		try {
			jsonString = JsonUtils.objectConvertToJson(new Object[] {offeringID},
							new String[] { "OP_JS_SERVICEOFFERINGID" });

			// Uses the OP_SERVICEOFFERING_ID tag; services come back under OP_SERVICES.
			String responseStr = RestUtil.ExecuteRemoteMethod(jsonString, "getServicesByOfferingID", "OP_SERVICEOFFERING_ID", content, sign);

			Object[] objArray = JsonUtils.jsonConvertToObject(responseStr, "OP_SERVICES");
			if (objArray.length > 0) {
				for (Object obj : objArray) {
					Map<String, Class> convertMap = new HashMap<String, Class>();
					// Only configurationPoints is mapped, because a service's nested list holds
					// configuration points and no further services.
					convertMap.put("configurationPoints", ConfigurationPoint.class);
					Service service = (Service) JsonUtils.jsonConvertToObject(obj.toString(), Service.class, convertMap);
					// A service ID starting with "Error" turns the whole response into a
					// RemoteMethodException, even if earlier services decoded correctly.
					if (service.getServiceID().startsWith(ERROR)) {
						throw new RemoteMethodException(Service.class.getName()
										+ " --- Remote method<getServicesByOfferingID()> occur error ...");
					}
					services.add(service);
				}
			}

			// Reports how many services were decoded.
			logger.info("The size of BillingPolicyTemplate are " + services.size());

			return services;
		} catch (com.ibm.crl.json4j.exception.J2OException j2oE) {
			j2oE.printStackTrace();
			throw new J2OException(j2oE.getMessage());
		} catch (com.ibm.crl.json4j.exception.O2JException o2jE) {
			o2jE.printStackTrace();
			throw new O2JException(o2jE.getMessage());
		} catch (RMIException rimE) {
			rimE.printStackTrace();
			throw rimE;
		} catch (RemoteMethodException rmE) {
			rmE.printStackTrace();
			throw rmE;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * get Service authorizeID
	 * 
	 * @return
	 * @throws IllegaParameterException
	 * @throws RMIException
	 * @throws J2OException
	 * @throws O2JException
	 * @throws RemoteMethodException
	 */
	public static String getServiceAuthorizationByUserID_CompanyID_ServiceName_IndexValue(String userID,
					String companyID, String serviceName, String indexValue) throws IllegaParameterException, J2OException, O2JException,
					RMIException, RemoteMethodException, Exception {
		// Stays null until the response is decoded; it is returned only after passing the
		// Error-prefix check.
		String serviceAuthorizeID = null;
		// The four values are concatenated with no separator. For example, "u1", "c2", "svc" and
		// "9" sign as "u1c2svc9", and a null argument contributes the text "null".
		String content = userID + companyID + serviceName + indexValue;
		String sign = RestUtil.getSignContentByPrivateKey(content);
		String jsonString = null;
		try {
			// Four values paired by position with four keys. The appID is not included in this
			// payload.
			jsonString = JsonUtils.objectConvertToJson(new Object[] { userID, companyID, serviceName, indexValue },
							new String[] { "OP_JS_USERID", "OP_JS_COMPANYID", "OP_JS_SERVICENAME",
											"OP_JS_INDEXVALUE" });

			// The remote method name matches this method's own name and uses the
			// OP_SERVICEAUTHORIZATION tag.
			String responseStr = RestUtil.ExecuteRemoteMethod(jsonString, "getServiceAuthorizationByUserID_CompanyID_ServiceName_IndexValue", "OP_SERVICEAUTHORIZATION", content, sign);
			
			// Decodes the single string stored under OP_SERVICE_AUTHORIZEID.
			serviceAuthorizeID = (String) JsonUtils.jsonConvertToObject(responseStr, "OP_SERVICE_AUTHORIZEID", String.class);
			// An authorization ID beginning with "Error" is reported as a RemoteMethodException
			// instead of being returned.
			if (serviceAuthorizeID.startsWith(ERROR)) {
				throw new RemoteMethodException(String.class.getName()
						+ " --- Remote method<getServiceAuthorizationByUserID_CompanyID_ServiceName_IndexValue()> occur error ...");
			}
			// The authorization ID is written to the info log on every successful call.
			logger.info("The service authorizeID is " + serviceAuthorizeID);

			return serviceAuthorizeID;
		} catch (com.ibm.crl.json4j.exception.J2OException j2oE) {
			j2oE.printStackTrace();
			throw new J2OException(j2oE.getMessage());
		} catch (com.ibm.crl.json4j.exception.O2JException o2jE) {
			o2jE.printStackTrace();
			throw new O2JException(o2jE.getMessage());
		} catch (RMIException rimE) {
			rimE.printStackTrace();
			throw rimE;
		} catch (RemoteMethodException rmE) {
			rmE.printStackTrace();
			throw rmE;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	

	/**
	 * get the subscription id service
	 * 
	 * @param companyID
	 * @param serviceOfferingID
	 * @throws IllegaParameterException
	 * @throws RMIException
	 * @throws J2OException
	 * @throws O2JException
	 * @throws RemoteMethodException
	 */
	public static String getSubscriptionIDByCompanyID_ServiceOfferingID(String companyID, String serviceOfferingID) throws IllegaParameterException,
					J2OException, O2JException, RMIException, RemoteMethodException, Exception {
		// Stays null until decoded and checked against the Error prefix.
		String subscriptionID = null;
		// The company ID and offering ID are joined without a separator. For example, "C1" and
		// "SO2" are signed as "C1SO2".
		String content = companyID + serviceOfferingID;
		String sign = RestUtil.getSignContentByPrivateKey(content);
		String jsonString = null;
		try {
			// The JSON body holds only the two IDs; no appID is sent.
			jsonString = JsonUtils.objectConvertToJson(new Object[] {companyID,serviceOfferingID},
							new String[] { "OP_JS_COMPANYID","OP_JS_SERVICEOFFERINGID" });

			// Reuses the OP_SERVICEAUTHORIZATION tag, paired with the
			// getSubscriptionIDByCompanyID_ServiceOfferingID remote method.
			String responseStr = RestUtil.ExecuteRemoteMethod(jsonString, "getSubscriptionIDByCompanyID_ServiceOfferingID", "OP_SERVICEAUTHORIZATION", content, sign);

			// The result is read as a String from the OP_SUBSCRIPTION_ID key.
			subscriptionID = (String) JsonUtils.jsonConvertToObject(responseStr, "OP_SUBSCRIPTION_ID", String.class);
			// A subscription ID starting with "Error" is treated as a remote failure. The
			// exception text names the authorization method, not this one.
			if (subscriptionID.startsWith(ERROR)) {
				throw new RemoteMethodException(String.class.getName()
						+ " --- Remote method<getServiceAuthorizationByUserID_CompanyID_ServiceName_IndexValue()> occur error ...");
			}
			// The subscription ID is logged at info level before being returned.
			logger.info("The subscriptionID is " + subscriptionID);

			return subscriptionID;
		} catch (com.ibm.crl.json4j.exception.J2OException j2oE) {
			j2oE.printStackTrace();
			throw new J2OException(j2oE.getMessage());
		} catch (com.ibm.crl.json4j.exception.O2JException o2jE) {
			o2jE.printStackTrace();
			throw new O2JException(o2jE.getMessage());
		} catch (RMIException rimE) {
			rimE.printStackTrace();
			throw rimE;
		} catch (RemoteMethodException rmE) {
			rmE.printStackTrace();
			throw rmE;
		} catch (Exception e) {
			// Any remaining exception is printed and rethrown as the same object.
			e.printStackTrace();
			throw e;
		}
	}


	

}
