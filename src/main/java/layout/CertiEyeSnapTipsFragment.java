package layout;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lannovo.sytetix.R;

import dialog.BottomSheetShowListener;

/**
 * The snap tips, opened from the scan screen's tips button (app.camera.ClickListener kind 0) as a
 * bottom sheet that BottomSheetShowListener opens over the whole screen.
 */
public class CertiEyeSnapTipsFragment extends BottomSheetDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new BottomSheetShowListener(dialog, this));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.certieye_snap_tips, container, false);
        view.findViewById(R.id.snap_tips_close).setOnClickListener(v -> dismiss());
        return view;
    }

    /** Shows the sheet (the name ClickListener calls). */
    public final void j0(FragmentManager manager, String tag) {
        show(manager, tag);
    }
}
