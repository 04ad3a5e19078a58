package event;

/**
 * Posted by the lottery with the coins won (0 when nothing was won).
 */
public class RewardEvent {
    /**
     * A float, though the lottery only posts whole coin counts.
     */
    private final float coins2;

    public RewardEvent(float coins2) {
        this.coins2 = coins2;
    }

    public float getCoins2() {
        return coins2;
    }
}
