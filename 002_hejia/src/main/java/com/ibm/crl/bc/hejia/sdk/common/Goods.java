/*
 * Fieldless Jackson-bound goods type; a JSON docType property is ignored.
 */
package com.ibm.crl.bc.hejia.sdk.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(value = { "docType" })
public class Goods {

    public Goods() {
    }
}
