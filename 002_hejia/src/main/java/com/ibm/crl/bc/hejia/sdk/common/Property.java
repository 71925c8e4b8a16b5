/*
 * A name and value pair of strings with chained setters; either part may be null, since no
 * constructor or setter checks it.
 */
package com.ibm.crl.bc.hejia.sdk.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(value = { "docType" })
public class Property {
    protected String name;
    protected String value;

    // The no-argument form leaves both name and value null.
    public Property() {
    }

    public Property(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Property setName(String name) {
        this.name = name;
        return this;
    }

    public String getValue() {
        return value;
    }

    public Property setValue(String value) {
        this.value = value;
        return this;
    }
}
