/*
 * Keeps a section's fixed id and title and a mutable checked flag that callers toggle with
 * setChecked and read with isChecked.
 */
package model;

/** A section the user may include when printing a recipe. */
public class PrintOption {

    private final int id;
    private final String title;
    private boolean checked;

    public PrintOption(int id, String title, boolean checked) {
        this.id = id;
        this.title = title;
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
