package model;

/**
 * One physical activity: a tile of the activity grid (localized title + English title)
 * or a logged entry (time, date, calories, duration).
 */
public class ActivityItem {

    /**
     * title is the localized label; titleEnglish is the key read by getIcon, getType and
     * getActivityName.
     */
    private String title;
    private String titleEnglish;
    /**
     * Only the five-argument constructor sets dateTime; date and time are set separately and not
     * derived from it.
     */
    private String dateTime;
    private String date;
    private String time;
    /**
     * No setter writes groupKey, so getGroupKey always returns date.
     */
    private String groupKey;
    /**
     * Calories and duration stay 0 for grid tiles built with the two-argument constructor.
     */
    private float calories;
    private float duration;

    public ActivityItem() {
    }

    public ActivityItem(String title, String titleEnglish) {
        this.title = title;
        this.titleEnglish = titleEnglish;
    }

    /**
     * activityName goes into titleEnglish, the same field setActivityKey writes.
     */
    public ActivityItem(String title, String activityName, String dateTime, float calories, float duration) {
        this.title = title;
        this.titleEnglish = activityName;
        this.dateTime = dateTime;
        this.calories = calories;
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return title;
    }

    public void setActivityLabel(String activityLabel) {
        this.title = activityLabel;
    }

    public String getTitleEnglish() {
        return titleEnglish;
    }

    public String getActivityName() {
        return titleEnglish;
    }

    /** English activity name, the key of the activity icon. */
    public String getIcon() {
        return titleEnglish;
    }

    /** English activity name, the key of the activity icon. */
    public String getType() {
        return titleEnglish;
    }

    public void setActivityKey(String activityKey) {
        this.titleEnglish = activityKey;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /** The group of a logged entry in the history: its day ("yyyy-MM-dd") unless set otherwise. */
    public String getGroupKey() {
        return groupKey != null ? groupKey : date;
    }

    public float getCalories() {
        return calories;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }
}
