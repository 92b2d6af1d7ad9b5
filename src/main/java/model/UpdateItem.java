package model;

/** One change to the recipe database pushed by FCM: which row, table and column, and the new value. */
public class UpdateItem {

    /**
     * All parts are text, the row id and the new value included, whatever the column's type. Each
     * is null until set.
     */
    private String entityId;
    private String tableName;
    private String columnName;
    private String value;

    public UpdateItem() {
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
