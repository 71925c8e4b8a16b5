/*
 * A bank account reference made of an id and a BankAccountType; Jackson ignores any docType
 * property, and the setters return this so calls can be chained.
 */
package com.ibm.crl.bc.hejia.sdk.organization;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ibm.crl.bc.hejia.sdk.common.BankAccountType;

@JsonIgnoreProperties(value = { "docType" })
public class BankAccountEntry {
    protected String iD;
    protected BankAccountType type;

    public BankAccountEntry() {
    }

    public String getID() {
        return iD;
    }

    public BankAccountEntry setID(String iD) {
        this.iD = iD;
        return this;
    }

    public BankAccountType getType() {
        return type;
    }

    public BankAccountEntry setType(BankAccountType type) {
        this.type = type;
        return this;
    }
}
