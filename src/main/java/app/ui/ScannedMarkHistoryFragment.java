package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lannovo.sytetix.R;
import com.lannovo.certieyebase.SyteTixActivity;
import com.lannovo.certieyebase.SyteTixAppBase;
import com.lannovo.certieyebase.SyteTixFragmentScannedMarkHistoryWithListView;

import java.util.ArrayList;

import app.core.HistoryStore;
import app.core.ResetContinuation;

/**
 * Fragment displaying history of scanned marks.
 * Shows scan results with options to review or clear history.
 */
public class ScannedMarkHistoryFragment extends h2.v_2 implements View.OnClickListener {
    /**
     * Reference to parent activity for navigation and app state access.
     * Provides access to main fragment, preferences, and UI callbacks.
     */
    public SyteTixActivity hostActivity;

    public ScannedMarkHistoryFragment() {
        new ArrayList<>();
    }

    /**
     * Initializes the fragment and sets up history view.
     * Shows the scanned mark list in the main frame and clears the camera
     * and overlay frames.
     *
     * @param b Optional saved instance state
     */
    @SuppressWarnings("unchecked")
    @Override
    public void C(final Bundle b) {
        super.C(b);

        hostActivity = (SyteTixActivity) i();
        SyteTixAppBase appBase = (SyteTixAppBase) hostActivity.getApplication();
        // Order matters: the list goes into main_frame first, then the camera and overlay frames
        // are emptied.
        hostActivity.replaceFragment(R.id.main_frame, new SyteTixFragmentScannedMarkHistoryWithListView());

        hostActivity.replaceFragment(R.id.main_camera, null);

        hostActivity.replaceFragment(R.id.main_frame_l2, null);

        Y(false);
    }

    /**
     * Creates the history view.
     * Inflates the history layout and wraps it in an insets-aware frame.
     *
     * @param inflater  Layout inflater for views
     * @param container Container for fragment views
     * @param b         Optional saved instance state
     * @return Fragment's root view
     */
    @Override
    public View D(final LayoutInflater inflater, final ViewGroup container,
            final Bundle b) {
        View view;
        container.getId();

        // Inflated without a parent, so the XML root layout params are dropped. The FrameLayout
        // params below replace them.
        view = inflater
                .inflate(R.layout.history, null);
        view.findViewById(R.id.btnScannedMark).setOnClickListener(this);
        Context context = inflater.getContext();
        InsetsFrameLayout frame = new InsetsFrameLayout(context);
        final boolean b1 = true;
        frame.setFitsSystemWindows(b1);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                -1, -1);
        frame.setLayoutParams((ViewGroup.LayoutParams) params);
        params = new FrameLayout.LayoutParams(-1, -1);
        view.setLayoutParams((ViewGroup.LayoutParams) params);
        frame.addView(view);
        view = frame;
        return view;

    }

    /**
     * Fragment lifecycle callback; only sets the base fragment's call flag.
     */
    @Override
    public void J() {
        O = true;
    }

    /**
     * Fragment lifecycle callback; only sets the base fragment's call flag.
     */
    @Override
    public void L() {
        O = true;
    }

    /**
     * Handles click events on history controls.
     * Processes back navigation and clear history actions.
     *
     * @param ref Clicked view
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onClick(final View ref) {
        int id = ref.getId();
        int buttonId = R.id.topbar_back;
        if (id == buttonId) {
            // Back navigation is delegated to the main fragment, not to the activity's back stack.
            hostActivity.mainFragment.goBack();
        } else {
            buttonId = R.id.history_clear;
            if (id == buttonId) {
                // The cast requires the held history value to be a HistoryStore. The store is
                // cleared through a ResetContinuation.
                HistoryStore store = (HistoryStore) hostActivity.prefs.history.l;
                fd.y_2.n(fd.p0_2.k, null, 0,
                        new ResetContinuation(store, null), 3);
            } else {
                buttonId = R.id.btnScannedMark;
                if (id == buttonId) {

                    // Repeats the same three replacements as C to show the list again.
                    hostActivity.replaceFragment(R.id.main_frame, new SyteTixFragmentScannedMarkHistoryWithListView());
                    hostActivity.replaceFragment(R.id.main_camera, null);
                    hostActivity.replaceFragment(R.id.main_frame_l2, null);

                }
            }

        }
    }

    /**
     * Fragment lifecycle callback after view creation.
     * Requests that system window insets be applied to the view.
     *
     * @param view  Fragment's root view
     * @param state Optional saved instance state
     */
    @Override
    public void P(final View view, Bundle state) {
        view.requestFitSystemWindows();
    }
}
