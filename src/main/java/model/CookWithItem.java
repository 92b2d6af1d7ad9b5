package model;

/** A base ingredient suggested (and selected) on the "cook with" screen. */
public class CookWithItem {

    private int id;
    private String name;
    private String imageUrl;
    private String helpText;
    private String alternateName;

    /**
     * Set only here. There are no setters, so an item keeps these values. Note the order: helpText
     * comes before alternateName.
     */
    public CookWithItem(int id, String name, String imageUrl, String helpText, String alternateName) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.helpText = helpText;
        this.alternateName = alternateName;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** The language the name is given in (its meaning from ld_word). */
    public String getHelpText() {
        return helpText;
    }

    /** Other names of the ingredient, joined with " / ". */
    public String getAlternateName() {
        return alternateName;
    }
}
