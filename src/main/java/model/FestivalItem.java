package model;

import androidx.room.ColumnInfo;

/**
 * A festival tile of the home screen: a row of the Room "festival" table (see {@link Festival})
 * with the columns the tile shows and the dates it is celebrated this year.
 */
public class FestivalItem {

    /**
     * Each name here must match a result column of the festival query. Room fills this class
     * through the no-arg constructor and setters. "Id" keeps its capital I.
     */
    @ColumnInfo(name = "Id")
    private int festivalId;
    @ColumnInfo(name = "name")
    private String title;
    @ColumnInfo(name = "type")
    private String detail;
    @ColumnInfo(name = "image")
    private String imageUrl;
    /**
     * Same values as Festival's startTime and endTime, in the same units.
     */
    @ColumnInfo(name = "startTime")
    private long startDate;
    @ColumnInfo(name = "endTime")
    private long endDate;

    public FestivalItem() {
    }

    public int getFestivalId() {
        return festivalId;
    }

    public void setFestivalId(int festivalId) {
        this.festivalId = festivalId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }
}
