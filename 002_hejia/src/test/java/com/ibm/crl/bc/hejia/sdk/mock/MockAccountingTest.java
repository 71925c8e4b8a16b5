/*
 * Loads a single accounting application from a JSON file through MockAccounting and checks its id,
 * its amount and the id lookup.
 */
package com.ibm.crl.bc.hejia.sdk.mock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ibm.crl.bc.hejia.sdk.accounting.SingleAccountingApplication;

import org.junit.Test;

public class MockAccountingTest {
    @Test
    public void applicationReadFromJsonFolder() {
        // as MockAccounting.main reads it, relative to the module folder
        SingleAccountingApplication a = MockAccounting.getSingleAccountingApplicationFromFile("SingleAccountingApplication.json");
        assertEquals("SA-0001", a.getId());
        assertEquals(400.0, a.getAmount().getAmount(), 0);
        // assertSame: the lookup must return the very object the file read produced.
        assertSame(a, MockAccounting.getSingleAccountingApplication("SA-0001"));
    }
}
