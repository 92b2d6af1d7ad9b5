package app.models;

/** A search suggestion: a recipe or ingredient id, its name and its other names as subtitle. */
public class SearchResultItem {

    private final int id;
    private final String name;
    private final String subtitle;

    public SearchResultItem(int id, String name, String subtitle) {
        this.id = id;
        this.name = name;
        this.subtitle = subtitle;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the same value as getName(); both read the name field.
     */
    public String getTitle() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
