/*
 * Declares how to enrol a user and how to run invoke and query calls under a user name; being
 * Closeable, it can be used in try-with-resources.
 */
package com.ibm.crl.bc.hejia.sdk;

import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;

import java.io.Closeable;

public interface RPCProxy extends Closeable {

    public void enroll(String userName, String passwd) throws Exception;

    public String invoke(String userName, String function, String[] args) throws BlockchainException;

    public <T> T query(String userName, String function, String[] args,T response) throws BlockchainException;

}
