// Stand-in for the Hyperledger Fabric Java SDK (early snapshot API used by 002_hejia sdk/BCProxy).
// Not the real SDK: no Fabric network runs here, so every peer answers as an unreachable one.
package org.hyperledger.fabric.protos.common;

import com.google.protobuf.ByteString;

public final class Common {
    private Common() {
    }

    public static final class Envelope {
        private final ByteString payload;

        public Envelope(ByteString payload) {
            this.payload = payload;
        }

        public ByteString getPayload() {
            return payload;
        }
    }
}
