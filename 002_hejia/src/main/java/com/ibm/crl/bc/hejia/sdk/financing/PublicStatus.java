/*
 * Visibility of a request, coded 1 for not public and 2 for public to financing institutions.
 */
package com.ibm.crl.bc.hejia.sdk.financing;

public enum PublicStatus {
    /**
     * 未公开（未投放到imall上）
     */
    NON_PUBLIC(1),

    /**
     * 公开给融资机构
     */
    PUBLIC_TO_FIN_INST(2);

    private int v;
    PublicStatus(int v) {
        this.v = v;
    }

    public int getValue() {
        return v;
    }

    /**
     * The code minus one indexes values(); codes other than 1 or 2 throw
     * ArrayIndexOutOfBoundsException.
     */
    public static PublicStatus create(int i) {
        return PublicStatus.values()[i - 1];
    }
}
