package model;

/** A planned meal of the menu planner: recipes, date and time, meal type and its alarm request code. */
public class MenuPlanItem {

    /**
     * All fields are final, so a changed plan needs a new item.
     */
    private final int id;
    private final String title;
    private final String description;
    private final String recipeIds;
    private final int year;
    private final int month;
    private final int day;
    private final int hour;
    private final int minute;
    private final String extra;
    private final int mealType;

    /**
     * Arguments run year, month, day, hour, minute; month is 0-based, e.g. 11 for December.
     */
    public MenuPlanItem(int id, String title, String description, String recipeIds, int year, int month,
                        int day, int hour, int minute, String extra, int mealType) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.recipeIds = recipeIds;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.extra = extra;
        this.mealType = mealType;
    }

    /** The request code of the meal's alarm. */
    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /** The planned recipe ids, separated by '|'. */
    public String getRecipeIds() {
        // '|' is a regex metacharacter, so splitting with String.split needs "\\|"; a plain "|"
        // splits between every character.
        return recipeIds;
    }

    public int getYear() {
        return year;
    }

    /** Month of the year, 0-based as in Calendar. */
    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getMealType() {
        return mealType;
    }
}
