/*
 * Names one service of a subscription and carries its service configurations in a raw List. The
 * raw type leaves element types unchecked, so readers must cast each entry themselves.
 */
package com.ibm.crl.wds.op.client.pojo;

import java.util.List;

public class SubscriptionItem {

	private String serviceName;
	private List serviceConfigurations;

	public SubscriptionItem() {
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public List getServiceConfigurations() {
		return serviceConfigurations;
	}

	public void setServiceConfigurations(List serviceConfigurations) {
		this.serviceConfigurations = serviceConfigurations;
	}
}
