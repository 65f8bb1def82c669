/*
 * Base dialog fragment that inflates a calibration layout under a dialog theme, fills it with a
 * model the subclass builds, and turns taps on its two buttons into positive or negative results
 * before dismissing. onCreateView must run first, because it stores the binding that getBinding,
 * the button wiring and onClick all read. onStart then makes the window full width and
 * content-high, with 10dp side margins on the root view. Callers set resultListener, may call h0
 * to set cancelability, and show the dialog with j0.
 */
package app.camera;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;

import databinding.CalibrationDialogBinding;
import databinding.CalibrationDialogBindingImpl;
import p.niska.model.CalibrationDialogModel;

public abstract class CalibrationDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Null until onCreateView assigns it. It is read through getBinding, which throws while it is
     * still null.
     */
    public CalibrationDialogBinding binding;
    /**
     * Optional. onClick passes it DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE together with
     * the current dialog.
     */
    public DialogInterface.OnClickListener resultListener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        wc.i_2.f("inflater", inflater);
        // The cloned inflater's context applies BaseDialogTheme, so the layout's theme attributes
        // resolve against that style rather than the host's theme.
        LayoutInflater themedInflater = inflater.cloneInContext(new ContextThemeWrapper(getContext(), com.lannovo.sytetix.R.style.BaseDialogTheme));
        Dialog dialog = getDialog();
        Window window;
        if (dialog != null && (window = dialog.getWindow()) != null) {
            // A transparent window background, so only the inflated layout draws.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        CalibrationDialogBinding inflated = CalibrationDialogBinding.inflate(themedInflater, container);
        wc.i_2.e("inflate(...)", inflated);

        // Assigned before getBinding is called on the next line, which would otherwise throw.
        binding = inflated;
        CalibrationDialogBinding binding2 = getBinding();
        Context context = inflater.getContext();
        wc.i_2.e("getContext(...)", context);
        // The subclass builds the model from the original inflater's context, not the themed one.
        CalibrationDialogModel buildModel = buildModel(context);
        // The cast assumes the generated implementation class. Assigning the model field directly
        // skips its setter. So the dirty bit is set under the binding's lock, and then
        // notifyChange and requestRebind make the views refresh from the new model.
        CalibrationDialogBindingImpl binding2d = (CalibrationDialogBindingImpl) binding2;
        binding2d.model = buildModel;
        synchronized (binding2d) {
            binding2d.dirtyFlags |= 1L;
        }
        binding2d.notifyChange();
        binding2d.requestRebind();
        // Both buttons report to this fragment, and onClick tells them apart by comparing the
        // clicked view with each button.
        getBinding().positiveButton.setOnClickListener(this);
        getBinding().negativeButton.setOnClickListener(this);
        return getBinding().root;
    }

    public abstract CalibrationDialogModel buildModel(Context context);

    @Override
    public final void onStart() {
        WindowManager.LayoutParams attributes;
        super.onStart();
        Dialog dialog = getDialog();
        Window window;
        if (dialog != null && (window = dialog.getWindow()) != null) {
            // Stretch the dialog window to full width, wrapping its height
            Dialog dialog2 = getDialog();
            Window window2;
            if (dialog2 != null && (window2 = dialog2.getWindow()) != null
                    && (attributes = window2.getAttributes()) != null) {
                // For the window, -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and setAttributes
                // below applies them.
                attributes.width = -1;
                attributes.height = -2;
            } else {
                attributes = null;
            }
            window.setAttributes(attributes);
        }

        View view = getView();
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // This cast requires the root's layout params to be MarginLayoutParams; any other type
            // throws ClassCastException.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            if (marginLayoutParams != null) {
                marginLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // 10dp horizontal margins
                int applyDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getResources().getDisplayMetrics());
                marginLayoutParams.setMargins(applyDimension, 0, applyDimension, 0);
            }
            // Reassigning the params makes the root view lay out again with the new height and
            // margins.
            view.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Never returns null. When binding is unset it calls throwUninitializedPropertyAccessException with the field name and then
     * throws.
     */
    public final CalibrationDialogBinding getBinding() {
        CalibrationDialogBinding current = this.binding;
        if (current != null) {
            return current;
        }
        wc.i_2.m("binding");
        throw null;
    }

    @Override
    public final void onClick(View view) {
        // The listener is optional, but the dialog is dismissed either way. Clicks on any other
        // view do nothing.
        if (wc.i_2.a(view, getBinding().positiveButton)) {
            DialogInterface.OnClickListener onClickListener = this.resultListener;
            if (onClickListener != null) {
                // getDialog may return null here, and the listener receives it as it is.
                onClickListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
            }
            dismiss();
        } else if (!wc.i_2.a(view, getBinding().negativeButton)) {
        } else {
            DialogInterface.OnClickListener onClickListener = this.resultListener;
            if (onClickListener != null) {
                onClickListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
            }
            dismiss();
        }
    }

    /** DialogFragment's setCancelable and show under their obfuscated names (h0, j0). */
    public final void h0(boolean cancelable) {
        setCancelable(cancelable);
    }

    public final void j0(androidx.fragment.app.FragmentManager manager, String tag) {
        show(manager, tag);
    }
}
