/*
 * Decides which bank transfer records a storage query keeps, given a map of condition keys to
 * string values. A key that is present must equal the matching field exactly; absent keys put no
 * limit on the result.
 */
package com.ibm.crl.bc.hejia.sdk.mock.capitalacc;

import com.ibm.crl.bc.hejia.sdk.capitalacc.BankTransferRecord;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.util.EntityStorage;

import java.util.Map;

public class BankTransferRecordFilter implements EntityStorage.EntityFilter<BankTransferRecord> {
	
	private final Map<String, String> conditions;
	
	public BankTransferRecordFilter(Map<String, String> conditions) {
		this.conditions = conditions;
		
	}

	@Override
	public boolean accept(BankTransferRecord entity) throws BlockchainException {
		String s = conditions.get("id");
		// Conditions are checked in turn and the first mismatch rejects the record; an empty map
		// accepts every record.
		if (s != null && !s.equals(entity.getId())) {
			return false;
		}
		s = conditions.get("serial");
		if (s != null && !s.equals(entity.getSerial())) {
			return false;
		}
		s = conditions.get("type");
		// The type is compared through String.valueOf, so the condition must hold that string
		// form.
		if (s != null && !s.equals(String.valueOf(entity.getType()))) {
			return false;
		}
		// Keys are case-sensitive, so "orgID", "transferRecordID" and "subAccID" must be spelled
		// exactly.
		s = conditions.get("orgID");
		if (s != null && !s.equals(entity.getOrgId())) {
			return false;
		}
		s = conditions.get("transferRecordID");
		if (s != null && !s.equals(entity.getTransferRecordId())) {
			return false;
		}
		s = conditions.get("subAccID");
		if (s != null && !s.equals(entity.getSubAccId())) {
			return false;
		}
		return true;
	}
}
