package model;

/** Google Fit reading of one day: time range, source, steps, distance, and the day's totals. */
public class StepEntry {

    private long start;
    private long end;
    private String source;
    private int steps;
    private float distance;
    private int year;
    private int month;
    private int day;
    private int duration;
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

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** Active minutes of the day. */
    public int getDuration() {
        return duration;
    }

    public double getCalories() {
        return calories;
    }
}
