/*
 * Holds string and integer constants for talking to a remote web service: POST parameter names,
 * JSON field names, response field names, error keys, remote method names, and numeric codes for
 * statuses, data types, offering types and billing items. Many values repeat under more than one
 * constant, and the constant names do not always spell their values. Before changing a string,
 * search the code for the value as well as the name. When a method name is passed to
 * RestUtil.ExecuteRemoteMethod, it becomes the last URL path segment. A request key passed there
 * becomes the name of the POST parameter that carries the URL-encoded JSON.
 */
package com.ibm.crl.wds.op.client.util;

/**
 * Holds only public static final fields set from literals, so each is a compile-time constant
 * copied into the classes that read it; after changing a value, every such class must be
 * recompiled or it keeps the old string.
 */
public class RestConstant {

	// JSON KEY
	public static final String comRequestkey = "OP_COMPANY";
	/**
	 * Same string OP_USER as user_RequestKey and userResponseKey.
	 */
	public static final String userRequestKey = "OP_USER";
	/**
	 * Same string OP_SUBSCRIPTION as subscription_RequestKey.
	 */
	public static final String subscriptionRequestKey = "OP_SUBSCRIPTION";
	public static final String assignmentRequestKey = "OP_ASSIGNMENT";

	/**
	 * Keys for whole objects in a JSON body start with OP_JS_, which keeps them apart from the OP_
	 * request keys above, e.g. OP_JS_COMPANY versus OP_COMPANY.
	 */
	public static final String comJsonKey = "OP_JS_COMPANY";
	public static final String userJsonKey = "OP_JS_USER";
	public static final String subscriptionJsonKey = "OP_JS_SUBSCRIPTION";
	public static final String assignmentJsonKey = "OP_JS_ASSIGNMENT";
	public static final String callbackResultJsonKey = "OP_JS_CALLBACK_RESULT";

	// the names of request methods
	public static final String createCompanyMethod = "createCompany";
	public static final String updateCompanyMethod = "updateCompany";
	public static final String deleteCompanyMethod = "deleteCompany";
	public static final String createUserMethod = "createUser";
	public static final String updateUserMethod = "updateUser";
	public static final String deleteUserMethod = "deleteUser";
	public static final String createSubscriptionMethod = "createSubscription";
	public static final String updateSubscriptionMethod = "updateSubscription";
	public static final String deleteSubscriptionMethod = "deleteSubscription";
	public static final String createAssignmentMethod = "createAssignment";
	public static final String deleteAssignmentMethod = "deleteAssignment";

	// JSON keys
	public static final String companyIDJsonKey = "OP_JS_COMPANYID";
	/**
	 * Each identifier key in this block is OP_JS_ followed by the field name in capitals, e.g.
	 * userIDJsonKey is OP_JS_USERID; serviceInstanceIDJsonKey is the one exception.
	 */
	public static final String userIDJsonKey = "OP_JS_USERID";
	public static final String indexValueJsonKey = "OP_JS_INDEXVALUE";
	public static final String masterDataIDJsonKey = "OP_JS_MASTERDATAID";
	public static final String masterDataNameJsonKey = "OP_JS_MASTERDATANAME";
	public static final String serviceNameJsonKey = "OP_JS_SERVICENAME";
	public static final String appInstanceNameJsonKey = "OP_JS_APPINSTANCENAME";
	public static final String appIDJsonKey = "OP_JS_APPID";
	/**
	 * Its value is the short OP_JS_SID, so a text search for the long field name will not find
	 * where it is sent or read.
	 */
	public static final String serviceInstanceIDJsonKey = "OP_JS_SID";

	// JSON keys
	public static final String appInstanceObjectJsonKey = "OP_JS_OBJECT_APPINSTANCE";
	
	/**
	 * Same OP_JS_ plus capitals pattern, e.g. renewPeriodJsonKey is OP_JS_RENEWPERIOD.
	 */
	public static final String serviceOfferingIDJsonKey = "OP_JS_SERVICEOFFERINGID";
	public static final String serviceOfferingNameJsonKey = "OP_JS_SERVICEOFFERINGNAME";
	public static final String subscriptionIDJsonKey = "OP_JS_SUBSCRIPTIONID";
	public static final String renewPeriodJsonKey = "OP_JS_RENEWPERIOD";
	public static final String billingPolicyJsonKey = "OP_JS_BILLINGPOLICY";


