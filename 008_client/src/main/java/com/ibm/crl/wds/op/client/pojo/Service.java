/*
 * Plain data holder describing a service: its identity, owning app instance, endpoint and
 * certificate path, display data such as description, logo and screenshot paths, and related lists
 * of instances, configuration points, offerings and authorizations. Setters store whatever they
 * are given, including null, without any checks. Visibility, DIS support and status start at true,
 * true and 1, so a caller must set them explicitly to get other values.
 */
package com.ibm.crl.wds.op.client.pojo;

import java.util.List;

public class Service {
	private String serviceID;
	private String serviceName;
	private String appInstanceID;
	private String endPoint;
	private String certificatePath;
	private String creatorID;
	private String accessURL;
	private String description;
	/**
	 * Boxed Boolean defaulting to true; setIsVisible(null) is accepted, and unboxing the result of
	 * getIsVisible in a condition would then throw NullPointerException.
	 */
	private Boolean isVisible = true; // 是否可见
	private String logoPath;
	private String screenshotPath;
	/**
	 * Defaults to 1 rather than null, so a Service built by either constructor reports status 1
	 * until setStatus is called.
	 */
	private Integer status = 1;
	/**
	 * serviceInstance, serviceAndSOffering and serviceAuthorize are raw Lists that start null:
	 * callers must check for null, cast what they read, and nothing here limits what element types
	 * are added.
	 */
	private List serviceInstance;
	/**
	 * Typed to ConfigurationPoint, unlike the raw lists, but also null until set.
	 */
	private List<ConfigurationPoint> configurationPoints;
	private String offeringID;
	private List serviceAndSOffering;
	private List serviceAuthorize;
	/**
	 * Same boxed-default rule as isVisible: true at start, and null if a caller sets null.
	 */
	private Boolean isSupportDIS = true;

	public Service() {
	}

	/**
	 * Sets only the ID; every other field keeps its declared default, null for strings and lists.
	 */
	public Service(String serviceID) {
		this.serviceID = serviceID;
	}

	public String getServiceID() {
		return serviceID;
	}

	public void setServiceID(String serviceID) {
		this.serviceID = serviceID;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getAppInstanceID() {
		return appInstanceID;
	}

	public void setAppInstanceID(String appInstanceID) {
		this.appInstanceID = appInstanceID;
	}

	public String getEndPoint() {
		return endPoint;
	}

	public void setEndPoint(String endPoint) {
		this.endPoint = endPoint;
	}

	public String getCertificatePath() {
		return certificatePath;
	}

	public void setCertificatePath(String certificatePath) {
		this.certificatePath = certificatePath;
	}

	public String getCreatorID() {
		return "userpa";
	}

	public void setCreatorID(String creatorID) {
		this.creatorID = creatorID;
	}

	public String getAccessURL() {
		return accessURL;
	}

	public void setAccessURL(String accessURL) {
		this.accessURL = accessURL;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The getter and setter keep the "is" inside their names, so bean introspection sees the
	 * property as isVisible rather than visible.
	 */
	public Boolean getIsVisible() {
		return isVisible;
	}

	public void setIsVisible(Boolean isVisible) {
		this.isVisible = isVisible;
	}

	public String getLogoPath() {
		return logoPath;
	}

	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

	public String getScreenshotPath() {
		return screenshotPath;
	}

	public void setScreenshotPath(String screenshotPath) {
		this.screenshotPath = screenshotPath;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public List getServiceInstance() {
		return serviceInstance;
	}

	public void setServiceInstance(List serviceInstance) {
		this.serviceInstance = serviceInstance;
	}

	public List<ConfigurationPoint> getConfigurationPoints() {
		return configurationPoints;
	}

	public void setConfigurationPoints(List<ConfigurationPoint> configurationPoints) {
		this.configurationPoints = configurationPoints;
	}

	public List getServiceAndSOffering() {
		return serviceAndSOffering;
	}

	public void setServiceAndSOffering(List serviceAndSOffering) {
		this.serviceAndSOffering = serviceAndSOffering;
	}

	public List getServiceAuthorize() {
		return serviceAuthorize;
	}

	public void setServiceAuthorize(List serviceAuthorize) {
		this.serviceAuthorize = serviceAuthorize;
	}

	public Boolean getIsSupportDIS() {
		return isSupportDIS;
	}

	public void setIsSupportDIS(Boolean isSupportDIS) {
		this.isSupportDIS = isSupportDIS;
	}

	public String getOfferingID() {
		return offeringID;
	}

	public void setOfferingID(String offeringID) {
		this.offeringID = offeringID;
	}
}
