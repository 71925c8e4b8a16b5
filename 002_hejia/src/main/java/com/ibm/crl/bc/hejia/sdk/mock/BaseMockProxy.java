/*
 * Gives every mock proxy a shared close method that does nothing, so each one satisfies Closeable.
 */
package com.ibm.crl.bc.hejia.sdk.mock;

import java.io.Closeable;
import java.io.IOException;

public abstract class BaseMockProxy implements Closeable {
    @Override
    public void close() throws IOException {

    }
}