	// request keys
	public static final String companyIDRequestKey = "OP_COMPANYID";
	/**
	 * Request keys for identifiers, single or combined, e.g. companyID_masterDataIDRequestKey is
	 * OP_CID_MID; userIDRequestKey holds the same OP_USERID as userID_RequestKey further down.
	 */
	public static final String userIDRequestKey = "OP_USERID";
	public static final String masterDataIDRequestKey = "OP_MASTERDATAID";
	public static final String companyID_masterDataID_appIDRequestKey= "OP_CID_MID_APPID";
	public static final String companyID_serviceName_masterDataID_appIDRequestKey = "OP_CID_SVCNM_MID_APPID";
	public static final String companyID_serviceName_appIDRequestKey = "OP_CID_SVCNM_APPID";
	public static final String companyID_masterDataIDRequestKey = "OP_CID_MID";
	public static final String userID_appIDRequestKey = "OP_USERID_APPID";
	public static final String userID_masterDataID_appIDRequestKey = "OP_USERID_MID_APPID";
	public static final String userID_serviceName_masterDataID_appIDRequestKey = "OP_USERID_SVCNM_MID_APPID";
	public static final String userID_serviceName_appIDRequestKey = "OP_USERID_SVCNM_APPID";
	public static final String userID_serviceInstanceID_appIDRequestKey = "OP_USERID_SID_APPID";
	public static final String companyID_appIDRequestKey = "OP_CID_APPID";
	public static final String masterDataID_appIDRequestKey = "OP_MID_APPID";
	public static final String appIDRequestKey = "OP_APPID";
	public static final String serviceName_appIDRequestKey = "OP_SVCNM_APPID";	
	public static final String serviceName_masterDataID_appIDRequestKey = "OP_SVCNM_MID__APPID";	

	
	// request keys
	public static final String appInstance_RequestKey = "OP_APPINSTANCE";
	public static final String masterDataDef_RequestKey = "OP_MASTERDATADEF";
	public static final String service_RequestKey = "OP_SERVICE";
	public static final String serviceOffering_RequestKey = "OP_SERVICEOFFERING";
	/**
	 * Spelling differs between ID keys: this one is OP_SERVICEOFFERING_ID, with an underscore, and
	 * equals serviceOfferingID_ResponseKey below.
	 */
	public static final String serviceOfferingID_RequestKey = "OP_SERVICEOFFERING_ID";
	public static final String billingPolicyTemplate_RequestKey = "OP_BILLINGPOLICYTEMPLATE";
	public static final String subscription_RequestKey = "OP_SUBSCRIPTION";
	/**
	 * OP_SUBSCRIPTIONID has no underscore, while subscriptionID_ResponseKey is OP_SUBSCRIPTION_ID,
	 * so the two strings are not interchangeable.
	 */
	public static final String subscriptionID_RequestKey = "OP_SUBSCRIPTIONID";
	public static final String billingPolicy_RequestKey = "OP_BILLINGPOLICY";
	public static final String serviceAuthorization_RequestKey = "OP_SERVICEAUTHORIZATION";
	/**
	 * company_RequestKey, user_RequestKey and userID_RequestKey repeat the values of
	 * comRequestkey, userRequestKey and userIDRequestKey.
	 */
	public static final String company_RequestKey = "OP_COMPANY";
	public static final String user_RequestKey = "OP_USER";
	public static final String userID_RequestKey = "OP_USERID";
	/**
	 * Same OP_APPINSTANCE_ID as appInstanceID_ResponseKey, so one string names both the parameter
	 * sent and the field returned.
	 */
	public static final String appInstanceID_RequestKey = "OP_APPINSTANCE_ID";

	// response keys
	public static final String companyResponseKey = "OP_COMPANY";
	public static final String userResponseKey = "OP_USER";
	/**
	 * The plural keys differ from OP_COMPANY and OP_USER only by a trailing S, so a one-letter
	 * slip picks the other key without any error.
	 */
	public static final String companysResponseKey = "OP_COMPANYS";
	public static final String usersResponseKey = "OP_USERS";
	public static final String serviceConfigurationsResponseKey = "OP_SERVICECONFIGURATIONS";
	/**
	 * Values here do not spell the constant names: masterDataConfigurationsResponseKey is
	 * OP_MIDCONFIGURATIONS and masterDataInfoResponseKey is OP_MDIF.
	 */
	public static final String masterDataConfigurationsResponseKey = "OP_MIDCONFIGURATIONS";
	public static final String masterDataInfoResponseKey = "OP_MDIF";
	public static final String validationResultResponseKey = "OP_VALIDATION";

