/*
 * Fetches configuration records from a remote service for a company, scoped by service name,
 * master data ID or both, and picks single values out of them by code. Each list method checks its
 * arguments, signs the '&'-joined values, and sends them with a JSON request that also carries the
 * application ID. It then turns each element of the named response array into a Configuration. The
 * three value methods call a list method and return the value of the first record whose code
 * matches, or an empty string when none does. The only shared state is the application ID, which
 * is read once from properties.
 */
package com.ibm.crl.wds.op.client.api;

import com.ibm.crl.json4j.util.JsonUtils;
import com.ibm.crl.wds.op.client.exception.IllegaParameterException;
import com.ibm.crl.wds.op.client.exception.J2OException;
import com.ibm.crl.wds.op.client.exception.O2JException;
import com.ibm.crl.wds.op.client.exception.RMIException;
import com.ibm.crl.wds.op.client.pojo.Configuration;
import com.ibm.crl.wds.op.client.util.PropertyUtil;
import com.ibm.crl.wds.op.client.util.RestUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * All methods are static, so callers use the class without creating an instance. Nothing is kept
 * between calls except the two static fields.
 */
public class Configurations {
	private static Logger logger = Logger.getLogger(Configurations.class.getName());

	/**
	 * Read once when the class is loaded, so later changes to the property are not seen. It goes
	 * into every JSON request but is not part of the signed content string.
	 */
	private static String appID = PropertyUtil.getPropertiesValueByKey("appID");

	public static List<Configuration> getServiceConfigurationsByCompanyID_ServiceName_MasterDataID(String companyID,
			String serviceName, String masterDataID) throws IllegaParameterException, O2JException,
			IOException, J2OException, RMIException {

		// Blank means null or whitespace only, and any blank argument stops the call before
		// anything is signed or sent. A padded value such as " x " passes the check and is used
		// untrimmed.
		if (companyID == null || companyID.trim().equals("") || serviceName == null || serviceName.trim().equals("")
				|| masterDataID == null || masterDataID.trim().equals(""))
			throw new IllegaParameterException(
					"WDSOPClient METHOD getServiceConfigurationsByCompanyID_ServiceName_MasterDataID parameter is null!");

		List<Configuration> configurations = new ArrayList<Configuration>();

		// The '&'-joined parameters are signed and sent along with the request
		String content = companyID + "&" + serviceName + "&" + masterDataID;
		// Signing happens outside the try, so anything it throws skips the printing and conversion
		// in the catch blocks below. For arguments C1, S1 and M1 the signed string is C1&S1&M1, in
		// the same order as the JSON keys.
		String sign = RestUtil.getSignContentByPrivateKey(content);

		String companyID_serviceName_masterDataIDJsonRequest = null;
		try {
			// The value and key arrays are parallel: the n-th value is stored under the n-th key,
			// with appID last. Adding a parameter therefore means extending both arrays at the
			// same position.
			companyID_serviceName_masterDataIDJsonRequest = JsonUtils.objectConvertToJson(
					new Object[] { companyID, serviceName, masterDataID, appID },
					new String[] { "OP_JS_COMPANYID", "OP_JS_SERVICENAME", "OP_JS_MASTERDATAID", "OP_JS_APPID" });

			// The remote method name and the parameter-set name go with this exact argument
			// combination. The content and sign passed here are the same string that was signed
			// and its signature.
			String responseStr = RestUtil.ExecuteRemoteMethod(companyID_serviceName_masterDataIDJsonRequest,
					"getServiceConfigurationsByCID_SVCNM_MID", "OP_CID_SVCNM_MID_APPID", content, sign);

			// Service lookups read the array under OP_SERVICECONFIGURATIONS. An empty array leaves
			// the list empty, and that empty list is returned rather than null.
			Object[] objArray = JsonUtils.jsonConvertToObject(responseStr, "OP_SERVICECONFIGURATIONS");
			if (objArray.length > 0)
				for (Object obj : objArray) {
					// Each array element is turned back into JSON text with toString and then
					// mapped onto a Configuration, keeping the server's order.
					Configuration configuration = (Configuration) JsonUtils.jsonConvertToObject(obj.toString(),
							Configuration.class);
					configurations.add(configuration);
				}
		} catch (com.ibm.crl.json4j.exception.J2OException j2oE) {
			// Library conversion exceptions are printed, then rethrown as the client's own
			// exception types carrying only the message, so callers never see json4j types.
			j2oE.printStackTrace();
			throw new J2OException(j2oE.getMessage());
		} catch (com.ibm.crl.json4j.exception.O2JException o2jE) {
			o2jE.printStackTrace();
			throw new O2JException(o2jE.getMessage());
		} catch (IOException e) {
			// I/O and remote-call failures are rethrown unchanged, after being printed or logged
			// at info level.
			System.out.println(e.getMessage());
			throw e;
		} catch (RMIException rimE) {
			logger.info(rimE.getMessage());
			throw rimE;
		}
		return configurations;
	}

