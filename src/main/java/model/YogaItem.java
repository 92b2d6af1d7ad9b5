package model;

/** A yoga exercise with its video. */
public class YogaItem {

    private int entity;
    private String title;
    private String description;
    private String mediaUrl;
    private String youtubeId;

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
