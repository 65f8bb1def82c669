/*
 * Base dialog for calibration prompts. Subclasses build the CalibrationDialogModel, and this class
 * inflates a data-bound layout with it, sizes the window, and maps three buttons to dismissal plus
 * an optional DialogInterface listener. onCreateView must run before getBinding or onClick,
 * because binding is set there. onStart then adjusts the window and the root view that
 * onCreateView produced.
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

import com.lannovo.sytetix.R;

import bindings.InstructionsBinding;
import bindings.InstructionsBindingImpl;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;
import p.niska.model.CalibrationDialogModel;
import kotlin.jvm.internal.Intrinsics;

public abstract class CalibrationDialogFragment2 extends DialogFragment implements View.OnClickListener {

    /**
     * Called on each onCreateView with the inflater's context; the returned model is what the
     * layout binds to.
     */
    public abstract CalibrationDialogModel createModel(Context context);

    public InstructionsBinding binding;
    /**
     * Optional; when it is null, confirm and cancel still dismiss the dialog but notify nobody.
     */
    public DialogInterface.OnClickListener cancelListener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The layout is inflated under BaseDialogTheme, layered over the host context.
        Context cw = new ContextThemeWrapper(requireContext(), R.style.BaseDialogTheme);
        LayoutInflater themedInflater = inflater.cloneInContext(cw);

        // The window background is cleared to transparent only when the dialog and its window
        // already exist.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null)
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }

        InstructionsBinding inflated = InstructionsBinding.inflate(themedInflater, container);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        this.binding = inflated;
        InstructionsBinding binding = this.getBinding();
        // the model is built from the caller's context, not the themed one
        Context context = inflater.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        CalibrationDialogModel calibrationDialogModel = this.createModel(context);
        ((InstructionsBindingImpl) binding).model = calibrationDialogModel;
        // Setting bit 1 of dirtyFlags under the binding's lock marks the model as changed, so the
        // following rebind picks up the new model.
        synchronized ((InstructionsBindingImpl) binding) {
            ((InstructionsBindingImpl) binding).dirtyFlags |= 1L;
        }
        binding.notifyChange();
        binding.requestRebind();


        this.getBinding().closeButton.setOnClickListener(this);
        this.getBinding().confirmButton.setOnClickListener(this);
        this.getBinding().cancelButton.setOnClickListener(this);

        return this.getBinding().root;
    }


    @Override
    public final void onStart() {

        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {

            Window window = dialog.getWindow();

            if (window != null) {
                Dialog dialog2 = getDialog();
                WindowManager.LayoutParams layoutParams = null;

                if (dialog2 != null) {
                    Window window2 = dialog2.getWindow();

                    if (window2 != null) {
                        layoutParams = window2.getAttributes();
                    }

                    if (layoutParams != null) {
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the window spans the full
                        // width and takes its content's height.
                        layoutParams.width = -1;
                        layoutParams.height = -2;
                    }
                }

                window.setAttributes(layoutParams);
            }
        }

        View vi = getView();
        if (vi != null) {
            vi = getView();

            ViewGroup.MarginLayoutParams layoutParams
                    = (ViewGroup.MarginLayoutParams)
                    (vi != null ? vi.getLayoutParams() : null);

            if (layoutParams != null) {
                layoutParams.height = -2;
                // Converts 10 dp to pixels. At density 2.0 that is 20 px, truncated by the int
                // cast. The same value is used for the left and right margins.
                int px = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        10,
                        this.getResources().getDisplayMetrics());

                layoutParams.setMargins(px, 0, px, 0);
            }

            vi = getView();
            if (vi != null) {
                vi.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Fails with UninitializedPropertyAccessException when called before onCreateView has set
     * binding.
     */
    public final InstructionsBinding getBinding() {
        InstructionsBinding obj = this.binding;
        if (obj != null)
            return obj;

        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final void onClick(View view) {

        // Confirm reports BUTTON_POSITIVE and cancel reports BUTTON_NEGATIVE to cancelListener
        // before dismissing. Close only dismisses, so the listener hears nothing. Clicks from any
        // other view are ignored.
        if (Intrinsics.areEqual(view, this.getBinding().confirmButton)) {

            if (this.cancelListener != null) {
                Dialog dialog = getDialog();
                cancelListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
            dismiss();
        } else if (Intrinsics.areEqual(view, this.getBinding().cancelButton)) {
            if (this.cancelListener != null) {
                Dialog dialog = getDialog();
                this.cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
            dismiss();
        } else if (Intrinsics.areEqual(view, this.getBinding().closeButton)) {
            dismiss();
        }
    }


    /** Shows the dialog in the holder's fragment manager. */
    public final void show(fragments.FragmentHolder holder, String tag) {
        show(holder.manager, tag);
    }
}
