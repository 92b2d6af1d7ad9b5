package model;

/** A base ingredient of a turbo search category, with the section (initial letter) it is listed under. */
public class IngredientInfo {

    private int id;
    private String name;
    /**
     * The section header is passed in, not derived from name, so it can disagree with the name's
     * first letter.
     */
    private String initial;

    public IngredientInfo(int id, String name, String initial) {
        this.id = id;
        this.name = name;
        this.initial = initial;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getInitial() {
        return initial;
    }
}
