/*
 * Configurable dialog: callers set layoutResId, the buttons array, and optionally viewBinder and
 * dismissListener, before it is shown. onCreateView inflates the layout and wires each Action
 * whose id is found to a kind-0 ClickListener that dismisses the dialog and runs the action. It
 * then passes the view and this fragment to viewBinder. onDismiss forwards the dismissal to
 * dismissListener after the superclass handles it.
 */
package app.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.Objects;

import app.camera.PermissionDismissListener;
import androidx.fragment.app.DialogFragment;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SettingsDialogFragment extends DialogFragment
{
    /**
     * Defaults to NoOpDialogCallback.noOp, so onCreateView has a binder to call when none is set.
     * Any replacement must be a Function2 taking the view and this fragment.
     */
    public Lambda viewBinder = NoOpDialogCallback.noOp;
    public PermissionDismissListener dismissListener;
    /**
     * Empty by default, which gives a dialog with no wired buttons.
     */
    public Action[] buttons = new Action[0];
    public int layoutResId;

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        if(Log.isLoggable("FragmentManager", 2))
        {
            Log.d("FragmentManager", "Setting style and theme for DialogFragment " + this + " to 1, 2131951933");
        }

        // The style is set in onCreate, before onCreateDialog builds the dialog.
        setStyle(1, com.lannovo.sytetix.R.style.NiskaDialogThemeCompact);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        Dialog dialog = getDialog();
        if (dialog != null)
        {
            Window window = dialog.getWindow();
            if (window != null)
            {
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }

        View view2, view = inflater.inflate(layoutResId, container, false);

        if (view != null)
        {
            for (Action action : buttons)
            {
                // Ids missing from the layout are skipped without error. Each view that is found
                // gets its own listener, capturing this fragment, the action and the root view.
                view2 = view.findViewById(action.id);

                Objects.toString(view2);
                if (view2 != null)
                {
                    final SettingsDialogFragment fragment = this;
                    view2.setOnClickListener(new ClickListener(fragment, action, view, 0));
                }
            }
            ((Function2)this.viewBinder).invoke(view, this);
        }
        else view = null;
        return view;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle)
    {
        Dialog dialog = super.onCreateDialog(bundle);

        Window window = dialog.getWindow();
        if(window != null)
        {
            // requestFeature must run before the window's content is set, so it is called as soon
            // as the dialog exists.
            window.requestFeature(1);
        }
        return dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        // The listener is read into a local and called only when one was set.
        PermissionDismissListener listener = dismissListener;
        if(listener != null)
        {
            listener.onDismiss(dialog);
        }
    }
}
