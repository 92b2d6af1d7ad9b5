package listeners;

/**
 * Start and outcome of an asset extraction.
 */
public interface ExtractionListener {
    /**
     * Started is told first; finished then says whether the assets were extracted.
     */
    void onExtractionStarted();
    void onExtractionFinished(boolean extracted);
}
