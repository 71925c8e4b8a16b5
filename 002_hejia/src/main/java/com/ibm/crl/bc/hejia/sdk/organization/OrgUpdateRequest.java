/*
 * Describes a change to an organization by holding its current info next to the proposed info,
 * together with a status and the request time. Jackson fills it through the no-argument
 * constructor and the setters and skips docType, and each setter returns this for chaining.
 */
package com.ibm.crl.bc.hejia.sdk.organization;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ibm.crl.bc.hejia.sdk.common.DocStatus;

@JsonIgnoreProperties(value = { "docType" })
public class OrgUpdateRequest {
    protected String iD;
    protected DocStatus status;
    protected OrgInfo currentInfo;
    protected OrgInfo updateInfo;
    // Kept as a plain string; nothing here parses or checks its format.
    protected String requestTime;

    public OrgUpdateRequest() {
    }

    public String getID() {
        return iD;
    }

    public OrgUpdateRequest setID(String iD) {
        this.iD = iD;
        return this;
    }

    public DocStatus getStatus() {
        return status;
    }

    public OrgUpdateRequest setStatus(DocStatus status) {
        this.status = status;
        return this;
    }

    public OrgInfo getCurrentInfo() {
        return currentInfo;
    }

    public OrgUpdateRequest setCurrentInfo(OrgInfo currentInfo) {
        this.currentInfo = currentInfo;
        return this;
    }

    public OrgInfo getUpdateInfo() {
        return updateInfo;
    }

    public OrgUpdateRequest setUpdateInfo(OrgInfo updateInfo) {
        this.updateInfo = updateInfo;
        return this;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public OrgUpdateRequest setRequestTime(String requestTime) {
        this.requestTime = requestTime;
        return this;
    }
}
