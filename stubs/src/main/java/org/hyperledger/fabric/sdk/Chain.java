// Stand-in for the Hyperledger Fabric Java SDK (early snapshot API used by 002_hejia sdk/BCProxy).
// Not the real SDK: no Fabric network runs here, so every peer answers as an unreachable one.
package org.hyperledger.fabric.sdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import org.hyperledger.fabric.protos.common.Common;
import org.hyperledger.fabric.sdk.events.EventHub;
import org.hyperledger.fabric.sdk.exception.PeerException;

import io.grpc.Status;

/**
 * Keeps a chain's peers, orderers, event hubs and users in memory, and records enrollment in the
 * key-value store under member.<chain>.<user>; unlike the Fabric SDK, which sends proposals to
 * peers over gRPC, the first peer given always throws PeerException, and an empty peer list yields
 * no responses.
 */
public class Chain {
    private final String name;
    private final Collection<Peer> peers = new ArrayList<>();
    private final Collection<Orderer> orderers = new ArrayList<>();
    private final Collection<EventHub> eventHubs = new ArrayList<>();
    private final Map<String, User> members = new HashMap<>();
    private KeyValStore keyValStore;
    private String memberServicesUrl;
    private int invokeWaitTime;
    private int deployWaitTime;
    private boolean initialized;

    Chain(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setInvokeWaitTime(int invokeWaitTime) {
        this.invokeWaitTime = invokeWaitTime;
    }

    public void setDeployWaitTime(int deployWaitTime) {
        this.deployWaitTime = deployWaitTime;
    }

    public void setMemberServicesUrl(String url, String pem) {
        this.memberServicesUrl = url;
    }

    public KeyValStore getKeyValStore() {
        return keyValStore;
    }

    public void setKeyValStore(KeyValStore keyValStore) {
        this.keyValStore = keyValStore;
    }

    public void initialize() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Records the user as enrolled, in memory and in the key-value store. */
    public User enroll(String userName, String secret) {
        User user = getMember(userName);
        user.enrolled = true;
        if (keyValStore != null) {
            keyValStore.setValue(memberKey(userName), "enrolled");
        }
        return user;
    }

    public User getMember(String userName) {
        User user = members.get(userName);
        if (user == null) {
            user = new User(userName);
            user.enrolled = keyValStore != null && keyValStore.getValue(memberKey(userName)) != null;
            members.put(userName, user);
        }
        return user;
    }

    private String memberKey(String userName) {
        return "member." + name + "." + userName;
    }

    public Collection<Peer> getPeers() {
        return peers;
    }

    public Collection<Orderer> getOrderers() {
        return orderers;
    }

    public Collection<EventHub> getEventHubs() {
        return eventHubs;
    }

    public void addPeer(Peer peer) {
        peers.add(peer);
    }

    public void addOrderer(Orderer orderer) {
        orderers.add(orderer);
    }

    public void addEventHub(EventHub eventHub) {
        eventHubs.add(eventHub);
    }

    public Collection<ProposalResponse> sendInvokeProposal(InvokeProposalRequest request, Collection<Peer> peers) throws PeerException {
        return sendProposal(peers);
    }

    public Collection<ProposalResponse> sendQueryProposal(QueryProposalRequest request, Collection<Peer> peers) throws PeerException {
        return sendProposal(peers);
    }

    /** No peer can be reached: the first one fails as a gRPC call to a closed port does. */
    private Collection<ProposalResponse> sendProposal(Collection<Peer> peers) throws PeerException {
        for (Peer peer : peers) {
            throw new PeerException("Sending proposal to peer " + peer.getUrl() + " failed",
                    Status.UNAVAILABLE.withDescription("io exception").asRuntimeException());
        }
        return new ArrayList<>();
    }

    /**
     * Unlike the SDK, no orderer is contacted: the future is already failed with gRPC UNAVAILABLE.
     */
    public Future<Common.Envelope> sendTransaction(Collection<ProposalResponse> responses, Collection<Orderer> orderers) {
        CompletableFuture<Common.Envelope> future = new CompletableFuture<>();
        future.completeExceptionally(Status.UNAVAILABLE.withDescription("io exception").asRuntimeException());
        return future;
    }
}
