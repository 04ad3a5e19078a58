package support;

import android.os.Looper;

/**
 * Nothing here quits the loop, so run() never returns.
 */
public class LooperThread extends Thread{
	public LooperThread(AppTracker tracker) {
	}

	@Override
	public void run() {
		// Runs an empty message loop on this thread.
		Looper.prepare();
		Looper.loop();
	}
}
