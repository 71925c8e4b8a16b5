/*
 * Wraps a set of remote validation calls that each check caller-supplied identifiers and return a
 * ValidationResult. Every public static method follows the same steps. It rejects null or blank
 * arguments and joins them with "&" into a content string. It signs that string with
 * RestUtil.getSignContentByPrivateKey and builds a JSON request from the arguments plus the shared
 * appID under fixed OP_JS_ keys. It sends the request with RestUtil.ExecuteRemoteMethod, naming a
 * remote operation and a request key, and maps the reply's OP_VALIDATION element back to a
 * ValidationResult. The appID, loaded once when the class initializes, is the only state the
 * methods share.
 */
package com.ibm.crl.wds.op.client.api;

import com.ibm.crl.json4j.util.JsonUtils;
import com.ibm.crl.wds.op.client.exception.IllegaParameterException;
import com.ibm.crl.wds.op.client.exception.J2OException;
import com.ibm.crl.wds.op.client.exception.O2JException;
import com.ibm.crl.wds.op.client.exception.RMIException;
import com.ibm.crl.wds.op.client.pojo.ValidationResult;
import com.ibm.crl.wds.op.client.util.PropertyUtil;
import com.ibm.crl.wds.op.client.util.RestUtil;

import java.io.IOException;
import java.util.logging.Logger;

/**
 * Static-only holder for the validation calls; nothing here depends on an instance, so callers use
 * the methods directly on the class.
 */
public class Validation {
	/**
	 * Used only in the RMIException handlers, which log the message at info level before
	 * rethrowing.
	 */
	private static Logger logger = Logger.getLogger(Validation.class.getName());

	/**
	 * Read by every method for the JSON request, and also part of the signed content in
	 * validateCompanyByID and validateUserByID.
	 */
	private static String appID;

	static {
		// Runs once when the class is loaded, so a later change to the property is not seen until
		// the class is loaded again; whatever PropertyUtil returns, including null, is used as is.
		appID = PropertyUtil.getPropertiesValueByKey("appID");
	}

