package models;

/** The steps walked on one day (from Google Fit), with the calories they burned. */
public class StepRecord {

    private int year;
    private int month;
    private int day;
    private int steps;
    private double calories;

    public StepRecord() {
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }
}
