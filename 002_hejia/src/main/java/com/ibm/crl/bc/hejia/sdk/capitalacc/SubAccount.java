/*
 * Mutable record of one sub-account: its id, owning orgId, SubAccType, properties, bank account
 * details and SubAccStatus. Setters return this so a record can be built in one chain, and Jackson
 * skips a docType property in both directions.
 */
package com.ibm.crl.bc.hejia.sdk.capitalacc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ibm.crl.bc.hejia.sdk.common.BankAccountInfo;
import com.ibm.crl.bc.hejia.sdk.common.Property;

@JsonIgnoreProperties(value = { "docType" })
public class SubAccount {

    protected String id;

    protected String orgId;

    protected SubAccType type;

    protected Property[] properties;

    protected BankAccountInfo bankAccountInfo;
    // status stays null until setStatus is called; nothing here defaults it to a SubAccStatus
    // value.
    protected SubAccStatus status;

    public String getId() {
        return id;
    }

    public SubAccount setId(String id) {
        this.id = id;
        return this;
    }

    public String getOrgId() {
        return orgId;
    }

    public SubAccount setOrgId(String orgID) {
        this.orgId = orgID;
        return this;
    }

    public SubAccType getType() {
        return type;
    }

    public SubAccount setType(SubAccType type) {
        this.type = type;
        return this;
    }

    public Property[] getProperties() {
        return properties;
    }

    // Keeps the caller's array itself, not a copy, so later edits to it show up through
    // getProperties.
    public SubAccount setProperties(Property[] properties) {
        this.properties = properties;
        return this;
    }

    public BankAccountInfo getBankAccountInfo() {
        return bankAccountInfo;
    }

    // Returns this like every other setter here, as in new
    // SubAccount().setId(a).setBankAccountInfo(b).setStatus(c).
    public SubAccount setBankAccountInfo(BankAccountInfo bankAccountInfo) {
        this.bankAccountInfo = bankAccountInfo;
        return this;
    }

    public SubAccStatus getStatus() {
        return status;
    }

    public SubAccount setStatus(SubAccStatus status) {
        this.status = status;
        return this;
    }
}