	/**
	 * validate by company ID
	 *
	 * @param companyID
	 * @return <ValidationResult> result and message
	 * @throws IOException
	 * @throws J2OException
	 * @throws O2JException
	 * @throws RMIException
	 * @throws IllegaParameterException
	 */
	public static ValidationResult validateCompanyByID(String companyID) throws O2JException, J2OException,
			IOException, IllegaParameterException, RMIException {
		// trim() makes a whitespace-only ID count as empty; the check throws before any signing or
		// network work happens.
		if (companyID == null || companyID.trim().equals(""))
			throw new IllegaParameterException("WDSOPClient METHOD validateCompanyByID parameter is null!");

		// Never changed afterwards; it only feeds the fallback result built when the reply maps to
		// null.
		Boolean rst = false;

		// The signed string pairs the ID with appID, e.g. companyID "C1" and appID "A9" give
		// "C1&A9"; this same string is also passed to ExecuteRemoteMethod beside its signature, so
		// both must be built from one value.
		String content = companyID + "&" + appID;
		String sign = RestUtil.getSignContentByPrivateKey(content);

		String companyID_appIDJsonRequest = null;

		ValidationResult vr = null;
		// The try block covers JSON building, the remote call and reply parsing, so each failure
		// kind reaches the matching handler below.
		try {
			companyID_appIDJsonRequest = JsonUtils.objectConvertToJson(new Object[] { companyID, appID },
					new String[] { "OP_JS_COMPANYID", "OP_JS_APPID" });

			// "validateCompanyByCID_AppID" names the remote operation and "OP_CID_APPID" the
			// request key; each method pairs its own operation with its own key.
			String responseStr = RestUtil.ExecuteRemoteMethod(companyID_appIDJsonRequest, "validateCompanyByCID_AppID",
					"OP_CID_APPID", content, sign);
			// The reply is read from its OP_VALIDATION element and cast to ValidationResult; a
			// null mapping falls through to the fallback on return.
			vr = (ValidationResult) JsonUtils.jsonConvertToObject(responseStr, "OP_VALIDATION", ValidationResult.class);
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

		// Callers always get a non-null result on normal return: the server's result when mapped,
		// otherwise one built from false and a null message.
		return vr == null ? new ValidationResult(rst, null) : vr;
	}

	/**
	 * validate by companyID + masterDataID
	 *
	 * @param companyID
	 *            string
	 * @param masterDataID
	 *            string
	 * @return <ValidationResult> result and message
	 * @throws IOException
	 * @throws J2OException
	 * @throws O2JException
	 * @throws RMIException
	 * @throws IllegaParameterException
	 */
	public static ValidationResult validateCompanyByCompanyID_MasterDataID(String companyID, String masterDataID)
			throws O2JException, J2OException, IOException, IllegaParameterException, RMIException {
		// Both IDs must be non-null and non-blank; one bad argument rejects the whole call.
		if (companyID == null || companyID.trim().equals("") || masterDataID == null || masterDataID.trim().equals(""))
			throw new IllegaParameterException("WDSOPClient METHOD validateCompanyByCompanyID_MasterDataID parameter is null!");

		Boolean rst = false;

		// Unlike validateCompanyByID, the signed content holds the two IDs and not appID, e.g.
		// "C1" and "M7" give "C1&M7", while appID still travels in the JSON body.
		String content = companyID + "&" + masterDataID;
		String sign = RestUtil.getSignContentByPrivateKey(content);

		String companyID_masterDataIDJsonRequest = null;

		ValidationResult vr = null;
		try {
			// Values and key names are matched by position, so the two arrays must keep the same
			// order and length.
			companyID_masterDataIDJsonRequest = JsonUtils
					.objectConvertToJson(new Object[] { companyID, masterDataID, appID },
							new String[] { "OP_JS_COMPANYID", "OP_JS_MASTERDATAID", "OP_JS_APPID" });

			// Sent as operation "validateCompanyByCID_MID" under request key "OP_CID_MID_APPID".
			String responseStr = RestUtil.ExecuteRemoteMethod(companyID_masterDataIDJsonRequest,
					"validateCompanyByCID_MID", "OP_CID_MID_APPID", content, sign);
			vr = (ValidationResult) JsonUtils.jsonConvertToObject(responseStr, "OP_VALIDATION", ValidationResult.class);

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

		// Same fallback as the other methods: false with a null message when nothing was mapped.
		return vr == null ? new ValidationResult(rst, null) : vr;

	}

	/**
	 * validate by usrID
	 *
	 * @param userID
	 *            string
	 * @return <ValidationResult> result and message
	 * @throws IOException
	 * @throws J2OException
	 * @throws O2JException
	 * @throws RMIException
	 * @throws IllegaParameterException
	 */
	public static ValidationResult validateUserByID(String userID) throws O2JException, J2OException, IOException,
			IllegaParameterException, RMIException {
		// Whitespace-only user IDs are rejected here as well, before the private-key signing step.
		if (userID == null || userID.trim().equals(""))
			throw new IllegaParameterException("WDSOPClient METHOD validateUserByID parameter is null!");

		Boolean rst = false;

		// Signs user ID plus appID, e.g. "U1" and "A9" give "U1&A9", matching the pattern of
		// validateCompanyByID.
		String content = userID + "&" + appID;
		String sign = RestUtil.getSignContentByPrivateKey(content);

		String userID_appIDJsonRequest = null;

		ValidationResult vr = null;
		try {
			userID_appIDJsonRequest = JsonUtils.objectConvertToJson(new Object[] { userID, appID },
					new String[] { "OP_JS_USERID", "OP_JS_APPID" });

			// Uses operation "validateUserByUID_AppID" with request key "OP_USERID_APPID".
			String responseStr = RestUtil.ExecuteRemoteMethod(userID_appIDJsonRequest, "validateUserByUID_AppID",
					"OP_USERID_APPID", content, sign);

			vr = (ValidationResult) JsonUtils.jsonConvertToObject(responseStr, "OP_VALIDATION", ValidationResult.class);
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

		// A null mapping yields the false fallback rather than null.
		return vr == null ? new ValidationResult(rst, null) : vr;
	}

	/**
	 *
	 * validate by userID + ServiceInstanceID
	 *
	 * @param userID
	 *            string
	 * @param serviceInstanceID
	 *            string
	 * @return ValidationResult
	 * @throws IOException
	 * @throws J2OException
	 * @throws O2JException
	 * @throws RMIException
	 * @throws IllegaParameterException
	 */
	@Deprecated
	public static ValidationResult validateUserByUserID_ServiceInstanceID(String userID, String serviceInstanceID)
			throws O2JException, J2OException, IOException, IllegaParameterException, RMIException {
		// Either argument being null or blank rejects the call before anything is signed or sent.
		if (userID == null || userID.trim().equals("") || serviceInstanceID == null
				|| serviceInstanceID.trim().equals(""))
			throw new IllegaParameterException("WDSOPClient METHOD validateUserByUserID_ServiceInstanceID parameter is null!");

		Boolean rst = false;

		// Signs user ID and service instance ID only, e.g. "U1&S3"; appID is sent only in the JSON
		// body under OP_JS_APPID.
		String content = userID + "&" + serviceInstanceID;
		String sign = RestUtil.getSignContentByPrivateKey(content);

		String userID_serviceInstanceIDJsonRequest = null;

		ValidationResult vr = null;
		try {
			// The service instance ID goes under the key "OP_JS_SID", placed between the user ID
			// and appID.
			userID_serviceInstanceIDJsonRequest = JsonUtils
					.objectConvertToJson(new Object[] { userID, serviceInstanceID, appID },
							new String[] { "OP_JS_USERID", "OP_JS_SID", "OP_JS_APPID" });

			// Targets operation "validateUserByUID_SID" with request key "OP_USERID_SID_APPID".
			String responseStr = RestUtil.ExecuteRemoteMethod(userID_serviceInstanceIDJsonRequest,
					"validateUserByUID_SID", "OP_USERID_SID_APPID", content, sign);

			vr = (ValidationResult) JsonUtils.jsonConvertToObject(responseStr, "OP_VALIDATION", ValidationResult.class);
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

		// This method alone gives the fallback result the message "error" instead of null, so
		// callers that test the message see a different value here.
		return vr == null ? new ValidationResult(rst, "error") : vr;
	}

	/**
	 * validate by userID + masterDataID
	 *
	 * @param userID
	 *            string
	 * @param masterDataID
	 *            string
	 * @return result and it's message
	 * @throws IOException
	 * @throws J2OException
	 * @throws O2JException
	 * @throws RMIException
	 * @throws IllegaParameterException
	 */
	public static ValidationResult validateUserByUserID_MasterDataID(String userID, String masterDataID)
			throws O2JException, J2OException, IOException, IllegaParameterException, RMIException {

		// Same all-or-nothing check on user ID and master data ID.
		if (userID == null || userID.trim().equals("") || masterDataID == null || masterDataID.trim().equals(""))
			throw new IllegaParameterException("WDSOPClient METHOD validateUserByUserID_MasterDataID parameter is null!");

		Boolean rst = false;

		// Signed content is "userID&masterDataID", e.g. "U1&M7"; appID is left out of the
		// signature.
		String content = userID + "&" + masterDataID;
		String sign = RestUtil.getSignContentByPrivateKey(content);

		String userID_masterDataIDJsonRequest = null;

		ValidationResult vr = null;
		try {
			userID_masterDataIDJsonRequest = JsonUtils
					.objectConvertToJson(new Object[] { userID, masterDataID, appID },
							new String[] { "OP_JS_USERID", "OP_JS_MASTERDATAID", "OP_JS_APPID" });

			// Calls operation "validateUserByUID_MID" with request key "OP_USERID_MID_APPID".
			String responseStr = RestUtil.ExecuteRemoteMethod(userID_masterDataIDJsonRequest, "validateUserByUID_MID",
					"OP_USERID_MID_APPID", content, sign);

			vr = (ValidationResult) JsonUtils.jsonConvertToObject(responseStr, "OP_VALIDATION", ValidationResult.class);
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

		// Returns the mapped result or the false fallback with a null message.
		return vr == null ? new ValidationResult(rst, null) : vr;

	}

	/**
	 * validate by user id + service name + master data id
	 *
	 * @param userID
	 *            string
	 * @param serviceName
	 *            string
	 * @param masterDataID
	 *            string
	 * @return ValidationResult
	 * @throws O2JException
	 * @throws IOException
	 * @throws J2OException
	 * @throws RMIException
	 * @throws IllegaParameterException
	 */
	public static ValidationResult validateUserByUserID_ServiceName_MasterDataID(String userID, String serviceName,
			String masterDataID) throws O2JException, IOException, J2OException, IllegaParameterException, RMIException {

		// All three arguments are checked; any null or blank one throws IllegaParameterException.
		if (userID == null || userID.trim().equals("") || serviceName == null || serviceName.trim().equals("")
				|| masterDataID == null || masterDataID.trim().equals(""))
			throw new IllegaParameterException("WDSOPClient METHOD validateUserByUserID_ServiceName_MasterDataID parameter is null!");

		Boolean rst = false;

		// Three parts are joined in argument order, e.g. "U1", "svc" and "M7" give "U1&svc&M7";
		// swapping the order changes the signed string.
		String content = userID + "&" + serviceName + "&" + masterDataID;
		String sign = RestUtil.getSignContentByPrivateKey(content);

		String userID_serviceName_masterDataIDJsonRequest = null;

		ValidationResult vr = null;
		try {
			// Four values map by position onto four keys, with appID last as in every method.
			userID_serviceName_masterDataIDJsonRequest = JsonUtils.objectConvertToJson(
					new Object[] { userID, serviceName, masterDataID, appID },
					new String[] { "OP_JS_USERID", "OP_JS_SERVICENAME", "OP_JS_MASTERDATAID", "OP_JS_APPID" });

			// Operation "validateUserByUID_SVCNM_MID" with request key
			// "OP_USERID_SVCNM_MID_APPID".
			String responseStr = RestUtil.ExecuteRemoteMethod(userID_serviceName_masterDataIDJsonRequest,
					"validateUserByUID_SVCNM_MID", "OP_USERID_SVCNM_MID_APPID", content, sign);

			vr = (ValidationResult) JsonUtils.jsonConvertToObject(responseStr, "OP_VALIDATION", ValidationResult.class);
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

		// The false fallback keeps the return value non-null.
		return vr == null ? new ValidationResult(rst, null) : vr;
	}

	/**
	 * validate by userID + serviceName
	 *
	 * @param userID
	 *            string
	 * @param serviceName
	 *            string
	 * @return ValidationResult
	 * @throws IllegaParameterException
	 * @throws O2JException
	 * @throws IOException
	 * @throws J2OException
	 * @throws RMIException
	 */
	public static ValidationResult validateUserByUserID_ServiceName(String userID, String serviceName)
			throws IllegaParameterException, O2JException, IOException, J2OException, RMIException {

		// User ID and service name must both be non-blank.
		if (userID == null || userID.trim().equals("") || serviceName == null || serviceName.trim().equals(""))
			throw new IllegaParameterException("WDSOPClient METHOD validateUserByUserID_ServiceName parameter is null!");

		Boolean rst = false;

		// Signed content is "userID&serviceName", e.g. "U1&svc".
		String content = userID + "&" + serviceName;
		String sign = RestUtil.getSignContentByPrivateKey(content);

		String userID_serviceNameJsonRequest = null;

		ValidationResult vr = null;
		try {
			userID_serviceNameJsonRequest = JsonUtils
					.objectConvertToJson(new Object[] { userID, serviceName, appID },
							new String[] { "OP_JS_USERID", "OP_JS_SERVICENAME", "OP_JS_APPID" });

			// Operation "validateUserByUID_SVCNM" with request key "OP_USERID_SVCNM_APPID".
			String responseStr = RestUtil.ExecuteRemoteMethod(userID_serviceNameJsonRequest, "validateUserByUID_SVCNM",
					"OP_USERID_SVCNM_APPID", content, sign);

			vr = (ValidationResult) JsonUtils.jsonConvertToObject(responseStr, "OP_VALIDATION", ValidationResult.class);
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
		// Mapped result or the false fallback with a null message.
		return vr == null ? new ValidationResult(rst, null) : vr;
	}

	/**
	 * validate by companyID + serviceName + masterDAtaID
	 *
	 * @param companyID
	 *            string
	 * @param serviceName
	 *            string
	 * @param masterDataID
	 *            string
	 * @return ValidationResult
	 * @throws IllegaParameterException
	 * @throws O2JException
	 * @throws IOException
	 * @throws J2OException
	 * @throws RMIException
	 */
	public static ValidationResult validateCompanyByCompanyID_ServiceName_MasterDataID(String companyID,
			String serviceName, String masterDataID) throws IllegaParameterException, O2JException, IOException,
			J2OException, RMIException {

		// Company ID, service name and master data ID are all required and non-blank.
		if (companyID == null || companyID.trim().equals("") || serviceName == null || serviceName.trim().equals("")
				|| masterDataID == null || masterDataID.trim().equals(""))
			throw new IllegaParameterException("WDSOPClient METHOD validateCompanyByCompanyID_ServiceName_MasterDataID parameter is null!");

		Boolean rst = false;

		// Joined in argument order, e.g. "C1&svc&M7"; appID is not part of the signed content.
		String content = companyID + "&" + serviceName + "&" + masterDataID;

		String sign = RestUtil.getSignContentByPrivateKey(content);

		String companyID_serviceName_masterDataIDJsonRequest = null;

		ValidationResult vr = null;
		try {
			// Same positional pairing as the user variant, with OP_JS_COMPANYID replacing
			// OP_JS_USERID.
			companyID_serviceName_masterDataIDJsonRequest = JsonUtils.objectConvertToJson(
					new Object[] { companyID, serviceName, masterDataID, appID },
					new String[] { "OP_JS_COMPANYID", "OP_JS_SERVICENAME", "OP_JS_MASTERDATAID", "OP_JS_APPID" });

			// Operation "validateCompanyByCID_SVCNM_MID" with request key
			// "OP_CID_SVCNM_MID_APPID".
			String responseStr = RestUtil.ExecuteRemoteMethod(companyID_serviceName_masterDataIDJsonRequest,
					"validateCompanyByCID_SVCNM_MID", "OP_CID_SVCNM_MID_APPID", content, sign);

			vr = (ValidationResult) JsonUtils.jsonConvertToObject(responseStr, "OP_VALIDATION", ValidationResult.class);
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
		// Non-null return through the false fallback when nothing is mapped.
		return vr == null ? new ValidationResult(rst, null) : vr;
	}

	/**
	 * validate by companyID + serviceName
	 *
	 * @param companyID
	 *            string
	 * @param serviceName
	 *            string
	 * @return ValidationResult
	 * @throws IllegaParameterException
	 * @throws O2JException
	 * @throws IOException
	 * @throws J2OException
	 * @throws RMIException
	 */
	public static ValidationResult validateCompanyByCompanyID_ServiceName(String companyID, String serviceName)
			throws IllegaParameterException, O2JException, IOException, J2OException, RMIException {

		// Rejects a null or blank company ID or service name before signing.
		if (companyID == null || companyID.trim().equals("") || serviceName == null || serviceName.trim().equals(""))
			throw new IllegaParameterException("WDSOPClient METHOD validateCompanyByCompanyID_ServiceName parameter is null!");
		Boolean rst = false;

		// Signed content is "companyID&serviceName", e.g. "C1&svc".
		String content = companyID + "&" + serviceName;
		String sign = RestUtil.getSignContentByPrivateKey(content);

		String companyID_serviceNameJsonRequest = null;

		ValidationResult vr = null;
		try {
			companyID_serviceNameJsonRequest = JsonUtils
					.objectConvertToJson(new Object[] { companyID, serviceName, appID },
							new String[] { "OP_JS_COMPANYID", "OP_JS_SERVICENAME", "OP_JS_APPID" });
			// Operation "validateCompanyByCID_SVCNM" with request key "OP_CID_SVCNM_APPID".
			String responseStr = RestUtil.ExecuteRemoteMethod(companyID_serviceNameJsonRequest,
					"validateCompanyByCID_SVCNM", "OP_CID_SVCNM_APPID", content, sign);
			vr = (ValidationResult) JsonUtils.jsonConvertToObject(responseStr, "OP_VALIDATION", ValidationResult.class);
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

		// As in every method, the false result with a null message stands in for a reply that maps
		// to null.
		return vr == null ? new ValidationResult(rst, null) : vr;
	}
}
