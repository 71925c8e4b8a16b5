/*
 * Empty Jackson-mapped type with no fields; a docType property is ignored.
 */
package com.ibm.crl.bc.hejia.sdk.accounting;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(value = { "docType" })
public class InvoiceParticipant {

    public InvoiceParticipant() {
    }
}
