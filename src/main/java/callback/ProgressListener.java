/*
 * Reports a source's progress as a float, along with whether it has completed.
 */
package callback;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ProgressListener<S> {

    void onProgress(@NonNull S source, float progress, boolean isCompleted);
}
