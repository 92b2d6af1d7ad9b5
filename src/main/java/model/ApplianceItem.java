/*
 * Keeps an appliance filter's id, name and image name in mutable fields, filled through setters
 * after the no-argument constructor.
 */
package model;

/** A kitchen appliance filter: id, name and its image name. */
public class ApplianceItem {

    private int id;
    private String name;
    private String image;

    public ApplianceItem() {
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
     * Reads the same field as getImage; setImage and setFilterImage both write it, so whichever
     * was called last wins.
     */
    public String getImageName() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setFilterImage(String filterImage) {
        this.image = filterImage;
    }
}
