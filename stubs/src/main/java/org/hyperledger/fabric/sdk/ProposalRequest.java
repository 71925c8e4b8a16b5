// Stand-in for the Hyperledger Fabric Java SDK (early snapshot API used by 002_hejia sdk/BCProxy).
// Not the real SDK: no Fabric network runs here, so every peer answers as an unreachable one.
package org.hyperledger.fabric.sdk;

/** The chaincode, function and arguments that invoke and query proposals share. */
public abstract class ProposalRequest {
    private ChainCodeID chaincodeID;
    private String fcn;
    private String[] args;

    public ChainCodeID getChaincodeID() {
        return chaincodeID;
    }

    public void setChaincodeID(ChainCodeID chaincodeID) {
        this.chaincodeID = chaincodeID;
    }

    public String getFcn() {
        return fcn;
    }

    public void setFcn(String fcn) {
        this.fcn = fcn;
    }

    public String[] getArgs() {
        return args;
    }

    public void setArgs(String[] args) {
        this.args = args;
    }
}
