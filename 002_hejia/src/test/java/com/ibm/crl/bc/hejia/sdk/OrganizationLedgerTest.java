/*
 * Registers an organisation with a fresh admin. It then adds a user, defines a role, and grants
 * and reads back trade-context access through the proxies of that admin. Duplicate users, unknown
 * users and a revoke of a context that was never granted are refused.
 */
package com.ibm.crl.bc.hejia.sdk;

import static com.ibm.crl.bc.hejia.sdk.Ledger.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.common.TradeContext;
import com.ibm.crl.bc.hejia.sdk.common.TradeContextType;
import com.ibm.crl.bc.hejia.sdk.organization.OrgRegisterResponse;
import com.ibm.crl.bc.hejia.sdk.user.Permission;
import com.ibm.crl.bc.hejia.sdk.user.TradeContextProxy;
import com.ibm.crl.bc.hejia.sdk.user.UserProxy;

import org.junit.Test;

public class OrganizationLedgerTest {

    @Test
    public void orgsUsersRolesAndTradeContexts() {
        String admin = "boss-" + uid();
        // Registration goes through the proxy of the user "admin". It names the new org's admin,
        // and the test then acts as that admin.
        OrgRegisterResponse r = sdk().getOrganizationProxy("admin").register("Steel Co", "T-9", 1, null, null, null,
                admin, null);
        assertEquals("Steel Co", sdk().getOrganizationProxy(admin).getOrgById(r.getOrgId()).getName());

        UserProxy users = sdk().getUserProxy(admin);
        // The registered admin is expected to belong to the new org.
        assertEquals(r.getOrgId(), users.getUserOrgId(admin));
        String clerk = "clerk-" + uid();
        users.add(r.getOrgId(), clerk, new String[] { "OrgUser" }, null);
        assertEquals(r.getOrgId(), users.getUserOrgId(clerk));
        // Adding the same user twice is a CONFILICT.
        assertFails(ErrorCode.CONFILICT, () -> users.add(r.getOrgId(), clerk, null, null));
        assertFails(ErrorCode.NOT_FOUND, () -> users.getUserOrgId(uid()));

        sdk().getRoleProxy(admin).define(r.getOrgId(), "buyer-clerk", new Permission[] { Permission.VIEW_CONTRACTS });
        // The new org has only this one role, so it appears first.
        assertEquals("buyer-clerk", sdk().getRoleProxy(admin).getInternals(r.getOrgId())[0].getName());

        TradeContextProxy contexts = sdk().getTradeContextProxy(admin);
        String contractId = uid();
        // Access is granted to the org on a random contract id of type TRADING_CONTRACT.
        contexts.grant(new TradeContext[] { new TradeContext(TradeContextType.TRADING_CONTRACT, contractId) },
                new String[] { r.getOrgId() });
        assertArrayEquals(new String[] { r.getOrgId() },
                contexts.getAll(new TradeContext(TradeContextType.TRADING_CONTRACT, contractId)));
        // The same id under type ORDER was never granted, so revoking it is refused.
        assertFails(ErrorCode.BAD_REQUEST, () -> contexts.revoke(
                new TradeContext[] { new TradeContext(TradeContextType.ORDER, contractId) }, new String[] { "x" }));
    }
}
