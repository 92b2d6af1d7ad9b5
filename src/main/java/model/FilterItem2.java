package model;

/**
 * A row of a category/filter table (course, cuisine, type of diet, appliance...) shown as a
 * selectable filter tile.
 */
public class FilterItem2 {

    private int id;
    private String name;
    private String image;
    private int recipeCount;
    private int filterStatus;
    private String value;
    /**
     * UI state. No constructor sets it, so both flags start false.
     */
    private boolean selected;
    private boolean disabled;

    public FilterItem2() {
    }

    /**
     * Leaves filterStatus at 0 and value null.
     */
    public FilterItem2(int id, String name, int recipeCount, String image) {
        this.id = id;
        this.name = name;
        this.recipeCount = recipeCount;
        this.image = image;
    }

    /**
     * Leaves recipeCount at 0.
     */
    public FilterItem2(int id, String name, String image, int filterStatus, String value) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.filterStatus = filterStatus;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    /** The id of the row inside its table (e.g. the course id). */
    public int getType() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    /**
     * Alias of getImage; setImage changes both.
     */
    public String getImageName() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /** Extra value of the row, e.g. the group of an ethnicity. */
    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
