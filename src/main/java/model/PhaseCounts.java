/*
 * Immutable holder of four recipe counts, fixed at construction and read back through getters;
 * getPhase1Total and getPhase2Total return the same fields as their Count getters.
 */
package model;

/** How many recipes fit each keto phase, and how many recipes there are in all. */
public class PhaseCounts {

    private final int phase1Count;
    private final int phase2Count;
    private final int phase3Count;
    /**
     * Passed in by the caller, not computed from the three phase counts, so it need not equal
     * their sum.
     */
    private final int allPhasesCount;

    public PhaseCounts(int phase1Count, int phase2Count, int phase3Count, int allPhasesCount) {
        this.phase1Count = phase1Count;
        this.phase2Count = phase2Count;
        this.phase3Count = phase3Count;
        this.allPhasesCount = allPhasesCount;
    }

    public int getPhase1Count() {
        return phase1Count;
    }

    public int getPhase1Total() {
        return phase1Count;
    }

    public int getPhase2Count() {
        return phase2Count;
    }

    public int getPhase2Total() {
        return phase2Count;
    }

    public int getPhase3Count() {
        return phase3Count;
    }

    public int getAllPhasesCount() {
        return allPhasesCount;
    }
}
