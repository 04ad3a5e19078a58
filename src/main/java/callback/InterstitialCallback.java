package callback;

/**
 * Told when an interstitial closes (or is skipped), so the caller's navigation goes on.
 */
public abstract class InterstitialCallback {
    public abstract void onAdClosed();

    /**
     * Optional hook, empty by default; override it only when the open matters.
     */
    public void onAdOpen() {
    }
}
