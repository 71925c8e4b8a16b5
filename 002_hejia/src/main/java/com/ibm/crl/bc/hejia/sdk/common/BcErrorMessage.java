/*
 * Holds an error code and a message, and its setters return this so both can be set in one chained
 * expression.
 */
package com.ibm.crl.bc.hejia.sdk.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(value = { "docType" })
public class BcErrorMessage {
    // Stays 0 until setCode runs, and message stays null until setMessage runs.
    protected int code;
    protected String message;

    public BcErrorMessage() {
    }

    public int getCode() {
        return code;
    }

    public BcErrorMessage setCode(int code) {
        this.code = code;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public BcErrorMessage setMessage(String message) {
        this.message = message;
        return this;
    }
}
