/*
 * Immutable user profile fixed at construction. Its only output is toMap, which returns the six
 * fields under snake_case keys for the stored document.
 */
package model;

import java.util.HashMap;
import java.util.Map;

/** The login info of a user (profile/login_info). */
public class UserRecord {

    private final String userId;
    private final String userName;
    private final String userEmail;
    private final String phoneNumber;
    private final String userImageUrl;
    private final int status;

    public UserRecord(String userId, String userName, String userEmail, String phoneNumber,
                      String userImageUrl, int status) {
        this.userId = userId;
        this.userName = userName;
        this.userEmail = userEmail;
        this.phoneNumber = phoneNumber;
        this.userImageUrl = userImageUrl;
        this.status = status;
    }

    /**
     * Builds a new map on every call, so changing the result does not affect this record. Null
     * fields are stored as null values, which HashMap allows.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("user_name", userName);
        map.put("user_email", userEmail);
        map.put("phone_number", phoneNumber);
        map.put("user_image_url", userImageUrl);
        map.put("status", status);
        return map;
    }
}
