// Stand-in for the Hyperledger Fabric Java SDK (early snapshot API used by 002_hejia sdk/BCProxy).
// Not the real SDK: no Fabric network runs here, so every peer answers as an unreachable one.
package org.hyperledger.fabric.protos.peer;

public final class Chaincode {
    private Chaincode() {
    }

    public static final class ChaincodeID {
        private final String name;

        private ChaincodeID(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String name = "";

            public Builder setName(String name) {
                this.name = name;
                return this;
            }

            public ChaincodeID build() {
                return new ChaincodeID(name);
            }
        }
    }
}
