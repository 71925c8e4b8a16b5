package com.ibm.crl.bc.hejia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.logistics.Order;

import io.grpc.Status;
import io.grpc.StatusRuntimeException;

import org.hyperledger.fabric.sdk.exception.PeerException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The Fabric path over the stand-in SDK in stubs/, whose peers cannot be reached. */
public class BCPathTest {
    /**
     * JUnit creates a new folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void callsOverUnreachablePeers() throws Exception {
        String userHome = System.getProperty("user.home");
        System.setProperty("user.home", home.getRoot().getPath()); // BCProxy keeps its key-value store there
        // try-with-resources closes the proxy before the finally block restores user.home.
        try (BCProxy proxy = new BCProxy("myc1", "hejia1", "127.0.0.1", "127.0.0.1", "127.0.0.1")) {
            try {
                // No member is enrolled yet, so the proxy is expected to refuse the query with
                // UNAUTHORIZED before reaching any peer.
                proxy.query("user_0", "orderhandler/getorders", new String[] { "{}" }, new Order[0]);
                fail();
            } catch (BlockchainException e) {
                assertEquals(ErrorCode.UNAUTHORIZED, e.getErrorCode());
            }
            proxy.enroll("user_0", "password");
            // the peer's status carries no BcErrorMessage, so BCProxy rethrows the PeerException wrapped
            try {
                proxy.invoke("user_0", "orderhandler/submitorder", new String[0]);
                fail();
            } catch (RuntimeException e) {
                // The expected cause chain runs from the RuntimeException to a PeerException to a
                // gRPC StatusRuntimeException. If either cast fails, the test fails.
                StatusRuntimeException cause = (StatusRuntimeException) ((PeerException) e.getCause()).getCause();
                assertEquals(Status.Code.UNAVAILABLE, cause.getStatus().getCode());
            }
            // a query runs as the enrolled member
            try {
                proxy.query("user_0", "orderhandler/getorders", new String[] { "{}" }, new Order[0]);
                fail();
            } catch (RuntimeException e) {
                // The assertion sits in the catch, so it shows that enrolment held even though the
                // peer call failed.
                assertTrue(proxy.client.getUserContext().isEnrolled());
            }
        } finally {
            System.setProperty("user.home", userHome);
        }
    }
}