	// response keys
	public static final String appInstanceID_ResponseKey = "OP_APPINSTANCE_ID";
	public static final String masterDataDefID_ResponseKey = "OP_MASTERDATADEF_ID";
	public static final String serviceID_ResponseKey = "OP_SERVICE_ID";
	public static final String serviceOfferingID_ResponseKey = "OP_SERVICEOFFERING_ID";
	public static final String billingPolicyTemplateID_ResponseKey = "OP_BILLINGPOLICYTEMPLATE_ID";
	public static final String subscriptionID_ResponseKey = "OP_SUBSCRIPTION_ID";
	public static final String billingPolicyID_ResponseKey = "OP_BILLINGPOLICY_ID";
	/**
	 * Its name lacks ID but its value is OP_SERVICEAUTHORIZATION_ID;
	 * serviceAuthorizeID_ResponseKey below is a separate string, OP_SERVICE_AUTHORIZEID.
	 */
	public static final String serviceAuthorization_ResponseKey = "OP_SERVICEAUTHORIZATION_ID";
	public static final String companyID_ResponseKey = "OP_COMPANY_ID";
	public static final String userID_ResponseKey = "OP_USER_ID";
	public static final String serviceOfferings_ResponseKey = "OP_SERVICEOFFERINGS";
	public static final String billingPolicyTemplates_ResponseKey = "OP_BILLINGPOLICYTEMPLATES";
	public static final String services_ResponseKey = "OP_SERVICES";
	/**
	 * OP_ISSUCCESS is the only key in this group for a flag rather than an ID or a list.
	 */
	public static final String isSuccess_ResponseKey = "OP_ISSUCCESS";
	public static final String serviceAuthorizeID_ResponseKey = "OP_SERVICE_AUTHORIZEID";

	
	/************* Web service method names *************/
	public static final String getCompanyByIDMethod = "getCompanyByID";
	public static final String getUserByIDMethod = "getUserByID";
	/**
	 * getCompaniesByMIDMethod and getCompanysByMIDMethod are two distinct strings, so each leads
	 * to a different remote path and they cannot be swapped.
	 */
	public static final String getCompaniesByMIDMethod = "getCompaniesByMID";
	public static final String getCompanysByMIDMethod = "getCompanysByMID";

	public static final String getCompanyUsersByCID_AppIDMethod = "getCompanyUsersByCID_AppID";
	public static final String getCompanyUsersByCID_MIDMethod = "getCompanyUsersByCID_MID";
	public static final String getUsersByMIDMethod = "getUsersByMID";
	public static final String getServiceInstancesByMID_CIDMethod = "getServiceInstancesByMID_CID";
	public static final String validateCompanyByCID_AppIDMethod = "validateCompanyByCID_AppID";
	public static final String validateCompanyByCID_MIDMethod = "validateCompanyByCID_MID";
	public static final String validateCompanyByCID_SVCNM_MIDMethod = "validateCompanyByCID_SVCNM_MID";
	public static final String getServiceConfigurationsByCID_SVCNM_MIDMethod = "getServiceConfigurationsByCID_SVCNM_MID";
	public static final String getMasterDataConfigurationsByCID_MIDMethod = "getMasterDataConfigurationsByCID_MID";

	// the web service method names
	public static final String getServiceConfigurationsByCID_SVCNMMethod = "getServiceConfigurationsByCID_SVCNM";
	public static final String validateCompanyByCID_SVCNMMethod = "validateCompanyByCID_SVCNM";
	public static final String validateUserByUID_AppIDMethod = "validateUserByUID_AppID";
	public static final String validateUserByUID_MIDMethod = "validateUserByUID_MID";
	public static final String validateUserByUID_SIDMethod = "validateUserByUID_SID";
	public static final String getCompaniesBySVCNMMethod = "getCompaniesBySVCNM";
	public static final String getCompaniesMethod = "getCompanies";
	public static final String getCompaniesBySVCNM_MIDMethod = "getCompaniesBySVCNM_MID";
	public static final String validateUserByUID_SVCNM_MIDMethod = "validateUserByUID_SVCNM_MID";
	public static final String validateUserByUID_SVCNMMethod = "validateUserByUID_SVCNM";

