/*
 * Wraps remote OP operations in static methods: creating and deleting app instances, services,
 * service offerings, service authorizations, companies and users, and creating, upgrading,
 * updating, renewing, cancelling and activating subscriptions. Each of these methods checks its
 * input locally first, throwing IllegaParameterException or PrameterUniquenessException before any
 * network work. It then signs a content string with RestUtil.getSignContentByPrivateKey, builds a
 * JSON body with JsonUtils, and sends it through RestUtil.ExecuteRemoteMethod. One named field of
 * the reply is read as a string, and its prefix, or for activeSubscription its exact value,
 * decides between returning a result and throwing a client exception. The only shared state is the
 * static logger.
 */
package com.ibm.crl.wds.op.client.api;

import com.ibm.crl.json4j.util.JsonUtils;
import com.ibm.crl.wds.op.client.exception.IllegaParameterException;
import com.ibm.crl.wds.op.client.exception.J2OException;
import com.ibm.crl.wds.op.client.exception.NameRepeatException;
import com.ibm.crl.wds.op.client.exception.O2JException;
import com.ibm.crl.wds.op.client.exception.PrameterUniquenessException;
import com.ibm.crl.wds.op.client.exception.RMIException;
import com.ibm.crl.wds.op.client.exception.RemoteMethodException;
import com.ibm.crl.wds.op.client.pojo.AppInstance;
import com.ibm.crl.wds.op.client.pojo.Company;
import com.ibm.crl.wds.op.client.pojo.Configuration;
import com.ibm.crl.wds.op.client.pojo.ConfigurationPoint;
import com.ibm.crl.wds.op.client.pojo.Service;
import com.ibm.crl.wds.op.client.pojo.ServiceAuthorize;
import com.ibm.crl.wds.op.client.pojo.ServiceOffering;
import com.ibm.crl.wds.op.client.pojo.Subscription;
import com.ibm.crl.wds.op.client.pojo.SubscriptionItem;
import com.ibm.crl.wds.op.client.pojo.User;
import com.ibm.crl.wds.op.client.util.RestConstant;
import com.ibm.crl.wds.op.client.util.RestUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Static client calls to the remote OP interface
 */
public class Functions {

    /**
     * Every remote method logs its reply string at INFO level through this logger.
     * Logger.getLogger hands back the same instance for the same name, so this logger shares its
     * level and handlers with any other code that asks for the Account class name.
     */
    private static Logger logger = Logger.getLogger(Account.class.getName());

