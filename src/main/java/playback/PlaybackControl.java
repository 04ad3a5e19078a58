/*
 * Declares start, pause, speed, position and duration operations for subclasses to implement.
 */
package playback;

public abstract class PlaybackControl {
    public abstract void start();
    public abstract void setSpeed(int newSpeed);
    public abstract void pause();
    public abstract int getPosition();
    public abstract long getDuration();
}
