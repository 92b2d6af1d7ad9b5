/*
 * Mutable bean for one day's activity reading. Steps, distance, calories and the date parts have
 * setters. Start, end, source and duration have getters only in this class, so they read 0 or null
 * unless set some other way.
 */
package model;

/** Google Fit reading of one day: time range, source, steps, distance, and the day's totals. */
public class StepEntry {

    private long start;
    private long end;
    private String source;
    private int steps;
    private float distance;
    private int year;
    /**
     * Stored as given; this class does not fix whether the month is 0- or 1-based.
     */
    private int month;
    private int day;
    private int duration;
    /**
     * Kept as a double while distance is a float, so moving values between the two needs a cast.
     */
    private double calories;

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public String getSource() {
        return source;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /** Active minutes of the day. */
    public int getDuration() {
        return duration;
    }

    public double getCalories() {
        return calories;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }
}
