/*
 * Connects the SDK's RPC calls to a Hyperledger Fabric chain through the Fabric Java client. The
 * constructor turns host names into peer, orderer, event hub and CA endpoints, registers one chain
 * on a shared HFClient and initializes it. Invoke sends a proposal to the peers, forwards the
 * successful endorsements to the orderers and returns the envelope payload. Query reads the first
 * peer's payload and maps its JSON onto a caller-supplied object. Both set the client's user
 * context to the calling member first, and both turn gRPC errors that carry a JSON body into
 * BlockchainException codes.
 */
package com.ibm.crl.bc.hejia.sdk;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.ibm.crl.bc.hejia.sdk.common.BcErrorMessage;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;

import io.grpc.StatusRuntimeException;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.StopWatch;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hyperledger.fabric.protos.common.Common;
import org.hyperledger.fabric.protos.peer.Chaincode;
import org.hyperledger.fabric.sdk.Chain;
import org.hyperledger.fabric.sdk.ChainCodeID;
import org.hyperledger.fabric.sdk.ChainCodeResponse;
import org.hyperledger.fabric.sdk.FileKeyValStore;
import org.hyperledger.fabric.sdk.HFClient;
import org.hyperledger.fabric.sdk.InvokeProposalRequest;
import org.hyperledger.fabric.sdk.KeyValStore;
import org.hyperledger.fabric.sdk.Orderer;
import org.hyperledger.fabric.sdk.Peer;
import org.hyperledger.fabric.sdk.ProposalResponse;
import org.hyperledger.fabric.sdk.QueryProposalRequest;
import org.hyperledger.fabric.sdk.User;
import org.hyperledger.fabric.sdk.events.EventHub;
import org.hyperledger.fabric.sdk.exception.PeerException;

public class BCProxy implements RPCProxy {
	
	private static final Log logger = LogFactory.getLog(BCProxy.class);
   
	String chainName;
    /**
     * Each endpoint collection holds exactly one URL, built by the constructor from a single host
     * name.
     */
    Collection<String> peerUrls;
    Collection<String> ordererUrls;
    Collection<String> eventHubUrls;
    String fabricCA;
    
    /**
     * Shared client whose user context is overwritten by every invoke and query that passes the
     * enrollment check.
     */
    HFClient client;
    
    Chain chain;
    Chaincode.ChaincodeID chaincodeID;
    
    /**
     * With the default GlobalConf lookup, a name missing from the configuration arrives here as
     * null.
     */
    public BCProxy() throws Exception {
        this(GlobalConf.getInstance().get(GlobalConf.BC_CHANNEL_PROPERTY),
				GlobalConf.getInstance().get(GlobalConf.BC_CHAINCODEID_PROPERTY),
				GlobalConf.getInstance().get(GlobalConf.BC_PEER_HOST_PROPERTY),
				GlobalConf.getInstance().get(GlobalConf.BC_ORDERER_HOST_PROPERTY),
				GlobalConf.getInstance().get(GlobalConf.BC_CA_HOST_PROPERTY));
    }

    /**
     * Each host gets a fixed port. For peer host node1, the peer endpoint is node1 port 7051 over
     * grpc and its event hub is node1 port 7053. The orderer uses port 7050, and the CA uses port
     * 7054 over http.
     */
    public BCProxy(String chainName, String ccid, String peer, String orderer, String ca) throws Exception {
        this.chainName = chainName;
        chaincodeID = Chaincode.ChaincodeID.newBuilder().setName(ccid).build();
        peerUrls = Arrays.asList(new String[] { String.format("grpc://%s:7051", peer) });
        ordererUrls = Arrays.asList(new String[] { String.format("grpc://%s:7050", orderer) });
        eventHubUrls = Arrays.asList(new String[] { String.format("grpc://%s:7053", peer) });
        fabricCA = String.format("http://%s:7054", ca);
        client = HFClient.createNewInstance();
        //add chain to client
        constructChain(client);
        // The lookup finds the chain because constructChain just registered it on the client under
        // this same name.
        chain = client.getChain(chainName);
        this.chain.setInvokeWaitTime(1000);
        this.chain.setDeployWaitTime(12000);
        
        this.chain.setMemberServicesUrl(fabricCA, null);
        // A store already set by constructChain is kept. Otherwise a properties file in the user's
        // home directory is used, and it is created empty if absent.
        if (this.chain.getKeyValStore() == null) {
            File fileStore = new File(System.getProperty("user.home") + "/test.properties");
            if (!fileStore.exists()) {
                fileStore.createNewFile();
            }
            this.chain.setKeyValStore(new FileKeyValStore(fileStore.getAbsolutePath()));
        }
        
        client.setUserContext(new User("admin"));

        Logger.getLogger("io.grpc").setLevel(Level.WARNING);

        // Initialization comes last, after the endpoints, member services, key-value store and
        // user context are all in place.
        this.chain.initialize();
    }
    
