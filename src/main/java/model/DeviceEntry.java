package model;

import java.util.HashMap;
import java.util.Map;

/** A device (push registration token) of the user, written under device_collection. */
public class DeviceEntry {

    private final String deviceToken;
    private final int status;

    public DeviceEntry(String deviceToken, int status) {
        this.deviceToken = deviceToken;
        this.status = status;
    }

    /**
     * Builds the device document; "device_token" and "status" are the only keys.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("device_token", deviceToken);
        map.put("status", status);
        return map;
    }
}