    /**
     * @param appInstance
     * @return the appInstanceID
     * @throws IllegaParameterException
     * @throws J2OException
     * @throws O2JException
     * @throws RMIException
     * @throws NameRepeatException
     * @throws Exception
     */
    public static String createAppInstance(AppInstance appInstance)
            throws IllegaParameterException, J2OException, O2JException, RMIException, NameRepeatException, Exception {

        //parameter illegality check
        if (appInstance == null || "".equals(appInstance.getApplicationName()) || appInstance.getApplicationName() == null
                || appInstance.getApplicationURL() == null || "".equals(appInstance.getApplicationURL())
                || appInstance.getIsVisible() == null || "".equals(appInstance.getIsVisible())
                || appInstance.getVisibleType() == null || "".equals(appInstance.getVisibleType())
                || appInstance.getStatus() == null || "".equals(appInstance.getStatus())
                || appInstance.getIsNeedIDFed() == null || "".equals(appInstance.getIsNeedIDFed())
                || appInstance.getIsSupportCallBack() == null || "".equals(appInstance.getIsSupportCallBack())
                || appInstance.getIsSupportMT() == null || "".equals(appInstance.getIsSupportMT())) {
            // A null appInstance or any missing required attribute stops the call here, before
            // anything is signed or sent. This throw sits before the try below, so it reaches the
            // caller without the stack-trace printing that the catch blocks do.
            throw new IllegaParameterException(AppInstance.class.getName() + " --- Object or values of some attributes are null " +
                    ", this situation is not permited");
        }

        //isMTReady must be set when isSupportMT is true
        if (appInstance.getIsSupportMT() && (appInstance.getIsMTReady() == null || "".equals(appInstance.getIsMTReady()))) {
            // The null checks above have to run first, because the && test unboxes getIsSupportMT
            // and a null value would throw NullPointerException instead of this message. isMTReady
            // is required only when isSupportMT is true; when it is false, a missing isMTReady
            // passes.
            throw new IllegaParameterException(AppInstance.class.getName() + " --- The value of attribute (isMTReady) is illegal! ");
        }

        //appInstance business logic rule check
        //attribute status value must be 1
        if (appInstance.getStatus() != RestConstant.STATUS_ACTIVE) {
            // Only an active status is accepted on creation, and the message names it active(1).
            // Any other status is rejected locally, so the remote call is never made.
            throw new IllegaParameterException(AppInstance.class.getName() + " --- attribute(status)'s value must be active(1)" +
                    " , this situation is not permited");
        }
        //if attribute isSupportCallBack value is true , then endPoint value mustn't be null or ''
        if (appInstance.getIsSupportCallBack() && (appInstance.getEndPoint() == null || "".equals(appInstance.getEndPoint()))) {
            // isSupportCallBack is unboxed here, which works only because the first check already
            // rejected a null value. When isSupportCallBack is false, endPoint may be null or
            // empty.
            throw new IllegaParameterException(AppInstance.class.getName() + " --- attribute(endPoint)'s value mustn't be null or '' " +
                    ", because current application support callback interface !");
        }

        // responseKey names the field of the reply that holds the result string.
        String responseKey = "OP_APPINSTANCE_ID";
        // The application name is the signed content, and it is also passed to ExecuteRemoteMethod
        // next to its signature, so both must come from the same string.
        String content = appInstance.getApplicationName();
        // Signing happens before the try, so an exception from getSignContentByPrivateKey reaches
        // the caller directly and skips the printing and rewrapping below.
        String sign = RestUtil.getSignContentByPrivateKey(content);

        // Both locals start as null and are set inside the try; the ID is returned from within the
        // try, so nothing reads them after it.
        String appInstance_JsonString = null;
        String appInstanceID = null;

        // Every step that touches JSON or the network sits inside this block, so its catches can
        // sort library and transport failures into the client exception types.
        try {
            //convert java object "appInstance" to json object
            appInstance_JsonString =  JsonUtils.ObjectConvertToJson(appInstance);

            // Five arguments are passed in order: the JSON body, the remote method name, the
            // literal OP_APPINSTANCE, the signed content and its signature. The raw reply text
            // comes back and is parsed on the next step.
            String responseStr = RestUtil.ExecuteRemoteMethod(appInstance_JsonString, "createAppInstance",
                    "OP_APPINSTANCE", content, sign);
            // The remote side replies with JSON, and the value under responseKey is a plain
            // string. That string holds either the new ID or an error text, and only its prefix
            // tells them apart, so the prefix tests below are the only error detection for this
            // call.
            appInstanceID = (String) JsonUtils.jsonConvertToObject(responseStr, responseKey, String.class);

            // The reply is logged before its prefix is checked, so error texts from the remote
            // side are logged as well.
            logger.info("AppInstanceID is " + appInstanceID);
            // Only a reply that starts with Error is treated as a failure here. It becomes a
            // NameRepeatException that carries the remote text as its message, and any other reply
            // is returned as the new ID. If the field is missing and the parsed value comes back
            // null, startsWith throws NullPointerException, which the last catch prints and
            // rethrows.
            if (appInstanceID.startsWith("Error")) {
                throw new NameRepeatException(appInstanceID);
            } else {
                return appInstanceID;
            }

        //convert java object to json format meet a exception
        } catch (com.ibm.crl.json4j.exception.J2OException j2oE) {
            // The library's serialisation exception is replaced by the client J2OException of the
            // same simple name, and only its message is passed on. The trace printed here is where
            // the original failure point shows up.
            j2oE.printStackTrace();
            throw new J2OException(j2oE.getMessage());

        //convert json format to java object meet a exception
        } catch (com.ibm.crl.json4j.exception.O2JException o2jE) {
            // Reading the reply field failed; as with serialisation, only the message is handed to
            // the client O2JException.
            o2jE.printStackTrace();
            throw new O2JException(o2jE.getMessage());

        //remote invocation meet a exception
        } catch (RMIException rimE) {
            // Transport failures from ExecuteRemoteMethod are printed and rethrown unchanged.
            rimE.printStackTrace();
            throw rimE;

        //business logic exception
        } catch (NameRepeatException nrE) {
            // The NameRepeatException thrown a few lines above, inside this same try, lands here
            // and is rethrown as it is after printing.
            nrE.printStackTrace();
            throw nrE;

        //other exception
        } catch (Exception e) {
            // The broad Exception catch has to stay after the narrower ones, because Java does not
            // allow a catch for a subtype after the catch for its supertype. Runtime failures,
            // such as a NullPointerException from startsWith, end here and are rethrown unchanged.
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * @param appInstanceName
     * @return  the appInstanceID
     * @throws IllegaParameterException
     * @throws J2OException
     * @throws O2JException
     * @throws RMIException
     * @throws NameRepeatException
     * @throws Exception
     */
    public static String deleteAppInstance(String appInstanceName)
            throws IllegaParameterException, J2OException, O2JException, RMIException,
            NameRepeatException, Exception {
        //parameter illegality check
        if (appInstanceName == null || "".equals(appInstanceName)) {
            // Deletion needs only the name, and a null or empty name is rejected before signing.
            // The message reuses the AppInstance class name, although only a string was passed in.
            throw new IllegaParameterException(AppInstance.class.getName() + " --- Object or values of some attributes are null " +
                    ", this situation is not permited");
        }


        // The delete reply is read from the same OP_APPINSTANCE_ID field that createAppInstance
        // uses.
        String responseKey = "OP_APPINSTANCE_ID";
        // The name is both the signed content and the only value in the body, so the signature and
        // the request describe the same string.
        String content = appInstanceName;
        String sign = RestUtil.getSignContentByPrivateKey(content);

        String appInstance_JsonString = null;
        String appInstanceID = null;

        // Instead of a serialised AppInstance, the body is built by the lowercase
        // objectConvertToJson from two parallel arrays. The value at each index is stored under
        // the key at the same index, so the name goes under OP_JS_APPINSTANCENAME, and the two
        // arrays must keep equal length and order.
        try {
            //convert java object to json object
            appInstance_JsonString =  JsonUtils.objectConvertToJson(
                    new Object[]{appInstanceName},
                    new String[]{"OP_JS_APPINSTANCENAME"});

            // The remote method is deleteAppInstance, with the same OP_APPINSTANCE literal that
            // creation uses.
            String responseStr = RestUtil.ExecuteRemoteMethod(appInstance_JsonString, "deleteAppInstance",
                    "OP_APPINSTANCE", content, sign);
            // The cast to String relies on jsonConvertToObject honouring the String.class
            // argument; a value of any other type would throw ClassCastException into the generic
            // catch.
            appInstanceID = (String) JsonUtils.jsonConvertToObject(responseStr, responseKey, String.class);
            logger.info("deleteAppInstance -- result is " + appInstanceID);
            // Two prefixes are mapped here. AttributeError becomes IllegaParameterException and
            // InvocationInnerError becomes RemoteMethodException, and any other text is returned
            // as the result. Both exceptions are thrown inside the try and pass through the
            // generic catch at the end, which prints them and rethrows them unchanged.
            if (appInstanceID.startsWith("AttributeError")) {
                throw new IllegaParameterException(appInstanceID);
            } else if (appInstanceID.startsWith("InvocationInnerError")) {
                throw new RemoteMethodException(appInstanceID);
            } else {
                return appInstanceID;
            }

        //convert java object to json format meet a exception
        } catch (com.ibm.crl.json4j.exception.J2OException j2oE) {
            // The library serialisation error is rewrapped with its message only.
            j2oE.printStackTrace();
            throw new J2OException(j2oE.getMessage());

        //convert json format to java object meet a exception
        } catch (com.ibm.crl.json4j.exception.O2JException o2jE) {
            // A failure to read the OP_APPINSTANCE_ID field is rewrapped as the client
            // O2JException.
            o2jE.printStackTrace();
            throw new O2JException(o2jE.getMessage());

        //remote invocation meet a exception
        } catch (RMIException rimE) {
            // Transport errors pass through unchanged after printing.
            rimE.printStackTrace();
            throw rimE;

        //other exception
        } catch (Exception e) {
            // The prefix exceptions from above and any runtime failure arrive here and are
            // rethrown as they are.
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * @param service
     * @return serviceID
     * @throws IllegaParameterException
     * @throws J2OException
     * @throws RMIException
     * @throws O2JException
     * @throws NameRepeatException
     * @throws PrameterUniquenessException
     * @throws Exception
     */
    public static String createService(Service service)
            throws IllegaParameterException, J2OException, RMIException, O2JException,
            NameRepeatException, PrameterUniquenessException, Exception {
        //parameter illegality check
        if (service == null || "".equals(service.getServiceName()) || service.getServiceName() == null
                || service.getAppInstanceID() == null || "".equals(service.getAppInstanceID())
                || service.getCreatorID() == null || "".equals(service.getCreatorID())
                || service.getIsVisible() == null || "".equals(service.getIsVisible())
                || service.getStatus() == null || "".equals(service.getStatus())
                || service.getIsSupportDIS() == null || "".equals(service.getIsSupportDIS())) {
            // Name, app instance ID, creator ID, visibility, status and isSupportDIS must all be
            // set before the configuration points are examined.
            throw new IllegaParameterException(Service.class.getName() + " --- Object or values of some attributes are null " +
                    ", this situation is not permited");
        }

        //service business logic rule check
        //attribute status value must be 1
        if (service.getStatus() != RestConstant.STATUS_ACTIVE) {
            // As with app instances, only an active status may be created; this check comes after
            // the null check, so getStatus is never null here.
            throw new IllegaParameterException(Service.class.getName() + " --- attribute(status)'s value must be active(1)" +
                    " , this situation is not permited");
        }
        //current service also contains configurationPoints
        if (service.getConfigurationPoints() != null && service.getConfigurationPoints().size() > 0) {
            // The two sets collect names and codes while the points are checked, and afterwards
            // each set's size is compared with the list size to find duplicates. For example,
            // points named a, b and a leave a name set of size 2 against a list of 3, so the name
            // check below fails. A null or empty list skips this whole block.
            Set<String> cfgpNames = new HashSet<String>();
            Set<String> cfgpCodes = new HashSet<String>();
            // Points are checked in list order and the first failing point throws, so the
            // duplicate tests only run once every point has passed its own checks.
            for (ConfigurationPoint cfgp : service.getConfigurationPoints()) {
                //some necessary attributes mustn't be null or ''
                if (cfgp.getCfgPointName() == null || "".equals(cfgp.getCfgPointName())
                        || cfgp.getDataType() == null || "".equals(cfgp.getDataType())
                        || cfgp.getOperationType() == null || "".equals(cfgp.getOperationType())
                        || cfgp.getPointCode() == null || "".equals(cfgp.getPointCode())) {
                    // Name, dataType, operationType and pointCode are required for each point;
                    // minValue and maxValue are optional.
                    throw new IllegaParameterException(ConfigurationPoint.class.getName() + " --- " +
                            "Attributes(cfgPointName、dataType、operationType、pointCode) mustn't be null or '' " +
                            ", this situation is not permited");
                //enum attributes value scope must be normalized
                } else if (cfgp.getDataType() < 1 || cfgp.getDataType() > 5) {
                    // dataType must lie in 1 to 5 inclusive, so 0 or 6 is rejected. This range
                    // test is an else-if after the null test, because comparing a null wrapper
                    // with < would throw NullPointerException.
                    throw new IllegaParameterException(ConfigurationPoint.class.getName() + " --- " +
                            "Attribute(dataType)'s value scope must be between 1 and 5 !");
                } else if (cfgp.getOperationType() < 1 || cfgp.getOperationType() > 3) {
                    // operationType must lie in 1 to 3 inclusive; for example 4 is rejected even
                    // when dataType is valid.
                    throw new IllegaParameterException(ConfigurationPoint.class.getName() + " --- " +
                            "Attribute(operationType)'s value scope must be between 1 and 3 !");
                } else if ((cfgp.getMaxValue()!=null && !"".equals(cfgp.getMaxValue())) &&
                        !(cfgp.getMinValue()==null || "".equals(cfgp.getMinValue()))) {
                    //check maxValue is greater than minValue
                    if ((cfgp.getDataType() == RestConstant.COMMON_CONFIGURATIONPOINT_DATATYPE_INT) && (new Integer(cfgp.getMaxValue()) <= new Integer(cfgp.getMinValue()))) {
                        // The bounds are compared only when both maxValue and minValue are set,
                        // and a missing one skips the test. For the int data type both strings are
                        // parsed with new Integer, so a max of 10 and a min of 10 give 10 <= 10
                        // and are rejected, while 11 and 10 pass. A non-numeric string makes the
                        // constructor throw NumberFormatException, which leaves the method before
                        // the try with no printing.
                        throw new IllegaParameterException(ConfigurationPoint.class.getName() + " --- " +
                                "Attributes(maxValue、minValue) occur error,maxValue should be greater than minValue! " +
                                "This situation is not permited");
                    } else if ((cfgp.getDataType() == RestConstant.COMMON_CONFIGURATIONPOINT_DATATYPE_FLOAT) && (new Float(cfgp.getMaxValue()) <= new Float(cfgp.getMinValue()))) {
                        // The float data type gets the same strict greater-than test through new
                        // Float, so 2.5 against 2.5 is rejected and 2.6 against 2.5 passes. Any
                        // other data type skips the bound comparison entirely.
                        throw new IllegaParameterException(ConfigurationPoint.class.getName() + " --- " +
                                "Attributes(maxValue、minValue) occur error,maxValue should be greater than minValue! " +
                                "This situation is not permited");
                    }
                }

                // Only reached when the point passed every check above; a repeated name or code
                // collapses into one set entry, which the size checks below detect.
                cfgpNames.add(cfgp.getCfgPointName());
                cfgpCodes.add(cfgp.getPointCode());
            }

            //cfgPointNames should be unique in current service scope
            if (cfgpNames.size() != service.getConfigurationPoints().size()) {
                // Names are checked before codes, so a list with both kinds of duplicate reports
                // the name problem.
                throw new PrameterUniquenessException(ConfigurationPoint.class.getName() + " --- Attributes(cfgPointName)'s " +
                        "value must be unique in current service scope!");
            }
            //pointCodes should be unique in current service scope
            if (cfgpCodes.size() != service.getConfigurationPoints().size()) {
                // Codes are tested separately from names, so two points with distinct names but a
                // shared code are still rejected, for example codes X, Y, X giving 2 against 3.
                throw new PrameterUniquenessException(ConfigurationPoint.class.getName() + " --- Attributes(pointCode)'s " +
                        "value must be unique in current service scope!");
            }
        }

        // The reply holds the new service ID, or an error text, under OP_SERVICE_ID.
        String responseKey = "OP_SERVICE_ID";
        // The service name is the signed content, so it is passed as content next to the signature
        // built from it.
        String content = service.getServiceName();
        String sign = RestUtil.getSignContentByPrivateKey(content);

        String service_JsonString = null;
        String serviceID = null;

        try {
            //convert java object to json object
            service_JsonString =  JsonUtils.ObjectConvertToJson(service);

            // The whole Service object, including its configuration points, is serialised and sent
            // to the remote createService method with the literal OP_SERVICE.
            String responseStr = RestUtil.ExecuteRemoteMethod(service_JsonString, "createService",
                    "OP_SERVICE", content, sign);
            // The returned string is either the ID or one of the error texts tested below.
            serviceID = (String) JsonUtils.jsonConvertToObject(responseStr, responseKey, String.class);

            logger.info("ServiceID is " + serviceID);
            // Three prefixes are told apart: Error becomes NameRepeatException, AttributeError
            // becomes IllegaParameterException and InvocationInnerError becomes
            // RemoteMethodException. The three prefixes differ in their first letter, so their
            // order does not change which one matches, and any other text is returned as the
            // service ID.
            if (serviceID.startsWith("Error")) {
                throw new NameRepeatException(serviceID);
            } else if (serviceID.startsWith("AttributeError")) {
                throw new IllegaParameterException(serviceID);
            } else if (serviceID.startsWith("InvocationInnerError")) {
                throw new RemoteMethodException(serviceID);
            } else {
                return serviceID;
            }

            //convert java object to json format meet a exception
        } catch (com.ibm.crl.json4j.exception.J2OException j2oE) {
            // Only the message of the library exception survives the rewrap.
            j2oE.printStackTrace();
            throw new J2OException(j2oE.getMessage());

            //convert json format to java object meet a exception
        } catch (com.ibm.crl.json4j.exception.O2JException o2jE) {
            // The reply could not be read as the OP_SERVICE_ID string.
            o2jE.printStackTrace();
            throw new O2JException(o2jE.getMessage());

            //remote invocation meet a exception
        } catch (RMIException rimE) {
            // Network or invocation failures pass through unchanged.
            rimE.printStackTrace();
            throw rimE;

            //business logic exception
        } catch (NameRepeatException nrE) {
            // Raised by the Error prefix test above, not by the local checks, which all run before
            // the try.
            nrE.printStackTrace();
            throw nrE;
            //parameter exception
        } catch (IllegaParameterException irE) {
            // This catches the IllegaParameterException thrown for an AttributeError reply; the
            // local parameter checks throw before the try and never reach it.
            irE.printStackTrace();
            throw irE;
            //remote invocation inner exception
        } catch (RemoteMethodException rmE) {
            // This catches the RemoteMethodException thrown for an InvocationInnerError reply.
            rmE.printStackTrace();
            throw rmE;
            //other exception
        } catch (Exception e) {
            // Anything else, including runtime failures while reading the reply, is printed and
            // rethrown as it is.
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * @param serviceName
     * @return serviceID
     * @throws IllegaParameterException
     * @throws J2OException
     * @throws RMIException
     * @throws Exception
     */
    public static String deleteService(String serviceName)
            throws IllegaParameterException, J2OException, O2JException, RMIException, Exception {

        //parameter illegality check
        if (serviceName == null || "".equals(serviceName)) {
            // A null or empty service name is rejected before any signing.
            throw new IllegaParameterException(Service.class.getName() + " --- Object or values of some attributes are null " +
                    ", this situation is not permited");
        }

        // Deletion reads its reply from the same OP_SERVICE_ID field that creation uses.
        String responseKey = "OP_SERVICE_ID";
        // The service name is the signed content and also the only body value.
        String content = serviceName;
        String sign = RestUtil.getSignContentByPrivateKey(content);

        String service_JsonString = null;
        String serviceID = null;

        // The body holds the name under the single key OP_JS_SERVICENAME, built from the parallel
        // value and key arrays.
        try {
            //convert java object to json object
            service_JsonString =  JsonUtils.objectConvertToJson(
                    new Object[]{serviceName},
                    new String[]{"OP_JS_SERVICENAME"});

            // The remote deleteService method is called with the same OP_SERVICE literal as
            // creation.
            String responseStr = RestUtil.ExecuteRemoteMethod(service_JsonString, "deleteService",
                    "OP_SERVICE", content, sign);
            // The string read here is either the deleted service's ID or an error text.
            serviceID = (String) JsonUtils.jsonConvertToObject(responseStr, responseKey, String.class);
            logger.info("ServiceID is " + serviceID);
            // Deletion checks AttributeError and InvocationInnerError only; other text is returned
            // as the service ID.
            if (serviceID.startsWith("AttributeError")) {
                throw new IllegaParameterException(serviceID);
            } else if (serviceID.startsWith("InvocationInnerError")) {
                throw new RemoteMethodException(serviceID);
            } else {
                return serviceID;
            }

            //convert java object to json format meet a exception
        } catch (com.ibm.crl.json4j.exception.J2OException j2oE) {
            // Serialisation errors are rewrapped as the client J2OException.
            j2oE.printStackTrace();
            throw new J2OException(j2oE.getMessage());

            //convert json format to java object meet a exception
        } catch (com.ibm.crl.json4j.exception.O2JException o2jE) {
            // Reply-reading errors are rewrapped as the client O2JException.
            o2jE.printStackTrace();
            throw new O2JException(o2jE.getMessage());

            //remote invocation meet a exception
        } catch (RMIException rimE) {
            // Transport errors are rethrown as they are.
            rimE.printStackTrace();
            throw rimE;
            //parameter exception
        } catch (IllegaParameterException irE) {
            // This comes from the AttributeError reply, not from the null check above the try.
            irE.printStackTrace();
            throw irE;
            //remote invocation inner exception
        } catch (RemoteMethodException rmE) {
            // This comes from the InvocationInnerError reply.
            rmE.printStackTrace();
            throw rmE;
            //other exception
        } catch (Exception e) {
            // All remaining exceptions are printed and rethrown.
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * @param serviceOffering
     * @return serviceOfferingID
     * @throws IllegaParameterException
     * @throws J2OException
     * @throws RMIException
     * @throws O2JException
     * @throws NameRepeatException
     * @throws PrameterUniquenessException
     * @throws Exception
     */
    public static String createServiceOffering(ServiceOffering serviceOffering) throws IllegaParameterException, J2OException,
            RMIException, O2JException, NameRepeatException, PrameterUniquenessException, Exception {

        //parameter illegality check
        if (serviceOffering == null || "".equals(serviceOffering.getOfferingName()) || serviceOffering.getOfferingName() == null
                || serviceOffering.getOfferingType() == null || "".equals(serviceOffering.getOfferingType())
                || new Boolean(serviceOffering.isNeedReview()) == null || "".equals(serviceOffering.isNeedReview())
                || serviceOffering.getCreatorID() == null || "".equals(serviceOffering.getCreatorID())
                || serviceOffering.getStatus() == null || "".equals(serviceOffering.getStatus())
                || serviceOffering.getOfferingScope() == null || "".equals(serviceOffering.getOfferingScope())) {
            // Name, type, review flag, creator, status and scope must be set before the range
            // rules below are applied.
            throw new IllegaParameterException(ServiceOffering.class.getName() + " --- Object or values of some attributes are null " +
                    ", this situation is not permited");
        }

        //serviceOffering business logic rule check
        //attribute status value must be 1
        if (serviceOffering.getStatus() != RestConstant.STATUS_ACTIVE) {
            // A new offering must be active, the same rule applied to app instances and services.
            throw new IllegaParameterException(ServiceOffering.class.getName() + " --- attribute(status)'s value must be active(1)" +
                    " , this situation is not permited");
        }
        //if attribute isNeedReview value is true , then reviewer value mustn't be null or ''
        if (serviceOffering.isNeedReview() && (serviceOffering.getReviewer() == null || "".equals(serviceOffering.getReviewer()))) {
            // A reviewer is required only when the offering needs review; without review, the
            // reviewer may be null or empty.
            throw new IllegaParameterException(ServiceOffering.class.getName() + " --- attribute(reviewer)'s value mustn't be empty " +
                    ", because target ServiceOffering need to be reviewed ! this situation is not permited");
        }
        //attribute offeringType scope must be normalized
        if (serviceOffering.getOfferingType() < 0 || serviceOffering.getOfferingType() > 2) {
            // offeringType accepts 0, 1 or 2, so -1 or 3 is rejected; the range starts at 0 here,
            // unlike the other ranges in this class.
            throw new IllegaParameterException(ServiceOffering.class.getName() + " --- Attribute(offeringType)'s value scope must be between 0 and 2 !");
        }
        //attribute offeringScope scope must be normalized
        if (serviceOffering.getOfferingScope() < 1 || serviceOffering.getOfferingScope() > 2) {
            // offeringScope accepts only 1 or 2, for example 0 is rejected.
            throw new IllegaParameterException(ServiceOffering.class.getName() + " --- Attribute(offeringScope)'s value must be 1 or 2 !");
        }
        //current serviceOffering must contain service
        if (serviceOffering.getServices() == null || serviceOffering.getServices().size() == 0) {
            // At least one service is required, and a null list and an empty list are both
            // rejected with this message.
            throw new IllegaParameterException(ServiceOffering.class.getName() + " --- Current service offering at least" +
                    " must contain one service ! this situation is not permited");
        }
        Set<String> cfgCodes = new HashSet<String>();
        Set<String> serviceNames = new HashSet<String>();

        // The reply holds the new offering ID, or an error text, under OP_SERVICEOFFERING_ID.
        String responseKey = "OP_SERVICEOFFERING_ID";
        // The offering name is the signed content.
        String content = serviceOffering.getOfferingName();
        String sign = RestUtil.getSignContentByPrivateKey(content);

        String serviceOffering_JsonString = null;
        String serviceOfferingID = null;

        try {
            //convert java object to json object
            serviceOffering_JsonString =  JsonUtils.ObjectConvertToJson(serviceOffering);
            // The whole ServiceOffering, including its services, is serialised and sent to the
            // remote createServiceOffering method.
            String responseStr = RestUtil.ExecuteRemoteMethod(serviceOffering_JsonString, "createServiceOffering",
                    "OP_SERVICEOFFERING", content, sign);
            // The string read here is either the new offering ID or an error text tested below.
            serviceOfferingID = (String) JsonUtils.jsonConvertToObject(responseStr, responseKey, String.class);

            logger.info("serviceOfferingID is " + serviceOfferingID);
            // The same three-way prefix mapping as createService is used: Error, AttributeError
            // and InvocationInnerError. Any other text is returned as the offering ID.
            if (serviceOfferingID.startsWith("Error")) {
                throw new NameRepeatException(serviceOfferingID);
            } else if (serviceOfferingID.startsWith("AttributeError")) {
                throw new IllegaParameterException(serviceOfferingID);
            } else if (serviceOfferingID.startsWith("InvocationInnerError")) {
                throw new RemoteMethodException(serviceOfferingID);
            } else {
                return serviceOfferingID;
            }

            //convert java object to json format meet a exception
        } catch (com.ibm.crl.json4j.exception.J2OException j2oE) {
            // Serialisation failures keep only their message in the client J2OException.
            j2oE.printStackTrace();
            throw new J2OException(j2oE.getMessage());

            //convert json format to java object meet a exception
        } catch (com.ibm.crl.json4j.exception.O2JException o2jE) {
            // Failures reading OP_SERVICEOFFERING_ID keep only their message in the client
            // O2JException.
            o2jE.printStackTrace();
            throw new O2JException(o2jE.getMessage());

            //remote invocation meet a exception
        } catch (RMIException rimE) {
            // Transport failures are rethrown unchanged.
            rimE.printStackTrace();
            throw rimE;

            //business logic exception
        } catch (NameRepeatException nrE) {
            // This is the name-clash case raised from the Error prefix.
            nrE.printStackTrace();
            throw nrE;
            //parameter exception
        } catch (IllegaParameterException irE) {
            // This is raised from an AttributeError reply; the local checks throw before the try.
            irE.printStackTrace();
            throw irE;
            //remote invocation inner exception
        } catch (RemoteMethodException rmE) {
            // This is raised from an InvocationInnerError reply.
            rmE.printStackTrace();
            throw rmE;
            //other exception
        } catch (Exception e) {
            // The final catch prints and rethrows anything not caught above.
            e.printStackTrace();
            throw e;
        }

    }

    /**
     *
     * @param serviceOfferingName
     * @return  serviceOfferingID
     * @throws IllegaParameterException
     * @throws J2OException
     * @throws RMIException
     * @throws O2JException
     * @throws NameRepeatException
     * @throws PrameterUniquenessException
     * @throws Exception
     */
    public static String deleteServiceOffering(String serviceOfferingName)
            throws IllegaParameterException, J2OException, RMIException, O2JException,
            NameRepeatException, PrameterUniquenessException, Exception {

        //parameter illegality check
        if (serviceOfferingName == null || "".equals(serviceOfferingName)) {
            // Only the offering name is needed; a null or empty one is rejected before signing.
            throw new IllegaParameterException(ServiceOffering.class.getName() + " --- Object or values of some attributes are null " +
                    ", this situation is not permited");
        }

        // Deletion reads its reply from the same OP_SERVICEOFFERING_ID field that creation uses.
        String responseKey = "OP_SERVICEOFFERING_ID";
        // The offering name is signed and is also the only value in the body.
        String content = serviceOfferingName;
        String sign = RestUtil.getSignContentByPrivateKey(content);

        String serviceOffering_JsonString = null;
        String serviceOfferingID = null;

        // The body maps OP_JS_SERVICEOFFERINGNAME to the name through the parallel value and key
        // arrays.
        try {
            //convert java object to json object
            serviceOffering_JsonString =  JsonUtils.objectConvertToJson(
                    new Object[]{serviceOfferingName},
                    new String[]{"OP_JS_SERVICEOFFERINGNAME"});
            // The remote method deleteServiceOffering receives the OP_SERVICEOFFERING literal, as
            // creation does.
            String responseStr = RestUtil.ExecuteRemoteMethod(serviceOffering_JsonString, "deleteServiceOffering",
                    "OP_SERVICEOFFERING", content, sign);
            // The string read here is either the deleted offering's ID or an error text.
            serviceOfferingID = (String) JsonUtils.jsonConvertToObject(responseStr, responseKey, String.class);
            logger.info("serviceOfferingID is " + serviceOfferingID);
            // Only AttributeError and InvocationInnerError count as failures; other text is
            // returned.
            if (serviceOfferingID.startsWith("AttributeError")) {
                throw new IllegaParameterException(serviceOfferingID);
            } else if (serviceOfferingID.startsWith("InvocationInnerError")) {
                throw new RemoteMethodException(serviceOfferingID);
            } else {
                return serviceOfferingID;
            }

            //convert java object to json format meet a exception
        } catch (com.ibm.crl.json4j.exception.J2OException j2oE) {
            // Serialisation failures are rewrapped.
            j2oE.printStackTrace();
            throw new J2OException(j2oE.getMessage());

            //convert json format to java object meet a exception
        } catch (com.ibm.crl.json4j.exception.O2JException o2jE) {
            // Reply-reading failures are rewrapped.
            o2jE.printStackTrace();
            throw new O2JException(o2jE.getMessage());

            //remote invocation meet a exception
        } catch (RMIException rimE) {
            // Transport failures pass through unchanged.
            rimE.printStackTrace();
            throw rimE;
            //parameter exception
        } catch (IllegaParameterException irE) {
            // This is raised from the AttributeError reply.
            irE.printStackTrace();
            throw irE;
            //remote invocation inner exception
        } catch (RemoteMethodException rmE) {
            // This is raised from the InvocationInnerError reply.
            rmE.printStackTrace();
            throw rmE;
            //other exception
        } catch (Exception e) {
            // Everything else is printed and rethrown.
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * @param subscription
     * @return subscriptionID
     * @throws IllegaParameterException
     * @throws J2OException
     * @throws O2JException
     * @throws RMIException
     * @throws NameRepeatException
     * @throws PrameterUniquenessException
     * @throws Exception
     */
    public static String createSubscription(Subscription subscription)
            throws IllegaParameterException, J2OException, O2JException, RMIException,
            NameRepeatException, PrameterUniquenessException, Exception {
        //parameter illegality check
        if (subscription == null || subscription.getCompanyID() == null || "".equals(subscription.getCompanyID())
                || new Boolean(subscription.getIsTrial()) == null || "".equals(subscription.getIsTrial().toString())
                || subscription.getSubscriptionItems() == null || "".equals(subscription.getSubscriptionItems().toString())
                || subscription.getOfferingID() == null || "".equals(subscription.getOfferingID())) {
            // Company, trial flag, item list and offering must all be present before
            // validateSubscriptionInfo looks at the items and their configurations.
            throw new IllegaParameterException(Subscription.class.getName() + " --- Object or values of some attributes are null " +
                    ", this situation is not permited");
        }

        //validate subscription info
        validateSubscriptionInfo(subscription);

        // validateSubscriptionInfo has already run by this point, so only a subscription whose
        // items and configurations passed is signed and sent.
        String responseKey = "OP_SUBSCRIPTION_ID";
        // The company ID, not the offering or a subscription ID, is the signed content for every
        // subscription call that takes a whole Subscription.
        String content = subscription.getCompanyID();
        String sign = RestUtil.getSignContentByPrivateKey(content);

        String subscription_JsonString = null;
        String subscriptionID = null;
        try {
            //convert java object to json object
            subscription_JsonString =  JsonUtils.ObjectConvertToJson(subscription);
            // The whole Subscription, with its items and their configurations, goes to the remote
            // createSubscription method.
            String responseStr = RestUtil.ExecuteRemoteMethod(subscription_JsonString, "createSubscription",
                    "OP_SUBSCRIPTION", content, sign);
            // The string read here is either the new subscription ID or an error text.
            subscriptionID = (String) JsonUtils.jsonConvertToObject(responseStr, responseKey, String.class);

            logger.info("subscriptionID is " + subscriptionID);
            // Only AttributeError and InvocationInnerError are treated as failures for
            // subscriptions; any other text is returned as the subscription ID.
            if (subscriptionID.startsWith("AttributeError")) {
                throw new IllegaParameterException(subscriptionID);
            } else if (subscriptionID.startsWith("InvocationInnerError")) {
                throw new RemoteMethodException(subscriptionID);
            } else {
                return subscriptionID;
            }

            //convert java object to json format meet a exception
        } catch (com.ibm.crl.json4j.exception.J2OException j2oE) {
            // The library serialisation error is rewrapped with its message.
            j2oE.printStackTrace();
            throw new J2OException(j2oE.getMessage());

            //convert json format to java object meet a exception
        } catch (com.ibm.crl.json4j.exception.O2JException o2jE) {
            // The library parse error is rewrapped with its message.
            o2jE.printStackTrace();
            throw new O2JException(o2jE.getMessage());

            //remote invocation meet a exception
        } catch (RMIException rimE) {
            // Transport errors are rethrown unchanged.
            rimE.printStackTrace();
            throw rimE;
            //parameter exception
        } catch (IllegaParameterException irE) {
            // This is raised from the AttributeError reply; parameter failures from
            // validateSubscriptionInfo happen before the try.
            irE.printStackTrace();
            throw irE;
            //remote invocation inner exception
        } catch (RemoteMethodException rmE) {
            // This is raised from the InvocationInnerError reply.
            rmE.printStackTrace();
            throw rmE;
            //other exception
        } catch (Exception e) {
            // Any other exception is printed and rethrown.
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * @param subscription
     * @return subscriptionID
     * @throws IllegaParameterException
     * @throws J2OException
     * @throws O2JException
     * @throws RMIException
     * @throws NameRepeatException
     * @throws PrameterUniquenessException
     * @throws Exception
     */
    public static String upgradeSubscription(Subscription subscription)
            throws IllegaParameterException, J2OException, O2JException, RMIException,
            NameRepeatException, PrameterUniquenessException, Exception {
        //parameter illegality check
        if (subscription == null || subscription.getCompanyID() == null || "".equals(subscription.getCompanyID())
                || new Boolean(subscription.getIsTrial()) == null || "".equals(subscription.getIsTrial().toString())
                || subscription.getSubscriptionItems() == null || "".equals(subscription.getSubscriptionItems().toString())
                || subscription.getOfferingID() == null || "".equals(subscription.getOfferingID())) {
            // The same required fields as createSubscription are checked before the trial rule
            // below.
            throw new IllegaParameterException(Subscription.class.getName() + " --- Object or values of some attributes are null " +
                    ", this situation is not permited");
        }

        //a trial subscription is rejected here
        if (subscription.getIsTrial()) {
           // Because isTrial must be false to get past this point, validateSubscriptionInfo below
           // always demands a non-null activePeriod for an upgrade.
           throw new IllegaParameterException(Subscription.class.getName() + " --- Attribute(isTrial)'s " +
                           "value must be false, because only trial version can be upgraded !");
        }

        //validate subscription info
        validateSubscriptionInfo(subscription);

        // The reply field is the same OP_SUBSCRIPTION_ID used by creation.
        String responseKey = "OP_SUBSCRIPTION_ID";
        // The company ID is signed, as in createSubscription.
        String content = subscription.getCompanyID();
        String sign = RestUtil.getSignContentByPrivateKey(content);

        String subscription_JsonString = null;
        String subscriptionID = null;
        try {
            //convert java object to json object
            subscription_JsonString =  JsonUtils.ObjectConvertToJson(subscription);
            // The body is built exactly as in createSubscription; only the remote method name
            // upgradeSubscription differs.
            String responseStr = RestUtil.ExecuteRemoteMethod(subscription_JsonString, "upgradeSubscription",
                    "OP_SUBSCRIPTION", content, sign);
            // The string read here is either the subscription ID or an error text.
            subscriptionID = (String) JsonUtils.jsonConvertToObject(responseStr, responseKey, String.class);

            logger.info("subscriptionID is " + subscriptionID);
            // Only two prefixes are mapped to exceptions; other text is returned as the ID.
            if (subscriptionID.startsWith("AttributeError")) {
                throw new IllegaParameterException(subscriptionID);
            } else if (subscriptionID.startsWith("InvocationInnerError")) {
                throw new RemoteMethodException(subscriptionID);
            } else {
                return subscriptionID;
            }

            //convert java object to json format meet a exception
        } catch (com.ibm.crl.json4j.exception.J2OException j2oE) {
            // Serialisation failures are rewrapped.
            j2oE.printStackTrace();
            throw new J2OException(j2oE.getMessage());

            //convert json format to java object meet a exception
        } catch (com.ibm.crl.json4j.exception.O2JException o2jE) {
            // Reply-reading failures are rewrapped.
            o2jE.printStackTrace();
            throw new O2JException(o2jE.getMessage());

            //remote invocation meet a exception
        } catch (RMIException rimE) {
            // Transport failures are rethrown unchanged.
            rimE.printStackTrace();
            throw rimE;
            //parameter exception
        } catch (IllegaParameterException irE) {
            // This is raised from the AttributeError reply.
            irE.printStackTrace();
            throw irE;
            //remote invocation inner exception
        } catch (RemoteMethodException rmE) {
            // This is raised from the InvocationInnerError reply.
            rmE.printStackTrace();
            throw rmE;
            //other exception
        } catch (Exception e) {
            // All other exceptions are printed and rethrown.
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * @param subscription
     * @return subscriptionID
     * @throws IllegaParameterException
     * @throws J2OException
     * @throws O2JException
     * @throws RMIException
     * @throws NameRepeatException
     * @throws PrameterUniquenessException
     * @throws Exception
     */
    public static String updateSubscription(Subscription subscription)
            throws IllegaParameterException, J2OException, O2JException, RMIException,
            NameRepeatException, PrameterUniquenessException, Exception {
        //parameter illegality check
        if (subscription == null || subscription.getCompanyID() == null || "".equals(subscription.getCompanyID())
                || new Boolean(subscription.getIsTrial()) == null || "".equals(subscription.getIsTrial().toString())
                || subscription.getSubscriptionItems() == null || "".equals(subscription.getSubscriptionItems().toString())
                || subscription.getOfferingID() == null || "".equals(subscription.getOfferingID())) {
            // The required fields are the same as for create and upgrade.
            throw new IllegaParameterException(Subscription.class.getName() + " --- Object or values of some attributes are null " +
                    ", this situation is not permited");
        }

        //a trial subscription is rejected here
        if (subscription.getIsTrial()) {
            // Updates share the upgrade rule, so only non-trial subscriptions reach validation,
            // and activePeriod is then always required.
            throw new IllegaParameterException(Subscription.class.getName() + " --- Attribute(isTrial)'s " +
                    "value must be false, because only trial version can be upgraded !");
        }

        //validate subscription info
        validateSubscriptionInfo(subscription);

        // The reply field is OP_SUBSCRIPTION_ID, as for the other subscription calls.
        String responseKey = "OP_SUBSCRIPTION_ID";
        // The company ID is the signed content.
        String content = subscription.getCompanyID();
        String sign = RestUtil.getSignContentByPrivateKey(content);

        String subscription_JsonString = null;
        String subscriptionID = null;
        try {
            //convert java object to json object
            subscription_JsonString =  JsonUtils.ObjectConvertToJson(subscription);
            // The same body and literal as upgradeSubscription are sent; only the remote method
            // name updateSubscription differs.
            String responseStr = RestUtil.ExecuteRemoteMethod(subscription_JsonString, "updateSubscription",
                    "OP_SUBSCRIPTION", content, sign);
            subscriptionID = (String) JsonUtils.jsonConvertToObject(responseStr, responseKey, String.class);

            logger.info("subscriptionID is " + subscriptionID);
            // AttributeError and InvocationInnerError are the only failure prefixes here.
            if (subscriptionID.startsWith("AttributeError")) {
                throw new IllegaParameterException(subscriptionID);
            } else if (subscriptionID.startsWith("InvocationInnerError")) {
                throw new RemoteMethodException(subscriptionID);
            } else {
                return subscriptionID;
            }

            //convert java object to json format meet a exception
        } catch (com.ibm.crl.json4j.exception.J2OException j2oE) {
            // Serialisation failures are rewrapped.
            j2oE.printStackTrace();
            throw new J2OException(j2oE.getMessage());

            //convert json format to java object meet a exception
        } catch (com.ibm.crl.json4j.exception.O2JException o2jE) {
            // Reply-reading failures are rewrapped.
            o2jE.printStackTrace();
            throw new O2JException(o2jE.getMessage());

            //remote invocation meet a exception
        } catch (RMIException rimE) {
            // Transport failures pass through unchanged.
            rimE.printStackTrace();
            throw rimE;
            //parameter exception
        } catch (IllegaParameterException irE) {
            // This is raised from the AttributeError reply.
            irE.printStackTrace();
            throw irE;
            //remote invocation inner exception
        } catch (RemoteMethodException rmE) {
            // This is raised from the InvocationInnerError reply.
            rmE.printStackTrace();
            throw rmE;
            //other exception
        } catch (Exception e) {
            // Anything else is printed and rethrown.
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * @param subscriptionID
     * @return subscriptionID
     * @throws IllegaParameterException
     * @throws J2OException
     * @throws O2JException
     * @throws RMIException
     * @throws NameRepeatException
     * @throws PrameterUniquenessException
     * @throws Exception
     */
    public static String renewSubscription(String subscriptionID, Integer renewPeriod)
            throws IllegaParameterException, J2OException, O2JException, RMIException,
            NameRepeatException, PrameterUniquenessException, Exception {
        //parameter illegality check
        if (subscriptionID == null || "".equals(subscriptionID)) {
            // Only the subscription ID is checked, and a null or empty ID stops the call before
            // signing.
            throw new IllegaParameterException(Subscription.class.getName() + " or " + " --- Object or values of some attributes are null " +
                    ", this situation is not permited");
        }

        // The reply is read from OP_SUBSCRIPTION_ID, but on success its value is not what gets
        // returned.
        String responseKey = "OP_SUBSCRIPTION_ID";
        // The subscription ID is the signed content here, rather than a company ID.
        String content = subscriptionID;
        String sign = RestUtil.getSignContentByPrivateKey(content);

        String subscription_JsonString = null;
        String returnSubscriptionID = null;
        // renewPeriod is not checked locally. It goes into the body as given, under
        // OP_JS_RENEWPERIOD, at the index that matches its key, next to OP_JS_SUBSCRIPTIONID.
        try {
            //convert java object to json object
            subscription_JsonString =  JsonUtils.objectConvertToJson(
                    new Object[]{subscriptionID, renewPeriod},
                    new String[]{"OP_JS_SUBSCRIPTIONID", "OP_JS_RENEWPERIOD"});
            // The remote method is renewSubscription with the OP_SUBSCRIPTION literal.
            String responseStr = RestUtil.ExecuteRemoteMethod(subscription_JsonString, "renewSubscription",
                    "OP_SUBSCRIPTION", content, sign);
            // The value read here is used only for the prefix tests below.
            returnSubscriptionID = (String) JsonUtils.jsonConvertToObject(responseStr, responseKey, String.class);

            logger.info("subscriptionID is " + returnSubscriptionID);
            // AttributeError maps to IllegaParameterException, as in the other subscription calls.
            if (returnSubscriptionID.startsWith("AttributeError")) {
                throw new IllegaParameterException(returnSubscriptionID);
            } else if (returnSubscriptionID.startsWith("InvocationInnerError") ||
                        returnSubscriptionID.startsWith("LogicError")) {
                // LogicError is an extra failure prefix that only this method recognises; it and
                // InvocationInnerError both become RemoteMethodException.
                throw new RemoteMethodException(returnSubscriptionID);
            } else {
                // On success the caller's own subscriptionID is returned, not the reply text.
                return subscriptionID;
            }

            //convert java object to json format meet a exception
        } catch (com.ibm.crl.json4j.exception.J2OException j2oE) {
            // Serialisation failures are rewrapped.
            j2oE.printStackTrace();
            throw new J2OException(j2oE.getMessage());

            //convert json format to java object meet a exception
        } catch (com.ibm.crl.json4j.exception.O2JException o2jE) {
            // Reply-reading failures are rewrapped.
            o2jE.printStackTrace();
            throw new O2JException(o2jE.getMessage());

            //remote invocation meet a exception
        } catch (RMIException rimE) {
            // Transport failures are rethrown unchanged.
            rimE.printStackTrace();
            throw rimE;
            //parameter exception
        } catch (IllegaParameterException irE) {
            // This is raised from the AttributeError reply.
            irE.printStackTrace();
            throw irE;
            //remote invocation inner exception
        } catch (RemoteMethodException rmE) {
            // This is raised from an InvocationInnerError or LogicError reply.
            rmE.printStackTrace();
            throw rmE;
            //other exception
        } catch (Exception e) {
            // Anything else is printed and rethrown.
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * @param subscriptionID
     * @return subscriptionID
     * @throws IllegaParameterException
     * @throws J2OException
     * @throws O2JException
     * @throws RMIException
     * @throws NameRepeatException
     * @throws PrameterUniquenessException
     * @throws Exception
     */
    public static String cancelSubscription(String subscriptionID)
            throws IllegaParameterException, J2OException, O2JException, RMIException,
            NameRepeatException, PrameterUniquenessException, Exception {
        //parameter illegality check
        if (subscriptionID == null || "".equals(subscriptionID)) {
            // A null or empty subscription ID is rejected before signing.
            throw new IllegaParameterException(Subscription.class.getName() + " --- Object or values of some attributes are null " +
                    ", this situation is not permited");
        }

        // The reply field matches the other subscription calls.
        String responseKey = "OP_SUBSCRIPTION_ID";
        // The subscription ID is the signed content and the only body value.
        String content = subscriptionID;
        String sign = RestUtil.getSignContentByPrivateKey(content);

        String subscription_JsonString = null;
        String returnSubscriptionID = null;
        // The body holds only OP_JS_SUBSCRIPTIONID, built from one-element value and key arrays.
        try {

            //convert java object to json object
            subscription_JsonString =  JsonUtils.objectConvertToJson(
                    new Object[]{subscriptionID},
                    new String[]{"OP_JS_SUBSCRIPTIONID"});

            // The remote method is cancelSubscription with the OP_SUBSCRIPTION literal.
            String responseStr = RestUtil.ExecuteRemoteMethod(subscription_JsonString, "cancelSubscription",
                    "OP_SUBSCRIPTION", content, sign);
            // The string read here is kept only for the prefix tests.
            returnSubscriptionID = (String) JsonUtils.jsonConvertToObject(responseStr, responseKey, String.class);

            logger.info("subscriptionID is " + returnSubscriptionID);
            // Cancelling checks AttributeError and InvocationInnerError, but not LogicError.
            if (returnSubscriptionID.startsWith("AttributeError")) {
                throw new IllegaParameterException(returnSubscriptionID);
            } else if (returnSubscriptionID.startsWith("InvocationInnerError")) {
                throw new RemoteMethodException(returnSubscriptionID);
            } else {
                // As in renewSubscription, success returns the caller's ID rather than the reply.
                return subscriptionID;
            }

            //convert java object to json format meet a exception
        } catch (com.ibm.crl.json4j.exception.J2OException j2oE) {
            // Serialisation failures are rewrapped.
            j2oE.printStackTrace();
            throw new J2OException(j2oE.getMessage());

            //convert json format to java object meet a exception
        } catch (com.ibm.crl.json4j.exception.O2JException o2jE) {
            // Reply-reading failures are rewrapped.
            o2jE.printStackTrace();
            throw new O2JException(o2jE.getMessage());

            //remote invocation meet a exception
        } catch (RMIException rimE) {
            // Transport failures are rethrown unchanged.
            rimE.printStackTrace();
            throw rimE;
            //parameter exception
        } catch (IllegaParameterException irE) {
            // This is raised from the AttributeError reply.
            irE.printStackTrace();
            throw irE;
            //remote invocation inner exception
        } catch (RemoteMethodException rmE) {
            // This is raised from the InvocationInnerError reply.
            rmE.printStackTrace();
            throw rmE;
            //other exception
        } catch (Exception e) {
            // Anything else is printed and rethrown.
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * @param serviceAuthorize
     * @return serviceAuthorizeID
     * @throws IllegaParameterException
     * @throws J2OException
     * @throws O2JException
     * @throws RMIException
     * @throws NameRepeatException
     * @throws PrameterUniquenessException
     * @throws Exception
     */
    public static String createServiceAuthorization(ServiceAuthorize serviceAuthorize)
            throws IllegaParameterException, J2OException, O2JException, RMIException,
            NameRepeatException, PrameterUniquenessException, Exception {
        //parameter illegality check
        if (serviceAuthorize == null || serviceAuthorize.getServiceID() == null || "".equals(serviceAuthorize.getServiceID())
                || serviceAuthorize.getUserID() == null || "".equals(serviceAuthorize.getUserID())
                || serviceAuthorize.getTenantID() == null || "".equals(serviceAuthorize.getTenantID())
                || serviceAuthorize.getIndexValue()==null || "".equals(serviceAuthorize.getIndexValue())) {
            // Service, user, tenant and index value must all be set; serviceName is not required
            // when creating.
            throw new IllegaParameterException(ServiceAuthorize.class.getName() + " --- Object or values of some attributes are null " +
                    ", this situation is not permited");
        }

        // The reply holds the authorization ID, or an error text, under
        // OP_SERVICEAUTHORIZATION_ID.
        String responseKey = "OP_SERVICEAUTHORIZATION_ID";
        // The service ID is the signed content.
        String content = serviceAuthorize.getServiceID();
        String sign = RestUtil.getSignContentByPrivateKey(content);

        String serviceAuthorize_JsonString = null;
        String serviceAuthorizeID = null;
        try {

            //convert java object to json object
            serviceAuthorize_JsonString =  JsonUtils.ObjectConvertToJson(serviceAuthorize);

            // The whole ServiceAuthorize object goes to the remote createServiceAuthorization
            // method with the OP_SERVICEAUTHORIZATION literal.
            String responseStr = RestUtil.ExecuteRemoteMethod(serviceAuthorize_JsonString, "createServiceAuthorization",
                    "OP_SERVICEAUTHORIZATION", content, sign);
            // The string read here is either the authorization ID or an error text.
            serviceAuthorizeID = (String) JsonUtils.jsonConvertToObject(responseStr, responseKey, String.class);

            logger.info("serviceAuthorizeID is " + serviceAuthorizeID);
            // Only AttributeError and InvocationInnerError are treated as failures; other text is
            // returned as the ID.
            if (serviceAuthorizeID.startsWith("AttributeError")) {
                throw new IllegaParameterException(serviceAuthorizeID);
            } else if (serviceAuthorizeID.startsWith("InvocationInnerError")) {
                throw new RemoteMethodException(serviceAuthorizeID);
            } else {
                return serviceAuthorizeID;
            }

            //convert java object to json format meet a exception
        } catch (com.ibm.crl.json4j.exception.J2OException j2oE) {
            // Serialisation failures are rewrapped.
            j2oE.printStackTrace();
            throw new J2OException(j2oE.getMessage());

            //convert json format to java object meet a exception
        } catch (com.ibm.crl.json4j.exception.O2JException o2jE) {
            // Reply-reading failures are rewrapped.
            o2jE.printStackTrace();
            throw new O2JException(o2jE.getMessage());

            //remote invocation meet a exception
        } catch (RMIException rimE) {
            // Transport failures are rethrown unchanged.
            rimE.printStackTrace();
            throw rimE;
            //parameter exception
        } catch (IllegaParameterException irE) {
            // This is raised from the AttributeError reply.
            irE.printStackTrace();
            throw irE;
            //remote invocation inner exception
        } catch (RemoteMethodException rmE) {
            // This is raised from the InvocationInnerError reply.
            rmE.printStackTrace();
            throw rmE;
            //other exception
        } catch (Exception e) {
            // Anything else is printed and rethrown.
            e.printStackTrace();
            throw e;
        }

    }

    /** @param serviceAuthorize
     * @return serviceAuthorizeID
     * @throws IllegaParameterException
     * @throws J2OException
     * @throws O2JException
     * @throws RMIException
     * @throws NameRepeatException
     * @throws PrameterUniquenessException
     * @throws Exception
     */
    public static String deleteServiceAuthorization(ServiceAuthorize serviceAuthorize)
            throws IllegaParameterException, J2OException, O2JException, RMIException,
            NameRepeatException, PrameterUniquenessException, Exception {
        //parameter illegality check
        if (serviceAuthorize.getServiceID() == null || "".equals(serviceAuthorize.getServiceID())
                || serviceAuthorize.getUserID() == null || "".equals(serviceAuthorize.getUserID())
                || serviceAuthorize.getServiceName() == null || "".equals(serviceAuthorize.getServiceName())
                || serviceAuthorize.getTenantID() == null || "".equals(serviceAuthorize.getTenantID())
                || serviceAuthorize.getIndexValue() == null || "".equals(serviceAuthorize.getIndexValue())) {
            // Deletion requires serviceName on top of the fields that creation checks.
            throw new IllegaParameterException(ServiceAuthorize.class.getName() + " --- Object or values of some attributes are null " +
                    ", this situation is not permited");
        }

        // The delete reply is read from the same field that creation uses.
        String responseKey = "OP_SERVICEAUTHORIZATION_ID";
        // The service ID is signed, as in createServiceAuthorization.
        String content = serviceAuthorize.getServiceID();
        String sign = RestUtil.getSignContentByPrivateKey(content);

        String serviceAuthorize_JsonString = null;
        String serviceAuthorizeID = null;
        try {

            //convert java object to json object
            serviceAuthorize_JsonString =  JsonUtils.ObjectConvertToJson(serviceAuthorize);

            // Unlike the other delete methods, this one sends the whole serialised object, not a
            // single-key body.
            String responseStr = RestUtil.ExecuteRemoteMethod(serviceAuthorize_JsonString, "deleteServiceAuthorization",
                    "OP_SERVICEAUTHORIZATION", content, sign);
            // The string read here is either an ID or an error text.
            serviceAuthorizeID = (String) JsonUtils.jsonConvertToObject(responseStr, responseKey, String.class);

            logger.info("serviceAuthorizeID is " + serviceAuthorizeID);
            // The same two failure prefixes are mapped as in creation.
            if (serviceAuthorizeID.startsWith("AttributeError")) {
                throw new IllegaParameterException(serviceAuthorizeID);
            } else if (serviceAuthorizeID.startsWith("InvocationInnerError")) {
                throw new RemoteMethodException(serviceAuthorizeID);
            } else {
                return serviceAuthorizeID;
            }

            //convert java object to json format meet a exception
        } catch (com.ibm.crl.json4j.exception.J2OException j2oE) {
            // Serialisation failures are rewrapped.
            j2oE.printStackTrace();
            throw new J2OException(j2oE.getMessage());

            //convert json format to java object meet a exception
        } catch (com.ibm.crl.json4j.exception.O2JException o2jE) {
            // Reply-reading failures are rewrapped.
            o2jE.printStackTrace();
            throw new O2JException(o2jE.getMessage());

            //remote invocation meet a exception
        } catch (RMIException rimE) {
            // Transport failures are rethrown unchanged.
            rimE.printStackTrace();
            throw rimE;
            //parameter exception
        } catch (IllegaParameterException irE) {
            // This is raised from the AttributeError reply.
            irE.printStackTrace();
            throw irE;
            //remote invocation inner exception
        } catch (RemoteMethodException rmE) {
            // This is raised from the InvocationInnerError reply.
            rmE.printStackTrace();
            throw rmE;
            //other exception
        } catch (Exception e) {
            // Anything else is printed and rethrown.
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * @param company
     * @return companyID
     * @throws IllegaParameterException
     * @throws Exception
     */
    public static String createCompany(Company company)
            throws IllegaParameterException,  J2OException,
            RMIException, O2JException, NameRepeatException, Exception {

        //parameter illegality check
        if (company == null || "".equals(company.getCompanyID()) || company.getCompanyID() == null
                || company.getCompanyName() == null || "".equals(company.getCompanyName())
                || company.getIndustry() == null || "".equals(company.getIndustry())
                || company.getLocation() == null || "".equals(company.getLocation())
                || company.getEmail() == null || "".equals(company.getEmail())) {
            // The caller supplies the company ID along with name, industry, location and email,
            // and all must be set.
            throw new IllegaParameterException(Company.class.getName() + " --- Object or values of some attributes are null " +
                    ", this situation is not permited");
        }

        // The reply is read from OP_COMPANY_ID.
        String responseKey = "OP_COMPANY_ID";
        // The caller-chosen company ID is the signed content.
        String content = company.getCompanyID();
        String sign = RestUtil.getSignContentByPrivateKey(content);

        String company_JsonString = null;
        String companyID = null;

        try {
            //convert java object to json object
            company_JsonString =  JsonUtils.ObjectConvertToJson(company);
            // The whole Company object goes to the remote createCompany method with the OP_COMPANY
            // literal.
            String responseStr = RestUtil.ExecuteRemoteMethod(company_JsonString, "createCompany",
                    "OP_COMPANY", content, sign);
            // The string read here is the company ID or an error text.
            companyID = (String) JsonUtils.jsonConvertToObject(responseStr, responseKey, String.class);

            logger.info("CompanyID is " + companyID);
            // As with app instances, only the Error prefix counts as a failure and becomes
            // NameRepeatException; all other text is returned.
            if (companyID.startsWith("Error")) {
                throw new NameRepeatException(companyID);
            } else {
                return companyID;
            }

            //convert java object to json format meet a exception
        } catch (com.ibm.crl.json4j.exception.J2OException j2oE) {
            // Serialisation failures are rewrapped.
            j2oE.printStackTrace();
            throw new J2OException(j2oE.getMessage());

            //convert json format to java object meet a exception
        } catch (com.ibm.crl.json4j.exception.O2JException o2jE) {
            // Reply-reading failures are rewrapped.
            o2jE.printStackTrace();
            throw new O2JException(o2jE.getMessage());

            //remote invocation meet a exception
        } catch (RMIException rimE) {
            // Transport failures are rethrown unchanged.
            rimE.printStackTrace();
            throw rimE;

            //business logic exception
        } catch (NameRepeatException nrE) {
            // This is raised from the Error prefix just above.
            nrE.printStackTrace();
            throw nrE;

            //other exception
        } catch (Exception e) {
            // Anything else is printed and rethrown.
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * @param companyID
     * @return companyID
     * @throws IllegaParameterException
     * @throws Exception
     */
    public static String deleteCompany(String companyID)
            throws IllegaParameterException,  J2OException,
            RMIException, O2JException, NameRepeatException, Exception {

        //parameter illegality check
        if (companyID == null || "".equals(companyID)) {
            // A null or empty company ID is rejected before signing.
            throw new IllegaParameterException(Company.class.getName() + " --- Object or values of some attributes are null " +
                    ", this situation is not permited");
        }

        // The reply is read from OP_COMPANY_ID.
        String responseKey = "OP_COMPANY_ID";
        // The company ID is signed and is also the only body value.
        String content = companyID;
        String sign = RestUtil.getSignContentByPrivateKey(content);

        String company_JsonString = null;
        String return_companyID = null;

        // The body maps OP_JS_COMPANYID to the ID.
        try {
            //convert java object to json object
            company_JsonString =  JsonUtils.objectConvertToJson(
                    new Object[]{companyID},
                    new String[]{"OP_JS_COMPANYID"});
            // The remote deleteCompany method receives the OP_COMPANY literal.
            String responseStr = RestUtil.ExecuteRemoteMethod(company_JsonString, "deleteCompany",
                    "OP_COMPANY", content, sign);
            // The value read here serves only the prefix tests.
            return_companyID = (String) JsonUtils.jsonConvertToObject(responseStr, responseKey, String.class);

            logger.info("CompanyID is " + return_companyID);
            // Deletion maps AttributeError and InvocationInnerError, not the Error prefix that
            // creation uses.
            if (return_companyID.startsWith("AttributeError")) {
                throw new IllegaParameterException(return_companyID);
            } else if (return_companyID.startsWith("InvocationInnerError")) {
                throw new RemoteMethodException(return_companyID);
            } else {
                // Success returns the caller's company ID, not the reply.
                return companyID;
            }

            //convert java object to json format meet a exception
        } catch (com.ibm.crl.json4j.exception.J2OException j2oE) {
            // Serialisation failures are rewrapped.
            j2oE.printStackTrace();
            throw new J2OException(j2oE.getMessage());

            //convert json format to java object meet a exception
        } catch (com.ibm.crl.json4j.exception.O2JException o2jE) {
            // Reply-reading failures are rewrapped.
            o2jE.printStackTrace();
            throw new O2JException(o2jE.getMessage());

            //remote invocation meet a exception
        } catch (RMIException rimE) {
            // Transport failures are rethrown unchanged.
            rimE.printStackTrace();
            throw rimE;

            //other exception
        } catch (Exception e) {
            // The prefix exceptions and any runtime failure end here and are rethrown.
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * @param user
     * @return userID
     * @throws IllegaParameterException
     * @throws Exception
     */
    public static String createUser(User user)
            throws IllegaParameterException,  J2OException,
            RMIException, O2JException, NameRepeatException, Exception {

        //parameter illegality check
        if (user == null || "".equals(user.getUserID()) || user.getUserID() == null
                || user.getUserName() == null || "".equals(user.getUserName())
                || user.getCompanyID() == null || "".equals(user.getCompanyID())
                || user.getGender() == null || "".equals(user.getGender())
                || user.getEmail() == null || "".equals(user.getEmail())
                || user.getRole() == null || "".equals(user.getRole())) {
            // The caller supplies the user ID with name, company, gender, email and role, and all
            // must be set.
            throw new IllegaParameterException(User.class.getName() + " --- Object or values of some attributes are null " +
                    ", this situation is not permited");
        }

        // The reply is read from OP_USER_ID.
        String responseKey = "OP_USER_ID";
        // The caller-chosen user ID is the signed content.
        String content = user.getUserID();
        String sign = RestUtil.getSignContentByPrivateKey(content);

        String user_JsonString = null;
        String userID = null;

        try {
            //convert java object to json object
            user_JsonString =  JsonUtils.ObjectConvertToJson(user);
            // The whole User object goes to the remote createUser method with the OP_USER literal.
            String responseStr = RestUtil.ExecuteRemoteMethod(user_JsonString, "createUser",
                    "OP_USER", content, sign);
            // The string read here is the user ID or an error text.
            userID = (String) JsonUtils.jsonConvertToObject(responseStr, responseKey, String.class);

            logger.info("UserID is " + userID);
            // Only the Error prefix is a failure here, and it becomes NameRepeatException; other
            // text is returned as the ID.
            if (userID.startsWith("Error")) {
                throw new NameRepeatException(userID);
            } else {
                return userID;
            }

        //convert java object to json format meet a exception
        } catch (com.ibm.crl.json4j.exception.J2OException j2oE) {
            // Serialisation failures are rewrapped.
            j2oE.printStackTrace();
            throw new J2OException(j2oE.getMessage());

        //convert json format to java object meet a exception
        } catch (com.ibm.crl.json4j.exception.O2JException o2jE) {
            // Reply-reading failures are rewrapped.
            o2jE.printStackTrace();
            throw new O2JException(o2jE.getMessage());

        //remote invocation meet a exception
        } catch (RMIException rimE) {
            // Transport failures are rethrown unchanged.
            rimE.printStackTrace();
            throw rimE;

        //business logic exception
        } catch (NameRepeatException nrE) {
            // This is raised from the Error prefix above.
            nrE.printStackTrace();
            throw nrE;

        //other exception
        } catch (Exception e) {
            // Anything else is printed and rethrown.
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * @param userID
     * @return the remote result for the deleted user
     * @throws IllegaParameterException
     * @throws Exception
     */
    public static String deleteUser(String userID)
            throws IllegaParameterException,  J2OException,
            RMIException, O2JException, NameRepeatException, Exception {

        //parameter illegality check
        if (userID == null || "".equals(userID)) {
            // A null or empty user ID is rejected, and the message starts with the literal userID
            // instead of a class name.
            throw new IllegaParameterException("userID" + " --- Object or values of some attributes are null " +
                    ", this situation is not permited");
        }

        // The reply is read from OP_USER_ID.
        String responseKey = "OP_USER_ID";
        // The user ID is signed and is also the only body value.
        String content = userID;
        String sign = RestUtil.getSignContentByPrivateKey(content);

        String user_JsonString = null;
        String return_userID = null;

        // The body maps OP_JS_USERID to the ID.
        try {
            //convert java object to json object
            user_JsonString =  JsonUtils.objectConvertToJson(
                    new Object[]{userID},
                    new String[]{"OP_JS_USERID"});
            // The remote method is deleteUser, with OP_USERID passed as the third argument.
            String responseStr = RestUtil.ExecuteRemoteMethod(user_JsonString, "deleteUser",
                    "OP_USERID", content, sign);
            // The string read here is either the reply result or an error text.
            return_userID = (String) JsonUtils.jsonConvertToObject(responseStr, responseKey, String.class);

            logger.info("UserID is " + return_userID);
            // The same two failure prefixes as the other delete methods are mapped here.
            if (return_userID.startsWith("AttributeError")) {
                throw new IllegaParameterException(return_userID);
            } else if (return_userID.startsWith("InvocationInnerError")) {
                throw new RemoteMethodException(return_userID);
            } else {
                // Unlike deleteCompany, this returns the reply text rather than the caller's ID.
                return return_userID;
            }

            //convert java object to json format meet a exception
        } catch (com.ibm.crl.json4j.exception.J2OException j2oE) {
            // Serialisation failures are rewrapped.
            j2oE.printStackTrace();
            throw new J2OException(j2oE.getMessage());

            //convert json format to java object meet a exception
        } catch (com.ibm.crl.json4j.exception.O2JException o2jE) {
            // Reply-reading failures are rewrapped.
            o2jE.printStackTrace();
            throw new O2JException(o2jE.getMessage());

            //remote invocation meet a exception
        } catch (RMIException rimE) {
            // Transport failures are rethrown unchanged.
            rimE.printStackTrace();
            throw rimE;

            //other exception
        } catch (Exception e) {
            // The prefix exceptions and any runtime failure are printed and rethrown.
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * @param subscriptionID
     * @return true if the remote side reports success
     * @throws IllegaParameterException
     * @throws Exception
     */
    public static Boolean activeSubscription(String subscriptionID)
            throws IllegaParameterException,  J2OException, O2JException,
            RMIException, NameRepeatException, RemoteMethodException, Exception {

        //parameter illegality check
        if (subscriptionID == null || "".equals(subscriptionID)) {
            // A null or empty subscription ID is rejected, and the message uses the User class
            // name.
            throw new IllegaParameterException(User.class.getName() + " --- Object or values of some attributes are null " +
                    ", this situation is not permited");
        }

        // The reply field here is OP_ISSUCCESS, a success flag as text rather than an ID.
        String responseKey = "OP_ISSUCCESS";
        // The subscription ID is the signed content.
        String content = subscriptionID;
        String sign = RestUtil.getSignContentByPrivateKey(content);

        String subscriptionID_JsonString = null;
        // The result starts as false, so any reply except the exact text true yields false.
        Boolean result = false;

        // The body holds only OP_JS_SUBSCRIPTIONID.
        try {
            //convert java object to json object
            subscriptionID_JsonString =  JsonUtils.objectConvertToJson(
                    new Object[]{subscriptionID},
                    new String[]{"OP_JS_SUBSCRIPTIONID"});
            // The remote activeSubscription method receives OP_SUBSCRIPTIONID as its third
            // argument.
            String responseStr = RestUtil.ExecuteRemoteMethod(subscriptionID_JsonString, "activeSubscription",
                    "OP_SUBSCRIPTIONID", content, sign);
            // The flag arrives as a string and is compared as text below, not parsed as a boolean.
            String returnResult = (String) JsonUtils.jsonConvertToObject(responseStr, responseKey, String.class);

            logger.info("result is " + returnResult);
            // Any reply starting with Error becomes RemoteMethodException, and this test comes
            // before the true test.
            if (returnResult.startsWith("Error")) {
                throw new RemoteMethodException(returnResult);
            }
            // Matching is exact: true gives true, while false, TRUE or true with a trailing space
            // all give false, because equals is case- and space-sensitive.
            if (returnResult.equals("true")) {
                result = true;
            }
            // A reply that is neither an error nor true returns false without an exception.
            return result;

            //convert java object to json format meet a exception
        } catch (com.ibm.crl.json4j.exception.J2OException j2oE) {
            // Serialisation failures are rewrapped.
            j2oE.printStackTrace();
            throw new J2OException(j2oE.getMessage());

            //convert json format to java object meet a exception
        } catch (com.ibm.crl.json4j.exception.O2JException o2jE) {
            // Reply-reading failures are rewrapped.
            o2jE.printStackTrace();
            throw new O2JException(o2jE.getMessage());

            //remote invocation meet a exception
        } catch (RMIException rimE) {
            // Transport failures are rethrown unchanged.
            rimE.printStackTrace();
            throw rimE;
            //remote invocation inner exception
        } catch (RemoteMethodException rmE) {
            // This is the Error reply case raised above.
            rmE.printStackTrace();
            throw rmE;
            //other exception
        } catch (Exception e) {
            // Anything else is printed and rethrown.
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * @param subscription
     * @throws IllegaParameterException
     * @throws J2OException
     * @throws RMIException
     * @throws O2JException
     * @throws NameRepeatException
     * @throws PrameterUniquenessException
     * @throws Exception
     */
    private static void validateSubscriptionInfo(Subscription subscription)
            throws IllegaParameterException, J2OException, RMIException, O2JException,
            NameRepeatException, PrameterUniquenessException, Exception {

        //if isTrial value is false, then activePeriod value must assign
        if (!subscription.getIsTrial() && subscription.getActivePeriod() == null) {
            // getIsTrial is unboxed here. For a trial only the later checks apply, and for a
            // non-trial only a null activePeriod is rejected.
            throw new IllegaParameterException(Subscription.class.getName() + " --- Attribute(activePeriod): activePeriod's value " +
                    "mustn't be null or 0 !");
        }

        // Codes from every item are pooled into one list before the check, so the two required
        // codes may come from different items. For example, one item holding OFFCFG_MAX_ACC_NUM
        // and another holding OFFCFG_MAX_AUTH_NUM pass together.
        List<String> codes = new ArrayList<String>();
        for (SubscriptionItem subscriptionItem : subscription.getSubscriptionItems()) {
            if (subscriptionItem.getServiceConfigurations() != null) {
                for (Object item : subscriptionItem.getServiceConfigurations()) {
                    // Each entry is cast to Configuration, and an entry of another type throws
                    // ClassCastException. Callers run this check before their try, so that
                    // exception reaches their caller without printing.
                    codes.add(((Configuration) item).getCode());
                }
            }
        }
        //offering configurations must contain two default system configurations
        if (!(codes.contains("OFFCFG_MAX_ACC_NUM") && codes.contains("OFFCFG_MAX_AUTH_NUM"))) {
            // With no items, or no configurations in any item, the list stays empty and this check
            // rejects the subscription. Codes are gathered before the per-configuration checks
            // below, so a null code is added as null and cannot satisfy contains.
            throw new IllegaParameterException(Subscription.class.getName() + " --- Attribute(offeringConfigurations): " +
                    "offering configurations must contain two default system configurations " + "that they're named " +
                    "OFFCFG_MAX_AUTH_NUM" + " and " + "OFFCFG_MAX_ACC_NUM");
        }

        //Validate subscription items
        if (subscription.getSubscriptionItems().size() == 0) {
            // This throws when the item list is empty.
            throw new IllegaParameterException(SubscriptionItem.class.getName() + " --- Attribute(subscriptionItems)'" +
                    "s size must be greater than 1 or equal 1!");
        }

        // Each item needs a service name, and each of its configurations needs a non-empty code
        // and value; the first failing entry throws.
        for (SubscriptionItem subscriptionItem : subscription.getSubscriptionItems()) {
            //the necessary attributes mustn't be null or ''
            if (subscriptionItem.getServiceName() == null || subscriptionItem.getServiceName() == null
                    || "".equals(subscriptionItem.getServiceName())) {
                throw new IllegaParameterException(SubscriptionItem.class.getName() + " --- Attribute(serviceName)'s value mustn't be empty or '' !");
            }
            if (subscriptionItem.getServiceConfigurations() != null && subscriptionItem.getServiceConfigurations().size() > 0) {
                //validate service configurations
                for (Object item : subscriptionItem.getServiceConfigurations()) {
                    // The same cast as in the code-gathering loop above, so the same
                    // ClassCastException rule applies.
                    Configuration configuration = (Configuration) item;
                    if (configuration.getCode() == null || "".equals(configuration.getCode())) {
                        throw new IllegaParameterException("Service." + Configuration.class.getName() +
                                " --- Attribute(code)'s value mustn't be empty or '' !");
                    } else if (configuration.getValue() == null || "".equals(configuration.getValue())) {
                        // A configuration whose code is set but whose value is null or empty is
                        // rejected here.
                        throw new IllegaParameterException("Service." + Configuration.class.getName() +
                                " --- Attribute(value)'s value mustn't be empty or '' !");
                    }
                }
            }
        }
    }

    /**
     * Prints the fully qualified class name of AppInstance and calls no remote method.
     */
    public static void main(String[] args ) {
        System.out.println(AppInstance.class.getName());
    }

}
