package models;

/** The steps walked on one day (from Google Fit), with the calories they burned: a step entry of the health sync. */
public class StepRecord extends model.StepEntry {

    /**
     * Adds nothing to StepEntry; all data lives in the parent class.
     */
    public StepRecord() {
    }
}
