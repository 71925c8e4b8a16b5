/*
 * Describes one party to a financing request by organization ID, optional name and role. Unlike
 * the contract participant, it has no bank account or permission. Setters return this for chaining
 * and validate nothing.
 */
package com.ibm.crl.bc.hejia.sdk.financing;

public class FinRequestParticipant {
    /*
    融资申请的参与方：
    orgId：        参与方所属组织的ID，as key
    name：         参与方的名称，如果存在的话
    role：         参与方在融资申请中的角色，定义参阅      ParticipantRole枚举值定义
     */
    protected String orgId;
    protected String name;
    protected ParticipantRole role;

    public String getOrgId() {
        return orgId;
    }

    public FinRequestParticipant setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    public String getName() {
        return name;
    }

    public FinRequestParticipant setName(String name) {
        this.name = name;
        return this;
    }

    public ParticipantRole getRole() {
        return role;
    }

    public FinRequestParticipant setRole(ParticipantRole role) {
        this.role = role;
        return this;
    }

}
