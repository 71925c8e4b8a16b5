/*
 * Mutable record linking an organization to its incomeAccId and outlayAccId and to three id
 * arrays. Setters return this for chaining, and Jackson skips a docType property when reading or
 * writing it.
 */
package com.ibm.crl.bc.hejia.sdk.capitalacc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(value = { "docType" })
public class CapitalAccount {

    protected String orgId;

    protected String incomeAccId;

    protected String outlayAccId;

    // The three record-id arrays are stored and returned as the very arrays passed in, not copies.
    // A caller that changes one changes the account's view too.
    protected String[] incomeRecordId;

    protected String[] outlayRecordId;

    protected String[] subAccRecordId;

    public String getOrgId() {
        return orgId;
    }

    public CapitalAccount setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    public String getIncomeAccId() {
        return incomeAccId;
    }

    public CapitalAccount setIncomeAccId(String incomeAccID) {
        this.incomeAccId = incomeAccID;
        return this;
    }

    public String getOutlayAccId() {
        return outlayAccId;
    }

    public CapitalAccount setOutlayAccId(String outlayAccID) {
        this.outlayAccId = outlayAccID;
        return this;
    }

    public String[] getIncomeRecordId() {
        return incomeRecordId;
    }

    // Returns this so setters chain, as in new
    // CapitalAccount().setOrgId(o).setIncomeAccId(i).setOutlayAccId(p).
    public CapitalAccount setIncomeRecordId(String[] incomeRecordID) {
        this.incomeRecordId = incomeRecordID;
        return this;
    }

    public String[] getOutlayRecordId() {
        return outlayRecordId;
    }

    public CapitalAccount setOutlayRecordId(String[] outlayRecordID) {
        this.outlayRecordId = outlayRecordID;
        return this;
    }

    public String[] getSubAccRecordId() {
        return subAccRecordId;
    }

    public CapitalAccount setSubAccRecordId(String[] subAccRecordID) {
        this.subAccRecordId = subAccRecordID;
        return this;
    }
}
