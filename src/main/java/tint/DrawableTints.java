/*
 * Builds a PorterDuffColorFilter whose colour is the one the tint list gives for the drawable's
 * current state.
 */
package tint;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class DrawableTints {

    @Nullable
    public static PorterDuffColorFilter createTintFilter(@NonNull Drawable drawable,
                                                         @Nullable ColorStateList tint, @Nullable PorterDuff.Mode tintMode) {
        // Without both a tint list and a mode there is no filter.
        if (tint == null || tintMode == null) {
            return null;
        }
        // The colour falls back to Color.TRANSPARENT when the list has no entry for the state and
        // no default.
        final int color = tint.getColorForState(drawable.getState(), Color.TRANSPARENT);
        return new PorterDuffColorFilter(color, tintMode);
    }
}