	public static List<Configuration> getServiceConfigurationsByCompanyID_ServiceName(String companyID,
			String serviceName) throws IllegaParameterException, O2JException, IOException, J2OException, RMIException {

		if (companyID == null || companyID.trim().equals("") || serviceName == null || serviceName.trim().equals(""))
			throw new IllegaParameterException(
					"WDSOPClient METHOD getServiceConfigurationsByCompanyID_ServiceName parameter is null!");

		List<Configuration> configurations = new ArrayList<Configuration>();

		// The '&'-joined parameters are signed and sent along with the request
		String content = companyID + "&" + serviceName;
		// Here the signed string is only companyID&serviceName, for example C1&S1, with no master
		// data part.
		String sign = RestUtil.getSignContentByPrivateKey(content);

		String companyID_serviceNameJsonRequest = null;
		try {
			companyID_serviceNameJsonRequest = JsonUtils.objectConvertToJson(
					new Object[] { companyID, serviceName, appID },
					new String[] { "OP_JS_COMPANYID", "OP_JS_SERVICENAME", "OP_JS_APPID" });

			// Uses the two-argument remote method and parameter-set name. Neither the JSON nor the
			// content includes a master data ID.
			String responseStr = RestUtil.ExecuteRemoteMethod(companyID_serviceNameJsonRequest,
					"getServiceConfigurationsByCID_SVCNM", "OP_CID_SVCNM_APPID", content, sign);

			Object[] objArray = JsonUtils.jsonConvertToObject(responseStr, "OP_SERVICECONFIGURATIONS");
			if (objArray.length > 0)
				for (Object obj : objArray) {
					Configuration configuration = (Configuration) JsonUtils.jsonConvertToObject(obj.toString(),
							Configuration.class);
					configurations.add(configuration);
				}
		} catch (com.ibm.crl.json4j.exception.J2OException j2oE) {
			j2oE.printStackTrace();
			throw new J2OException(j2oE.getMessage());
		} catch (com.ibm.crl.json4j.exception.O2JException o2jE) {
			o2jE.printStackTrace();
			throw new O2JException(o2jE.getMessage());
		} catch (IOException e) {
			System.out.println(e.getMessage());
			throw e;
		} catch (RMIException rimE) {
			logger.info(rimE.getMessage());
			throw rimE;
		}
		return configurations;
	}

	public static List<Configuration> getMasterDataConfigurationsByCompanyID_MasterDataID(String companyID,
			String masterDataID) throws IllegaParameterException, O2JException, IOException, J2OException, RMIException {

		if (companyID == null || companyID.trim().equals("") || masterDataID == null || masterDataID.trim().equals(""))
			throw new IllegaParameterException(
					"WDSOPClient METHOD getMasterDataConfigurationsByCompanyID_MasterDataID parameter is null!");

		List<Configuration> configurations = new ArrayList<Configuration>();

		// The '&'-joined parameters are signed and sent along with the request
		String content = companyID + "&" + masterDataID;
		// The signed string is companyID&masterDataID, for example C1&M1.
		String sign = RestUtil.getSignContentByPrivateKey(content);

		String companyID_masterDataIDJsonRequest = null;
		try {
			companyID_masterDataIDJsonRequest = JsonUtils
					.objectConvertToJson(new Object[] { companyID, masterDataID, appID },
							new String[] { "OP_JS_COMPANYID", "OP_JS_MASTERDATAID", "OP_JS_APPID" });

			String responseStr = RestUtil.ExecuteRemoteMethod(companyID_masterDataIDJsonRequest,
					"getMasterDataConfigurationsByCID_MID", "OP_CID_MID_APPID", content, sign);

			// Master data lookups read a different response key, OP_MIDCONFIGURATIONS, from the
			// one the service lookups use.
			Object[] objArray = JsonUtils.jsonConvertToObject(responseStr, "OP_MIDCONFIGURATIONS");
			if (objArray.length > 0)
				for (Object obj : objArray) {
					Configuration configuration = (Configuration) JsonUtils.jsonConvertToObject(obj.toString(),
							Configuration.class);
					configurations.add(configuration);
				}
		} catch (com.ibm.crl.json4j.exception.J2OException j2oE) {
			j2oE.printStackTrace();
			throw new J2OException(j2oE.getMessage());
		} catch (com.ibm.crl.json4j.exception.O2JException o2jE) {
			o2jE.printStackTrace();
			throw new O2JException(o2jE.getMessage());
		} catch (IOException e) {
			System.out.println(e.getMessage());
			throw e;
		} catch (RMIException rimE) {
			logger.info(rimE.getMessage());
			throw rimE;
		}

		return configurations;
	}

