package model;

import java.util.ArrayList;
import java.util.List;

/** A page of cooking tips of one sub category. */
public class TipsSection {

    private String subCategory;
    private List<String> tips = new ArrayList<>();
    private int count;

    public TipsSection() {
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public List<String> getTips() {
        return tips;
    }

    public void setTips(List<String> tips) {
        // Null becomes an empty list, so getTips never returns null. A given list is kept, not
        // copied.
        this.tips = tips == null ? new ArrayList<>() : tips;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** How many tips the section has in all. */
    public int getTotalCount() {
        return count;
    }

    /** Adds the tips of the next page. */
    public void append(TipsSection next) {
        // A null page is ignored; otherwise its tips are added into this section's own list.
        if (next != null) {
            tips.addAll(next.getTips());
            count += next.count;
        }
    }
}
