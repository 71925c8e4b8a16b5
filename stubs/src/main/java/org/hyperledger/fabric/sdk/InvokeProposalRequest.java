// Stand-in for the Hyperledger Fabric Java SDK (early snapshot API used by 002_hejia sdk/BCProxy).
// Not the real SDK: no Fabric network runs here, so every peer answers as an unreachable one.
package org.hyperledger.fabric.sdk;

public class InvokeProposalRequest extends ProposalRequest {
    InvokeProposalRequest() {
    }
}
