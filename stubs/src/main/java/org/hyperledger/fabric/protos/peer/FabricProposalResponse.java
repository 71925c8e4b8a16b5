// Stand-in for the Hyperledger Fabric Java SDK (early snapshot API used by 002_hejia sdk/BCProxy).
// Not the real SDK: no Fabric network runs here, so every peer answers as an unreachable one.
package org.hyperledger.fabric.protos.peer;

import com.google.protobuf.ByteString;

public final class FabricProposalResponse {
    private FabricProposalResponse() {
    }

    public static final class ProposalResponse {
        private final Response response;

        public ProposalResponse(Response response) {
            this.response = response;
        }

        public Response getResponse() {
            return response;
        }
    }

    public static final class Response {
        private final ByteString payload;

        public Response(ByteString payload) {
            this.payload = payload;
        }

        public ByteString getPayload() {
            return payload;
        }
    }
}
