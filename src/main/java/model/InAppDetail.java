/*
 * Turns one purchase into a Firestore document. The constructor fixes all seven values, and toMap
 * copies them under snake_case keys, boxing autoRenewing as a Boolean and keeping purchaseTime as
 * a string.
 */
package model;

import java.util.HashMap;
import java.util.Map;

/** An in-app purchase of the user, written under inapp_details (queried by app_name). */
public class InAppDetail {

    private final String appName;
    private final String orderId;
    private final String purchaseToken;
    private final String productId;
    private final String developerPayload;
    private final String purchaseTime;
    private final boolean autoRenewing;

    public InAppDetail(String appName, String orderId, String purchaseToken, String productId,
                       String developerPayload, String purchaseTime, boolean autoRenewing) {
        this.appName = appName;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.productId = productId;
        this.developerPayload = developerPayload;
        this.purchaseTime = purchaseTime;
        this.autoRenewing = autoRenewing;
    }

    /**
     * Builds a new map on every call, so a caller can add entries to it without affecting this
     * object.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("app_name", appName);
        map.put("order_id", orderId);
        map.put("purchase_token", purchaseToken);
        map.put("product_id", productId);
        map.put("developer_payload", developerPayload);
        map.put("purchase_time", purchaseTime);
        map.put("auto_renewing", autoRenewing);
        return map;
    }
}
