/*
 * Holds one payment entry as a background id, an integer type code and a Currency amount. The
 * constructor sets all three, and each field has a plain getter and setter with no checks, so
 * nulls pass through.
 */
package com.ibm.crl.bc.hejia.sdk.payment;

import com.ibm.crl.bc.hejia.sdk.common.Currency;

public class PaymentItem {
    private String backgroundId;
    /**
     * A bare int; the class accepts any value.
     */
    private int type;
    private Currency amount;

    public PaymentItem(String backgroundId, int type, Currency amount) {
        this.backgroundId = backgroundId;
        this.type = type;
        this.amount = amount;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Currency getAmount() {
        return amount;
    }

    public void setAmount(Currency amount) {
        this.amount = amount;
    }
}
