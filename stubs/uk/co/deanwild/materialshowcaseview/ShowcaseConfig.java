// Stand-in for MaterialShowcaseView (uk.co.deanwild.materialshowcaseview), not served here: showcases show nothing.
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {

    private long delay;

    public ShowcaseConfig() {
    }

    /**
     * Never read here, unlike the library.
     */
    public void setDelay(long delay) {
        this.delay = delay;
    }
}
