/*
 * Bean describing an application instance: name, URL and endpoint strings, Boolean flags and
 * Integer codes. The boxed types stay null until set, so unboxing an unset field throws
 * NullPointerException. Callers must check for null first.
 */
package com.ibm.crl.wds.op.client.pojo;

public class AppInstance {

	private String applicationName;
	private String applicationURL;
	private String endPoint;
	/**
	 * The Boolean flags use getIsX and setIsX pairs, so JavaBeans introspection names these
	 * properties isVisible, isNeedIDFed and so on, keeping the is prefix.
	 */
	private Boolean isVisible;
	private Boolean isNeedIDFed;
	private Boolean isSupportCallBack;
	private Boolean isSupportMT;
	private Boolean isMTReady;
	/**
	 * visibleType and status are Integer codes whose meanings this bean does not define. Both stay
	 * null until set.
	 */
	private Integer visibleType;
	private Integer status;

	public AppInstance() {
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public String getApplicationURL() {
		return applicationURL;
	}

	public void setApplicationURL(String applicationURL) {
		this.applicationURL = applicationURL;
	}

	public String getEndPoint() {
		return endPoint;
	}

	public void setEndPoint(String endPoint) {
		this.endPoint = endPoint;
	}

	public Boolean getIsVisible() {
		return isVisible;
	}

	public void setIsVisible(Boolean isVisible) {
		this.isVisible = isVisible;
	}

	public Boolean getIsNeedIDFed() {
		return isNeedIDFed;
	}

	public void setIsNeedIDFed(Boolean isNeedIDFed) {
		this.isNeedIDFed = isNeedIDFed;
	}

	public Boolean getIsSupportCallBack() {
		return isSupportCallBack;
	}

	public void setIsSupportCallBack(Boolean isSupportCallBack) {
		this.isSupportCallBack = isSupportCallBack;
	}

	public Boolean getIsSupportMT() {
		return isSupportMT;
	}

	public void setIsSupportMT(Boolean isSupportMT) {
		this.isSupportMT = isSupportMT;
	}

	public Boolean getIsMTReady() {
		return isMTReady;
	}

	public void setIsMTReady(Boolean isMTReady) {
		this.isMTReady = isMTReady;
	}

	public Integer getVisibleType() {
		return visibleType;
	}

	public void setVisibleType(Integer visibleType) {
		this.visibleType = visibleType;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
