/*
 * Holds one row of yoga data in two shapes: an exercise (name, description, video URL) or a type
 * with its activity (type name, activity id and name), or both together. Each constructor fills
 * only its own fields. The rest keep Java defaults, null for strings and 0 for ints, and their
 * getters return those.
 */
package model;

/** A yoga exercise (yoga row) and/or the activity type it belongs to (yoga_type row). */
public class Yoga {

    private int id;
    private String name;
    private String description;
    private String youtubeUrl;
    private String typeName;
    private int activityId;
    private String activityName;

    public Yoga(int id, String name, String description, String youtubeUrl) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.youtubeUrl = youtubeUrl;
    }

    public Yoga(int id, String typeName, int activityId, String activityName) {
        this.id = id;
        this.typeName = typeName;
        this.activityId = activityId;
        this.activityName = activityName;
    }

    /**
     * Fills the type fields first through the four-argument constructor, then adds the exercise
     * fields, so both shapes are set in one object.
     */
    public Yoga(int id, String typeName, int activityId, String activityName, String name, String description,
                String youtubeUrl) {
        this(id, typeName, activityId, activityName);
        this.name = name;
        this.description = description;
        this.youtubeUrl = youtubeUrl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }
}
