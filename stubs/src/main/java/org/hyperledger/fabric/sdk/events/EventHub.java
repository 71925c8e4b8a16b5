// Stand-in for the Hyperledger Fabric Java SDK (early snapshot API used by 002_hejia sdk/BCProxy).
// Not the real SDK: no Fabric network runs here, so every peer answers as an unreachable one.
package org.hyperledger.fabric.sdk.events;

public class EventHub {
    private final String url;

    public EventHub(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void close() {
    }
}
