/*
 * Groups four map-based storages for the capital account entities: transfer records, capital
 * accounts, bank transfer records and sub-accounts. Each is created once in the constructor and
 * exposed as a public field, so holders of one instance share the same stored data.
 */
package com.ibm.crl.bc.hejia.sdk.mock.capitalacc;

import com.ibm.crl.bc.hejia.sdk.capitalacc.BankTransferRecord;
import com.ibm.crl.bc.hejia.sdk.capitalacc.CapitalAccount;
import com.ibm.crl.bc.hejia.sdk.capitalacc.SubAccount;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.TransferRecord;
import com.ibm.crl.bc.hejia.sdk.common.util.EntityStorage;
import com.ibm.crl.bc.hejia.sdk.common.util.MapBasedEntityStorage;

public class CapitalAccEntityStorage {
	
	public EntityStorage<TransferRecord> transferRecordStorage;
	public EntityStorage<CapitalAccount> capitalAccountStorage;
	public EntityStorage<BankTransferRecord> bankTransferRecordStorage;
	public EntityStorage<SubAccount> subAccountStorage;
	
	public CapitalAccEntityStorage() {
		try {
			transferRecordStorage = MapBasedEntityStorage.createInstance(TransferRecord.class);
			capitalAccountStorage = MapBasedEntityStorage.createInstance(CapitalAccount.class);
			bankTransferRecordStorage = MapBasedEntityStorage.createInstance(BankTransferRecord.class);
			subAccountStorage = MapBasedEntityStorage.createInstance(SubAccount.class);
		} catch (BlockchainException e) {
			// The exception is only printed, so construction still succeeds; the storage whose
			// creation failed and any created after it stay null.
			e.printStackTrace();
		}
	}

}