	// the web service method names
	public static final String createAppInstance_Method = "createAppInstance";
	public static final String updateAppInstance_Method = "updateAppInstance";
	public static final String deleteAppInstance_Method = "deleteAppInstance";
	public static final String createMasterDataDef_Method = "createMasterDataDef";
	public static final String updateMasterDataDef_Method = "updateMasterDataDef";
	public static final String deleteMasterDataDef_Method = "deleteMasterDataDef";
	public static final String createService_Method = "createService";
	public static final String updateService_Method = "updateService";
	public static final String deleteService_Method = "deleteService";
	public static final String createServiceOffering_Method = "createServiceOffering";
	public static final String updateServiceOffering_Method = "updateServiceOffering";
	public static final String deleteServiceOffering_Method = "deleteServiceOffering";
	public static final String createBillingPolicyTemplate_Method = "createBillingPolicyTemplate";
	public static final String createSubscription_Method = "createSubscription";
	public static final String cancelSubscription_Method = "cancelSubscription";
	public static final String renewSubscription_Method = "renewSubscription";
	public static final String upgradeSubscription_Method = "upgradeSubscription";
	public static final String updateSubscription_Method = "updateSubscription";
	public static final String createBillingPolicy_Method = "createBillingPolicy";
	public static final String updateBillingPolicy_Method = "updateBillingPolicy";
	public static final String deleteBillingPolicy_Method = "deleteBillingPolicy";
	public static final String createServiceAuthorization_Method = "createServiceAuthorization";
	public static final String deleteServiceAuthorization_Method = "deleteServiceAuthorization";
	public static final String createCompany_Method = "createCompany";
	public static final String deleteCompany_Method = "deleteCompany";
	public static final String createUser_Method = "createUser";
	public static final String deleteUser_Method = "deleteUser";

	public static final String activeSubscription_Method = "activeSubscription";

	public static final String getServiceOfferings_Method = "getServiceOfferings";
	/**
	 * The constant name is shorter than its value, getBillingPolicyTemplatesByServiceOfferingID,
	 * so search by value when tracing the remote call.
	 */
	public static final String getBpTemplateByServiceOfferingID_Method = "getBillingPolicyTemplatesByServiceOfferingID";
    public static final String getServicesByOfferingID_Method = "getServicesByOfferingID";

	public static final String getServiceAuthorizationByUserID_CompanyID_ServiceName_IndexValue_Method = "getServiceAuthorizationByUserID_CompanyID_ServiceName_IndexValue";
	public static final String getSubscriptionIDByCompanyID_ServiceOfferingID_Method = "getSubscriptionIDByCompanyID_ServiceOfferingID";

	// end WebService methods

	public static final int RECORD_STATUS_ACTIVE = 1; // the status of
														// subscription, user
														// or company which is
														// in normal use

	// the keys of the error response message
	public static final String ERROR = "Error";
	public static final String ATTRIBUTE_ERROR = "AttributeError";
	/**
	 * Value is InvocationInnerError, not the constant name, so look for that string in error
	 * messages.
	 */
	public static final String SERVER_ENDPOINT_ERROR = "InvocationInnerError";
	public static final String SERVER_LOGIC_ERROR = "LogicError";

	/******* for configurationGroup condition *******/
	public static final int MDD_TYPE_OPERATION = 1;
    /**
     * MDD_TYPE_ENUM is 2 while COMMON_CONFIGURATIONPOINT_DATATYPE_ENUM below is 5, so enum codes
     * are not shared across groups; STATUS_ACTIVE next is 1, the same as RECORD_STATUS_ACTIVE.
     */
    public static final int MDD_TYPE_ENUM      = 2;
    /******* for configurationGroup condition *******/
	
	  public static final int STATUS_ACTIVE = 1;

	  /************* for configurationPoint condition *************/
	  public static final int COMMON_CONFIGURATIONPOINT_DATATYPE_STRING = 1;
	  /**
	   * Data-type codes run from 1 to 5, so 0 matches none of them.
	   */
	  public static final int COMMON_CONFIGURATIONPOINT_DATATYPE_INT = 2;
	  public static final int COMMON_CONFIGURATIONPOINT_DATATYPE_FLOAT = 3;
	  public static final int COMMON_CONFIGURATIONPOINT_DATATYPE_DATE = 4;
	  public static final int COMMON_CONFIGURATIONPOINT_DATATYPE_ENUM = 5;
	  /**
	   * Operation-type codes 1 to 3 reuse the numbers of the first three data types, so an int
	   * alone does not tell which group it came from.
	   */
	  public static final int CONFIGURATIONPOINT_OPERATIONTYPE_READONLY = 1;
	  public static final int CONFIGURATIONPOINT_OPERATIONTYPE_EDITABLE = 2;
	  public static final int CONFIGURATIONPOINT_OPERATIONTYPE_UNDISPLAY = 3;
	  /************* for configurationPoint condition *************/

