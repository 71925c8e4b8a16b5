/*
 * Fieldless Jackson-bound contract term type; a JSON docType property is ignored.
 */
package com.ibm.crl.bc.hejia.sdk.contract;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(value = { "docType" })
public class Term {

    public Term() {
    }
}
