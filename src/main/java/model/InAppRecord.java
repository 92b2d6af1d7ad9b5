/*
 * Holds the six values of one purchase in final fields that the constructor sets once. The same
 * values plus an app name make up an InAppDetail, but nothing here converts one into the other.
 */
package model;

/** A purchase as the billing client reported it. */
public class InAppRecord {

    private final String orderId;
    private final String purchaseToken;
    private final String productId;
    private final String purchaseTime;
    private final String developerPayload;
    private final boolean autoRenewing;

    /**
     * purchaseTime comes before developerPayload here, which is the reverse of InAppDetail's
     * constructor. Both are Strings, so passing them in the wrong order still compiles.
     */
    public InAppRecord(String orderId, String purchaseToken, String productId, String purchaseTime,
                       String developerPayload, boolean autoRenewing) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.productId = productId;
        this.purchaseTime = purchaseTime;
        this.developerPayload = developerPayload;
        this.autoRenewing = autoRenewing;
    }
}
