/*
 * Every proxy comes from the single SdkFactory instance and is asked for by participant id, so
 * each call acts as "buyer" or "seller". The buyer submits a contract and receives its id. The
 * seller confirms that id at version "0.1.0", and the buyer reads the contract back through a JSON
 * filter. The buyer then orders against the same id and version. The seller lists orders whose
 * toActionParticipantId is "seller" and prints whether the first one is the new order.
 */
import com.ibm.crl.bc.hejia.sdk.SdkFactory;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.contract.Participant;
import com.ibm.crl.bc.hejia.sdk.contract.TradeContract;
import com.ibm.crl.bc.hejia.sdk.logistics.Order;
import com.ibm.crl.bc.hejia.sdk.logistics.OrderType;

/** On the in-memory ledger (SDK_ENV=MOCK): a buyer submits a contract, the seller confirms it, the buyer orders on it. */
public class HejiaExample {
	public static void main(String[] args) throws Exception {
		SdkFactory sdk = SdkFactory.getInstance();
		// Both ids here must match the ids used to get the proxies and the "buyer" argument below.
		Participant[] parties = { new Participant().setId("buyer").setName("Buyer Co").setRole(Participant.Role.BUYER),
				new Participant().setId("seller").setName("Seller Co").setRole(Participant.Role.SELLER) };
		Goods[] goods = { new Goods() };
		String contractId = sdk.getContractProxy("buyer").submitTradeContract("steel", "S-1", null,
				TradeContract.ContractType.PURCHASE, TradeContract.ServiceType.CASH_BEFORE_DELIVERY_CREDIT_PREPAYMENT,
				"2017-01-01T00:00:00Z", "2018-01-01T00:00:00Z", "RMB", parties, null, null, "buyer", goods,
				new Currency(100.0, "RMB"), "ship", null, "submit", "steel contract");
		sdk.getContractProxy("seller").confirmTradeContract(contractId, "0.1.0");
		// The filter is JSON built by concatenation, so contractId is inserted without escaping;
		// get(0) throws if nothing matches.
		TradeContract contract = sdk.getContractProxy("buyer").getTradeContracts("{\"contractId\":\"" + contractId + "\"}").get(0);
		System.out.println("contract " + contractId + " version " + contract.getVersion() + " " + contract.getExecutionStatus());

		String orderId = sdk.getOrderProxy("buyer").submitOrder("F-1", contractId, "0.1.0", null, null, OrderType.PURCHASE,
				"truck", "order 1", null, null, goods, "dock 3", null, null);
		Order order = sdk.getOrderProxy("seller").getOrders("{\"toActionParticipantId\":\"seller\"}").get(0);
		// Only the first matching order is compared, so an earlier order waiting for the seller
		// would print false.
		System.out.println("order " + orderId + " waits for " + order.getSellerName() + ": " + order.getId().equals(orderId));
	}
}
