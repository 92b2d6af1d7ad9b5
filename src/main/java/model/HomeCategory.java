package model;

/** A home screen category tile (home_category row): localized label and English key. */
public class HomeCategory {

    private int catId;
    private String name;
    private String englishName;
    private String tableName;

    public HomeCategory() {
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    /**
     * The localized name, which changes with the app language. Match on getKey, not on this label.
     */
    public String getLabel() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** English name, the key that picks the tile icon. */
    public String getKey() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    /**
     * The value is used as a table name, so it must name an existing table.
     */
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /** The table of chefchili.db that holds the category's items (course, ethnicity, ...). */
    public String getTableName() {
        return tableName;
    }
}