    @Override
    public void enroll(String userName, String passwd) throws Exception {
        chain.enroll(userName, passwd);
    }
    
    /**
     * Returns the UTF-8 text of the envelope payload sent back by the orderers. An unparsable gRPC
     * error description surfaces as a RuntimeException wrapping the PeerException; other failures
     * inside the request surface as BlockchainException.
     */
    @Override
    public String invoke(String userName, String function, String[] args) throws BlockchainException {
    	// The elapsed time is logged only in the finally block, so an unenrolled user, rejected
    	// before the try, produces no timing line.
    	StopWatch sw = new StopWatch();
    	sw.start();
    	
        User user = chain.getMember(userName);
        if (!user.isEnrolled()) {
            throw new BlockchainException(ErrorCode.UNAUTHORIZED, String.format("User:%s is not enrolled yet.", userName));
        }
        
        client.setUserContext(user);
        Collection<Peer> peers = chain.getPeers();
        Collection<Orderer> orderers = chain.getOrderers();
        Collection<ProposalResponse> successful = new LinkedList<>();
        Collection<ProposalResponse> failed = new LinkedList<>();

        InvokeProposalRequest invokeProposalRequest;
        try {
            logger.debug("Creating invoke proposal");
            invokeProposalRequest = client.newInvokeProposalRequest();
            invokeProposalRequest.setChaincodeID(new ChainCodeID(chaincodeID));
            invokeProposalRequest.setFcn(function);
            invokeProposalRequest.setArgs(args);
            
            Collection<ProposalResponse> invokePropResp = chain.sendInvokeProposal(invokeProposalRequest, peers);

            successful.clear();
            failed.clear();
            // Responses are split by status alone; unlike query, the verified flag is not
            // consulted.
            for (ProposalResponse response : invokePropResp) {
                if (response.getStatus() == ChainCodeResponse.Status.SUCCESS) {
                    successful.add(response);
                } else {
                    failed.add(response);
                }
            }
            logger.debug(String.format("Received %d invoke proposal responses. Successful+verified: %d . Failed: %d", invokePropResp.size(), successful.size(), failed.size()));

            // One successful endorsement is enough to go on. Both exceptions thrown here are
            // inside the try, so they pass through the catch below.
            if (successful.size() < 1) {
                if (failed.size() == 0) {
                    throw new Exception("No endorsers found ");
                }
                ProposalResponse firstFailedResponse = failed.iterator().next();

                throw new BlockchainException(ErrorCode.BAD_REQUEST, "Not enough endorsers :" + successful.size() + ".  " + firstFailedResponse.getMessage());
            }
            logger.debug("Successfully received invoke proposal response.");
            logger.debug("Invoking chain code to start transaction.");

            // Only the endorsed responses go to the orderers. The wait for the envelope is capped
            // at 60 seconds, and a timeout from get reaches the catch.
            java.util.concurrent.Future<Common.Envelope> futureResponse = chain.sendTransaction(successful, orderers);
            Common.Envelope responseEnvelope = futureResponse.get(60L, TimeUnit.SECONDS);
            return responseEnvelope.getPayload().toStringUtf8();
        } catch (Exception e) {
        	// Every exception from the try lands here. Only a PeerException caused by a gRPC
        	// status gets its own code; everything else becomes SERVER_ERROR with the original
        	// exception as cause.
        	logger.error("Error during invoke function[" + function + "]", e);
        	
        	if (e instanceof PeerException) {
        		PeerException pe = (PeerException)e;
        		if (pe.getCause() instanceof io.grpc.StatusRuntimeException) {
        			StatusRuntimeException sre = (StatusRuntimeException)pe.getCause();
        			
        			try {
        				// The status description is parsed as a BcErrorMessage, and its numeric
        				// code is mapped through ErrorCode.fromInt.
        				BcErrorMessage bce = JSONUtility.getObjectFromStr(sre.getStatus().getDescription(), BcErrorMessage.class);
        				
        				throw new BlockchainException(ErrorCode.fromInt(bce.getCode()), bce.getMessage());
        			} catch(RuntimeException re) {
        				if (re instanceof BlockchainException) {
        					throw re;
        				} else {
        					throw new RuntimeException(pe);
        				}
        			}
        		}
        	}
        	
        	throw new BlockchainException(ErrorCode.SERVER_ERROR, e);
        } finally {   
        	sw.split();

        	logger.info(String.format("Invoke:%s cost %d ms", function, sw.getSplitTime()));

            sw.stop();
        }
    }
    
    
    /**
     * The response argument is both the type to parse into and the value returned when the payload
     * is empty. A non-empty payload yields a new object, not response filled in.
     */
    @Override
	public <T> T query(String userName, String function, String[] args, T response) throws BlockchainException {
    	StopWatch sw = new StopWatch();
    	sw.start();
		
		User user = chain.getMember(userName);
		
        if (!user.isEnrolled()) {
            throw new BlockchainException(ErrorCode.UNAUTHORIZED, String.format("User:%s is not enrolled yet.", userName));
        }
		
		client.setUserContext(user);

        // The request is built before the try, so failures here are neither mapped nor timed.
        QueryProposalRequest queryProposalRequest = client.newQueryProposalRequest();
        queryProposalRequest.setFcn(function);
        queryProposalRequest.setArgs(args);
        queryProposalRequest.setChaincodeID(new ChainCodeID(chaincodeID));

        Collection<Peer> peers = chain.getPeers();
        
        try {
            Collection<ProposalResponse> queryProposals = chain.sendQueryProposal(queryProposalRequest, peers);
            for (ProposalResponse proposalResponse : queryProposals) {
                // Every response must be both verified and SUCCESS. A single bad one aborts the
                // query, and the catch reports it as SERVER_ERROR.
                if (!proposalResponse.isVerified() || proposalResponse.getStatus() != ChainCodeResponse.Status.SUCCESS) {
                    throw new Exception("Failed invoke proposal.  status: " + proposalResponse.getStatus() + ". messages: " + proposalResponse.getMessage());
                }
            }
            logger.debug("Successfully received query response.");

            // Only the first response's payload is used. With no responses, next() throws
            // NoSuchElementException, which becomes SERVER_ERROR.
            String ret = queryProposals.iterator().next().getProposalResponse().getResponse().getPayload().toStringUtf8();
    
            if (StringUtils.isEmpty(ret)) {
                return response;
            }

            JsonParser jp = new JsonFactory().createParser(ret);
            // The cast is unchecked, but it holds because the target class is taken from response
            // itself.
            return (T) JSONUtility.JSON_UTILITY_MAPPER.readValue(jp, response.getClass());
        } catch (Exception e) {
        	// Uses the same gRPC error mapping as invoke, but without a guard around parsing, so a
        	// parse failure propagates unmapped.
        	if (e instanceof PeerException) {
        		PeerException pe = (PeerException)e;
        		if (pe.getCause() instanceof io.grpc.StatusRuntimeException) {
        			StatusRuntimeException sre = (StatusRuntimeException)pe.getCause();
        			
    				BcErrorMessage bce = JSONUtility.getObjectFromStr(sre.getStatus().getDescription(), BcErrorMessage.class);
    				
            		throw new BlockchainException(ErrorCode.fromInt(bce.getCode()), bce.getMessage());
        		}
        	}
        	
    		throw new BlockchainException(ErrorCode.SERVER_ERROR, e);
        } finally {
        	sw.split();
        	
        	logger.info(String.format("Query:%s cost %d ms", function, sw.getSplitTime()));

            sw.stop();
        }
    }
    
