// Stand-in for the Hyperledger Fabric Java SDK (early snapshot API used by 002_hejia sdk/BCProxy).
// Not the real SDK: no Fabric network runs here, so every peer answers as an unreachable one.
package org.hyperledger.fabric.sdk;

import org.hyperledger.fabric.protos.peer.Chaincode;

public class ChainCodeID {
    private final Chaincode.ChaincodeID id;

    public ChainCodeID(Chaincode.ChaincodeID id) {
        this.id = id;
    }

    public String getName() {
        return id.getName();
    }
}
