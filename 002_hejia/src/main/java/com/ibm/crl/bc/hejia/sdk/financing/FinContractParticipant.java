/*
 * Describes one party to a financing contract: its organization ID, an optional name, the bank
 * account it receives or repays funds through, and its role and permission. Each setter assigns
 * one field and returns this, so a participant can be built in one chained expression. Nothing is
 * validated, and a field that is never set stays null.
 */
package com.ibm.crl.bc.hejia.sdk.financing;

import com.ibm.crl.bc.hejia.sdk.common.BankAccountInfo;

public class FinContractParticipant {
    /*
    融资合同的参与方：
    orgId：        参与方所属组织的ID，as key
    name：         参与方的名称，如果存在的话
    bankAccountInfo：   参与方的收/还款银行账户
     */
    protected String orgId;
    protected String name;
    protected BankAccountInfo bankAccountInfo;

    /**
     * Role and permission have no default and stay null until their setters are called.
     */
    protected ParticipantRole role;
    protected ParticipantPermission permission;

    public String getOrgId() {
        return orgId;
    }

    public FinContractParticipant setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    public String getName() {
        return name;
    }

    public FinContractParticipant setName(String name) {
        this.name = name;
        return this;
    }

    public BankAccountInfo getBankAccountInfo() {
        return bankAccountInfo;
    }

    public FinContractParticipant setBankAccountInfo(BankAccountInfo bankAccountInfo) {
        this.bankAccountInfo = bankAccountInfo;
        return this;
    }

    public ParticipantRole getRole() {
        return role;
    }

    public FinContractParticipant setRole(ParticipantRole role) {
        this.role = role;
        return this;
    }

    public ParticipantPermission getPermission() {
        return permission;
    }

    public FinContractParticipant setPermission(ParticipantPermission permission) {
        this.permission = permission;
        return this;
    }

}
