package model;

/** One preparation step of a contributed recipe (method_desc row). */
public class PreparationStep {

    /**
     * Fixed at construction; null values are kept as given.
     */
    private final String description;
    private final String image;

    public PreparationStep(String description, String image) {
        this.description = description;
        this.image = image;
    }

    public String getDescription() {
        return description;
    }
}
