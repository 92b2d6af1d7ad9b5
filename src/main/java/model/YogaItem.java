/*
 * Holds one yoga exercise: its entity number, title, description, media URL and YouTube id. The
 * values are set only in the constructor and read back through getters with no checks or
 * conversion.
 */
package model;

/** A yoga exercise with its video. */
public class YogaItem {

    private int entity;
    private String title;
    private String description;
    private String mediaUrl;
    private String youtubeId;

    public YogaItem(int entity, String title, String description, String mediaUrl, String youtubeId) {
        this.entity = entity;
        this.title = title;
        this.description = description;
        this.mediaUrl = mediaUrl;
        this.youtubeId = youtubeId;
    }

    public int getEntity() {
        return entity;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getYoutubeId() {
        return youtubeId;
    }
}
