package model;

/** A yoga type tile (e.g. "Leg", "Sunrise yoga") of one of the two yoga groups. */
public class YogaCategory {

    private String title;
    private String category;
    private int type;

    /**
     * title doubles as the type name; category is the group's name and type its number.
     */
    public YogaCategory(String title, String category, int type) {
        this.title = title;
        this.category = category;
        this.type = type;
    }

    /** The type name, e.g. "Leg" or "Sunrise Yoga". */
    public String getTitle() {
        return title;
    }

    /**
     * Returns the same value as getTitle.
     */
    public String getTypeName() {
        return title;
    }

    /** The name of the group the type belongs to. */
    public String getCategory() {
        return category;
    }

    /** The group: 1 = by body part, 2 = by time of day. */
    public int getType() {
        return type;
    }
}
