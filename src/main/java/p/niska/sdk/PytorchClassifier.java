/*
 * Holds a Context and reports whether classification is supported. @Keep stops the shrinker from
 * removing or renaming the class and support().
 */
package p.niska.sdk;

import android.content.Context;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class PytorchClassifier {
    private final Context context;

    public PytorchClassifier(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Returns false on every call without looking at the stored context.
     */
    @Keep
    public final boolean support() {
        return false;
    }
}