	public static String getMasterDataConfigurationValueByCompanyID_Code_MasterDataID(String companyID, String code,
			String masterDataID) throws IllegaParameterException, O2JException, IOException, J2OException,
			RMIException {

		if (companyID == null || companyID.trim().equals("") || masterDataID == null || masterDataID.trim().equals("")
				|| code == null || code.trim().equals(""))
			throw new IllegaParameterException(
					"WDSOPClient METHOD getMasterDataConfigurationValueByCompanyID_Code_MasterDataID parameter is null!");

		// Stays empty when no record matches, so an empty result covers both a missing code and a
		// stored empty value.
		String configValue = "";
		try {
			// The code is never sent to the server. The whole list for the company and master data
			// ID is fetched and filtered here, which costs one remote request per call.
			List<Configuration> configurations = getMasterDataConfigurationsByCompanyID_MasterDataID(companyID,
					masterDataID);
			for (Configuration configuration : configurations) {
				// Exact, case-sensitive match. When codes are duplicated, the first record in
				// response order wins because of the break.
				if (configuration.getCode().equals(code)) {
					configValue = configuration.getValue();
					break;
				}
			}
		} catch (com.ibm.crl.json4j.exception.J2OException j2oE) {
			// A failure in the list call surfaces as an exception, never as an empty string.
			j2oE.printStackTrace();
			throw new J2OException(j2oE.getMessage());
		} catch (com.ibm.crl.json4j.exception.O2JException o2jE) {
			o2jE.printStackTrace();
			throw new O2JException(o2jE.getMessage());
		} catch (IOException e) {
			System.out.println(e.getMessage());
			throw e;
		} catch (RMIException rimE) {
			logger.info(rimE.getMessage());
			throw rimE;
		}

		return configValue;
	}

	public static String getServiceConfigurationValueByCompanyID_ServiceName_Code(String companyID, String serviceName,
			String code) throws IllegaParameterException, O2JException, IOException, J2OException, RMIException {
		if (companyID == null || companyID.trim().equals("") || serviceName == null || serviceName.trim().equals("")
				|| code == null || code.trim().equals(""))
			throw new IllegaParameterException(
					"WDSOPClient METHOD getServiceConfigurationValueByCompanyID_ServiceName_Code parameter is null!");

		String configValue = "";
		try {
			// Delegates to the two-argument service lookup, so records tied to any master data are
			// not filtered out by master data ID here.
			List<Configuration> configurations = getServiceConfigurationsByCompanyID_ServiceName(companyID, serviceName);
			for (Configuration configuration : configurations) {
				if (configuration.getCode().equals(code)) {
					configValue = configuration.getValue();
					break;
				}
			}
		} catch (com.ibm.crl.json4j.exception.J2OException j2oE) {
			j2oE.printStackTrace();
			throw new J2OException(j2oE.getMessage());
		} catch (com.ibm.crl.json4j.exception.O2JException o2jE) {
			o2jE.printStackTrace();
			throw new O2JException(o2jE.getMessage());
		} catch (IOException e) {
			System.out.println(e.getMessage());
			throw e;
		} catch (RMIException rimE) {
			logger.info(rimE.getMessage());
			throw rimE;
		}
		return configValue;
	}

	public static String getServiceConfigurationValueByCompanyID_ServiceName_Code_MasterDataID(String companyID,
			String serviceName, String code, String masterDataID)
					throws IllegaParameterException, O2JException, IOException, J2OException, RMIException {
		if (companyID == null || companyID.trim().equals("") || serviceName == null || serviceName.trim().equals("")
				|| masterDataID == null || masterDataID.trim().equals("") || code == null || code.trim().equals(""))
			throw new IllegaParameterException(
					"WDSOPClient METHOD getServiceConfigurationValueByCompanyID_ServiceName_Code_MasterDataID parameter is null!");
		String configValue = "";
		try {
			// The code is checked for blankness but used only for the local filter. The remote
			// request is keyed by company, service name and master data ID, for example with
			// content C1&S1&M1.
			List<Configuration> configurations = getServiceConfigurationsByCompanyID_ServiceName_MasterDataID(companyID,
					serviceName, masterDataID);
			for (Configuration configuration : configurations) {
				// Same first-match rule as the other value lookups. If no record has this code,
				// the empty string set above is returned.
				if (configuration.getCode().equals(code)) {
					configValue = configuration.getValue();
					break;
				}
			}
		} catch (com.ibm.crl.json4j.exception.J2OException j2oE) {
			j2oE.printStackTrace();
			throw new J2OException(j2oE.getMessage());
		} catch (com.ibm.crl.json4j.exception.O2JException o2jE) {
			o2jE.printStackTrace();
			throw new O2JException(o2jE.getMessage());
		} catch (IOException e) {
			System.out.println(e.getMessage());
			throw e;
		} catch (RMIException rimE) {
			logger.info(rimE.getMessage());
			throw rimE;
		}
		return configValue;
	}
}
