/*
 * A plain holder for one tag group, filled through either constructor or the setters and read back
 * through the getters. It does no checking, so any field, the value list included, may be null.
 */
package cc.seltavik.com.chefchili.dto;

import java.util.List;

/** One group of recipe tags: the tag column (key), its display label and the tag values. */
public class TagsKeyVal {

    private String key;
    private String label;
    private List<String> values;

    public TagsKeyVal() {
    }

    /**
     * With this constructor the label stays null.
     */
    public TagsKeyVal(List<String> values, String key) {
        this.values = values;
        this.key = key;
    }

    public TagsKeyVal(List<String> values, String key, String label) {
        this.values = values;
        this.key = key;
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}
