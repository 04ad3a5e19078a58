package callback;

/**
 * Events of a reward video, in the order an ad gives them: loaded, opened, rewarded, closed.
 */
public interface RewardCallback {
    /**
     * type is a plain Object, so receivers cast it themselves.
     */
    void onRewarded(Object type);

    void onFailed(int errorCode);

    void onLoaded();

    void onOpened();

    void onClosed();
}
