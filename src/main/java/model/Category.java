/*
 * Groups a list of ingredients under one turbo search category. The id, name, image and tab label
 * are fixed by the constructor, and only the ingredient list can be replaced later, through
 * setItems.
 */
package model;

import java.util.ArrayList;

/** A group of ingredients shown as a tab of the turbo search (e.g. a home filter category). */
public class Category {

    private int id;
    private String name;
    private ArrayList<IngredientInfo> items;
    private String image;
    private String tabName;

    public Category(int id, String name, ArrayList<IngredientInfo> items, String image, String tabName) {
        this.id = id;
        this.name = name;
        // The list is stored as passed in, not copied, so later changes the caller makes to it
        // show up here.
        this.items = items;
        this.image = image;
        this.tabName = tabName;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<IngredientInfo> getItems() {
        return items;
    }

    /**
     * Returns the same list object as getItems, so a change made through either getter is seen
     * through both.
     */
    public ArrayList<IngredientInfo> getIngredients() {
        return items;
    }

    public void setItems(ArrayList<IngredientInfo> items) {
        this.items = items;
    }

    public String getImage() {
        return image;
    }

    public String getTabName() {
        return tabName;
    }
}
