// Stand-in for the Hyperledger Fabric Java SDK (early snapshot API used by 002_hejia sdk/BCProxy).
// Not the real SDK: no Fabric network runs here, so every peer answers as an unreachable one.
package org.hyperledger.fabric.sdk;

import java.util.HashMap;
import java.util.Map;

import org.hyperledger.fabric.sdk.events.EventHub;

public class HFClient {
    private final Map<String, Chain> chains = new HashMap<>();
    private User userContext;

    private HFClient() {
    }

    public static HFClient createNewInstance() {
        return new HFClient();
    }

    public Chain newChain(String name) {
        Chain chain = new Chain(name);
        chains.put(name, chain);
        return chain;
    }

    public Chain getChain(String name) {
        return chains.get(name);
    }

    public void setUserContext(User user) {
        this.userContext = user;
    }

    public User getUserContext() {
        return userContext;
    }

    public InvokeProposalRequest newInvokeProposalRequest() {
        return new InvokeProposalRequest();
    }

    public QueryProposalRequest newQueryProposalRequest() {
        return new QueryProposalRequest();
    }

    public Peer newPeer(String url) {
        return new Peer(url);
    }

    public Orderer newOrderer(String url) {
        return new Orderer(url);
    }

    public EventHub newEventHub(String url) {
        return new EventHub(url);
    }
}
