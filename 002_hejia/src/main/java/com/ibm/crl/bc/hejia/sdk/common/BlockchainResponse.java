/*
 * Declares an empty class with no fields or methods.
 */
package com.ibm.crl.bc.hejia.sdk.common;

public class BlockchainResponse {
}
