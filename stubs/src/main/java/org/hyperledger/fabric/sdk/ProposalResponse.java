// Stand-in for the Hyperledger Fabric Java SDK (early snapshot API used by 002_hejia sdk/BCProxy).
// Not the real SDK: no Fabric network runs here, so every peer answers as an unreachable one.
package org.hyperledger.fabric.sdk;

import org.hyperledger.fabric.protos.peer.FabricProposalResponse;

public class ProposalResponse {
    private final ChainCodeResponse.Status status;
    private final String message;
    private final boolean verified;
    private final FabricProposalResponse.ProposalResponse proposalResponse;

    ProposalResponse(ChainCodeResponse.Status status, String message, boolean verified,
            FabricProposalResponse.ProposalResponse proposalResponse) {
        this.status = status;
        this.message = message;
        this.verified = verified;
        this.proposalResponse = proposalResponse;
    }

    public ChainCodeResponse.Status getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public boolean isVerified() {
        return verified;
    }

    public FabricProposalResponse.ProposalResponse getProposalResponse() {
        return proposalResponse;
    }
}