	  public static final int SERVICE_OFFERING_TYPE_TRIAL = 0;
	  public static final int SERVICE_OFFERING_TYPE_FINAL = 1;
	  /**
	   * Plain codes, not bit flags: TRIAL_AND_FINAL is 2, whereas TRIAL | FINAL would be 0 | 1 =
	   * 1, the value of FINAL.
	   */
	  public static final int SERVICE_OFFERING_TYPE_TRIAL_AND_FINAL = 2;

	  /**
	   * Scope codes start at 1, unlike the offering type codes above, which start at 0.
	   */
	  public static final int SERVICE_OFFERING_SCOPE_NORMAL = 1;
	  public static final int SERVICE_OFFERING_SCOPE_PLATFORM = 2;

	  public static final int BILLING_POLICY_TEMPLATE_TYPE_PREPAY = 0;  //before usage
	  public static final int BILLING_POLICY_TEMPLATE_TYPE_POSTPAY = 1; //after usage

	  /**
	   * Billing item codes start at 0, so 0 is a real value here: MAIN_FACTOR, DIRECT and
	   * OFFERING_CFGP all equal 0.
	   */
	  public static final int BILLINGITEM_ITEM_TYPE_MAIN_FACTOR = 0;
	  public static final int BILLINGITEM_ITEM_TYPE_ADDITIONAL_FACTOR = 1;

	  public static final int BILLINGITEM_DATA_TYPE_DIRECT = 0;
	  public static final int BILLINGITEM_DATA_TYPE_ENUM = 1;

	  public static final int BILLINGITEM_RELATION_TYPE_OFFERING_CFGP = 0;//configurationPoint belong to org_service_offering
	  public static final int BILLINGITEM_RELATION_TYPE_SERVICE_CFGP = 1; //configurationPoint belong to op_service
	  public static final int BILLINGITEM_RELATION_TYPE_MASTERDATADEF_CFGP = 2;
	  public static final int BILLINGITEM_RELATION_TYPE_SYSTEM_CFGP = 3; //configurationPoint belong to org_system
	  public static final int BILLINGITEM_RELATION_TYPE_APPLICATION_CFGP = 4;

	  /**
	   * Each OFFCFG_ value is the same text as its constant name.
	   */
	  public static final String OFFCFG_MAX_AUTH_NUM = "OFFCFG_MAX_AUTH_NUM";//org_service_offering,ConfigurationPoint
	  public static final String OFFCFG_MAX_ACC_NUM = "OFFCFG_MAX_ACC_NUM";//org_service_offering,ConfigurationPoint
	  public static final String OFFCFG_MAX_CONCUR_NUM = "OFFCFG_MAX_CONCUR_NUM";//org_service_offering,ConfigurationPoint

	// if the master data setting is "nomaster", a single master data
	// environment is adopted
	public static final String MASTER_DATA_NOMASTER = "nomaster";
	
	/**
	 * Request key for a user and role pair, OP_USERID_ROLEID, in the same style as the combined
	 * keys above.
	 */
	public static final String userID_roleIdRequestKey = "OP_USERID_ROLEID";

	public static final String roleIDJsonKey = "OP_JS_ROLEID";

	
	/**
	 * final static and static final declare the same thing; the order of the modifiers has no
	 * effect.
	 */
	public final static String appPrefsResponseKey = "OP_APPPREFS";
	public final static String companyIDExistJsonKey = "OP_JS_COMPANYID_EXIST";
	public final static String userIDExistJsonKey = "OP_JS_USERID_EXIST";
	public final static String mailIsRequiredJsonKey = "OP_JS_MAIL_REQUIRED";

	public final static String checkOfferingResponseKey = "OP_CHECKOFFERING";
	public final static String offeringID_tenantIDRequestKey = "OP_OFFERINGID_TENANTID";
	/**
	 * offeringIDJsonKey and tenantIDJsonKey have no JS_ part in their values, OP_OFFERINGID and
	 * OP_TENANTID, unlike the other JSON keys.
	 */
	public final static String offeringIDJsonKey = "OP_OFFERINGID";
	public final static String tenantIDJsonKey = "OP_TENANTID";
	
}
