/*
 * Collects a content report through setters and turns it into a map with toMap, one snake_case key
 * per field. Unset strings become null values and an unset reportTime becomes 0.
 */
package models;

import java.util.HashMap;
import java.util.Map;

/** A report about a user's photo, video or review (document of report_collection). */
public class MediaMetadata {

    private String contentKey;
    private String contentType;
    private String content;
    private String reporterId;
    private String entityId;
    private long reportTime;

    public MediaMetadata() {
    }

    public void setContentKey(String contentKey) {
        this.contentKey = contentKey;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReporterId(String reporterId) {
        this.reporterId = reporterId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    /**
     * Returns a new HashMap on each call, so later setter calls do not change a map already handed
     * out; reportTime is boxed to a Long.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("content_key", contentKey);
        map.put("content_type", contentType);
        map.put("content", content);
        map.put("reporter_id", reporterId);
        map.put("entity_id", entityId);
        map.put("report_time", reportTime);
        return map;
    }
}
