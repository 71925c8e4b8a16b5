/*
 * Bundles one map-backed entity store each for financing requests, contracts and executions, all
 * created when an instance is constructed. Callers reach the stores directly through the public
 * fields.
 */
package com.ibm.crl.bc.hejia.sdk.mock.financing;

import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.util.EntityStorage;
import com.ibm.crl.bc.hejia.sdk.common.util.MapBasedEntityStorage;
import com.ibm.crl.bc.hejia.sdk.financing.FinancingContract;
import com.ibm.crl.bc.hejia.sdk.financing.FinancingExecution;
import com.ibm.crl.bc.hejia.sdk.financing.FinancingRequest;

/**
 * Storage for financing entities within mock SDK implementation
 */
public class FinancingEntityStorage {

    public EntityStorage<FinancingRequest> financingRequestStorage;

    public EntityStorage<FinancingContract> financingContractStorage;

    public EntityStorage<FinancingExecution> financingExecutionStorage;

    public FinancingEntityStorage() {
        try {
            this.financingRequestStorage = MapBasedEntityStorage.createInstance(FinancingRequest.class);
            this.financingContractStorage = MapBasedEntityStorage.createInstance(FinancingContract.class);
            this.financingExecutionStorage = MapBasedEntityStorage.createInstance(FinancingExecution.class);
        }catch (BlockchainException be) {
            // A failure to create a store is only printed. Construction still completes, and the
            // store that failed, plus any created after it, stays null.
            be.printStackTrace();
        }
    }
}
