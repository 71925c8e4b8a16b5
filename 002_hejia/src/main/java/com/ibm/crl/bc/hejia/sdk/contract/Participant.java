/*
 * Records one party to a contract: its id, name, permission text, buyer or seller role and signing
 * time, with setters that return this for chaining.
 */
package com.ibm.crl.bc.hejia.sdk.contract;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(value = { "docType" })
public class Participant {
    protected String id;
    protected String name;
    // Held as a single string and not parsed into parts here.
    protected String permission;
    protected Role role;
    // Plain text that is not parsed, and null until set.
    protected String signedTime;

    // Each role carries a fixed numeric code, BUYER 1 and SELLER 2, set in its constructor, so
    // reordering the constants changes ordinal() but not getCode().
    public enum Role {
        BUYER(1),
        SELLER(2);

        protected int code;

        Role(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public Participant() {
    }

    public String getId() {
        return id;
    }

    public Participant setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public Participant setName(String name) {
        this.name = name;
        return this;
    }

    public String getPermission() {
        return permission;
    }

    public Participant setPermission(String permission) {
        this.permission = permission;
        return this;
    }

    public Role getRole() {
        return role;
    }

    public Participant setRole(Role role) {
        this.role = role;
        return this;
    }

    public String getSignedTime() {
        return signedTime;
    }

    public Participant setSignedTime(String signedTime) {
        this.signedTime = signedTime;
        return this;
    }
}
