package com.ibm.crl.bc.hejia.sdk;

import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;

import java.io.Closeable;

/**
 * Closeable, so callers should close it when finished, for example with try-with-resources.
 */
public interface RPCProxy extends Closeable {

    public void enroll(String userNa, String pwd) throws Exception;

    public String invoke(String func, String chaincode, String[] args) throws BlockchainException;

    public <T> T query(String func, String chaincode, String[] args,T cls) throws BlockchainException;

}
