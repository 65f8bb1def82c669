/*
 * Default view binder for SettingsDialogFragment. It is a shared two-argument callback that throws
 * if either its View or its fragment argument is null, and otherwise just returns Unit.INSTANCE.
 */
package app.settings;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoOpDialogCallback extends Lambda implements Function2
{
    public static final NoOpDialogCallback noOp = new NoOpDialogCallback(2);

    public NoOpDialogCallback(int i)
    {
        super(i);
    }

    @Override
    public final Object invoke(Object obj, Object obj2)
    {
        View $this$noOp = (View)obj;
        SettingsDialogFragment it = (SettingsDialogFragment)obj2;
        Intrinsics.checkNotNullParameter($this$noOp, "<this>");
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }
}