    private void constructChain(HFClient client) throws Exception {
        Chain newChain = client.newChain(chainName);

        // When the active configuration object is also a KeyValStore, enrollment data is kept
        // there, and the constructor skips its file fallback.
        if (GlobalConf.getInstance() instanceof KeyValStore) {
        	newChain.setKeyValStore((KeyValStore)GlobalConf.getInstance());
        }

        
        for (String peerloc : peerUrls) {
            Peer peer = client.newPeer(peerloc);
            // Every peer gets the name peer1; with the one configured peer URL, the names cannot
            // collide.
            peer.setName("peer1");
            newChain.addPeer(peer);
        }

        for (String orderloc : ordererUrls) {
            Orderer orderer = client.newOrderer(orderloc);
            newChain.addOrderer(orderer);
        }

        for (String hubloc : eventHubUrls) {
            EventHub hub = client.newEventHub(hubloc);
            newChain.addEventHub(hub);
        }
    }

	/**
	 * Closes each peer, orderer and event hub connection held by the chain.
	 */
	@Override
	public void close() throws IOException {
        for (Peer p : chain.getPeers()) {
        	p.close();
        }

        for (Orderer o : chain.getOrderers()) {
        	o.close();
        }

        for (EventHub hub : chain.getEventHubs()) {
        	hub.close();
        }
	}
}
