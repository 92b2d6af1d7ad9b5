/*
 * A Room entity, one row of the menu_feature table. Room builds it through the no-argument
 * constructor and fills and reads it through the getters and setters. Fields without @ColumnInfo
 * keep their own names as column names.
 */
package b2;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** An active festival menu feature from festival_collection, stored in Room. */
@Entity(tableName = "menu_feature")
public class MenuFeature {

    /**
     * id is the primary key and is set by the caller, not generated, so two features with the same
     * id are the same row.
     */
    @PrimaryKey
    private int id;
    private String name;
    private String query;
    @ColumnInfo(name = "icon_url")
    private String iconUrl;
    /**
     * Both dates are stored as plain strings; nothing here parses or checks their format.
     */
    @ColumnInfo(name = "start_date")
    private String startDate;
    @ColumnInfo(name = "end_date")
    private String endDate;
    private int status;

    /**
     * Room needs this no-argument constructor to create rows before it calls the setters.
     */
    public MenuFeature() {
    }

    public int getId() {
        return id;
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

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
