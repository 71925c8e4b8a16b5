/*
 * Declares a store of entities of type T keyed by string id, with put, lookup, existence check and
 * delete, plus listing of entities that match either field values or a caller-supplied filter.
 */
package com.ibm.crl.bc.hejia.sdk.common.util;

import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;

import java.util.List;
import java.util.Map;

public interface EntityStorage<T> {
    void put (String id, T entity);
    boolean exists(String id);
    T get(String id);
    void delete(String id);
    List<T> queryByFieldValue(Map<String,String>condition) throws BlockchainException;
    List<T> query (EntityFilter<T> filter) throws BlockchainException;

    interface EntityFilter<T> {
        boolean accept(T entity) throws BlockchainException;
    }
}
