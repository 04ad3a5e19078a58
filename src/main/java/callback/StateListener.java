/*
 * Tells a listener when work on a given source starts and when it ends.
 */
package callback;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(value = RestrictTo.Scope.LIBRARY_GROUP)
public interface StateListener<S> {
    void onStart(@NonNull S source);
    void onEnd(@NonNull S source);
}
