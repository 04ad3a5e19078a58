package app.util;

import android.content.Context;

public class DisplayUtil {

    /**
     * Converts dp to whole pixels for the context's screen density, rounded.
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds: 10 dp at density 2.75 gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
