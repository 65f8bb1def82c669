/*
 * Builds a three-item bottom bar, and for a tapped item puts the matching screen into the host
 * activity's containers through replaceFragment while passing null for the others. selectItem
 * drives each switch and records the item id at the front of history; showResult does the same for
 * a result Bundle. goBack drops the two newest entries and replays the one under them, so going
 * back rebuilds screens rather than reusing them. onCreate must run before selectItem or
 * showResult, since both use the activity and history set there, and nothing is shown until
 * onCreateView has made the bar.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovo.TestingFragment;
import com.lannovo.sytetix.R;
import com.lannovo.certieyebase.SyteTixActivity;
import com.lannovo.certieyebase.SyteTixAppBase;
import com.lannovo.certieyebase.SyteTixCameraFragment;
import com.lannovo.certieyebase.SyteTixCameraOOFragment;
import com.lannovo.certieyebase.SyteTixFragmentResult;
import com.lannovo.certieyebase.SyteTixFragmentScannedMarkHistoryWithListView;
import com.lannovo.certieyebase.SyteTixFragmentSetting;

import java.util.ArrayList;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Bottom bar that switches between the main screens and keeps a short history for going back.
 */
public class MainFragment extends Fragment implements View.OnClickListener {
    public SyteTixActivity activity;
    public SyteTixAppBase app;
    public ObjectAnimator animator;
    public float animationValue;
    /**
     * Id of the highlighted bar item, or -1 when none is; checked with >= 0 before deselecting.
     */
    public int selectedId = -1;
    /**
     * Navigation history, newest first, holding Integer item ids and result Bundles; goBack trims
     * it to four entries.
     */
    public ArrayList<Object> history;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a SyteTixActivity and its application a SyteTixAppBase, or these casts
        // throw.
        SyteTixActivity host = (SyteTixActivity) getActivity();
        this.activity = host;
        SyteTixAppBase app = (SyteTixAppBase) host.getApplication();
        this.app = app;
        this.history = new ArrayList<Object>();
        setHasOptionsMenu(false);
    }

    public View barView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            container.getId();
        } catch (Exception e) {
        }

        this.barView = inflater.inflate(R.layout.bar3, null);
        ViewGroup bar3 = (LinearLayout) this.barView.findViewById(R.id.bar3);
        // Both dimensions MATCH_PARENT with weight 1, so the three items split the bar equally;
        // one params object serves all three addView calls.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        params.weight = 1.0F;
        View bar3_item_01 = inflater.inflate(R.layout.bar3_item, null);
        // Each item gets its bar id, so onClick's v.getId() and selectItem's findViewById(id)
        // refer to the same view.
        bar3_item_01.setId(R.id.bar3_01);
        ImageView bar3_item_img = (ImageView) bar3_item_01.findViewById(R.id.bar3_item_img);
        bar3_item_img.setImageResource(R.drawable.n4sk_bar3_01);
        TextView bar3_item_txt = (TextView) bar3_item_01.findViewById(R.id.bar3_item_txt);
        bar3_item_txt.setText(R.string.n4sk_bar3_01);
        bar3_item_01.setOnClickListener(this);
        bar3.addView(bar3_item_01, params);
        View bar3_item_03 = inflater.inflate(R.layout.bar3_item, null);
        bar3_item_03.setId(R.id.bar3_03);
        bar3_item_img = (ImageView) bar3_item_03.findViewById(R.id.bar3_item_img);
        bar3_item_img.setImageResource(R.drawable.bar3_03);
        bar3_item_txt = (TextView) bar3_item_03.findViewById(R.id.bar3_item_txt);
        bar3_item_txt.setText(R.string.n4sk_bar3_03);
        bar3_item_03.setOnClickListener(this);
        bar3.addView(bar3_item_03, params);
        View bar3_item_04 = inflater.inflate(R.layout.bar3_item, null);
        bar3_item_04.setId(R.id.bar3_04);
        bar3_item_img = (ImageView) bar3_item_04.findViewById(R.id.bar3_item_img);
        bar3_item_img.setImageResource(R.drawable.bar3_04);
        bar3_item_txt = (TextView) bar3_item_04.findViewById(R.id.bar3_item_txt);
        bar3_item_txt.setText(R.string.n4sk_bar3_04);
        bar3_item_04.setOnClickListener(this);
        bar3.addView(bar3_item_04, params);
        return this.barView;
    }

    /**
     * Shows the screen for the given bar item id. -9999 only clears the selection;
     * any other negative id also clears the screens.
     */
    public final void selectItem(int id) {
        // A null bar means onCreateView has not run, and the call does nothing.
        View bar3 = this.barView;
        if (bar3 != null) {
            SyteTixCameraFragment fragment;
            if (id == -9999) {
                // The old highlight is cleared before a new one is set, so only one item stays
                // highlighted.
                if (this.selectedId >= 0) {
                    bar3.findViewById(selectedId).setSelected(false);
                }

                this.selectedId = -1;
            } else if (id < 0) {
                // Passes null for three containers and leaves main_frame_l2 as it is.
                SyteTixActivity host = this.activity;
                host.replaceFragment(R.id.manual_camera, null);
                host.replaceFragment(R.id.main_camera, null);
                host.replaceFragment(R.id.main_frame, null);
                if (this.selectedId >= 0) {
                    this.barView.findViewById(selectedId).setSelected(false);
                }

                this.selectedId = -1;
            } else if (id == R.id.bar3_01) {
                // Both profile branches place a new SyteTixCameraFragment in main_camera.
                if (this.app.checkProfile(1)) {
                    fragment = new SyteTixCameraFragment();
                    this.activity.replaceFragment(R.id.main_camera, fragment);
                } else {
                    fragment = new SyteTixCameraFragment();
                    this.activity.replaceFragment(R.id.main_camera, fragment);
                }

                SyteTixActivity host = this.activity;
                host.replaceFragment(R.id.main_frame, null);
                host.replaceFragment(R.id.main_frame_l2, null);
                host.replaceFragment(R.id.manual_camera, null);
                if (this.selectedId >= 0) {
                    this.barView.findViewById(selectedId).setSelected(false);
                }

                this.barView.findViewById(id).setSelected(true);
                this.selectedId = id;
                // Inserting at index 0 keeps history newest first; goBack relies on index 1 being
                // the previous screen.
                this.history.add(0, id);
            } else if (id == R.id.bar3_02) {
                fragment = new SyteTixCameraFragment();
                this.activity.replaceFragment(R.id.main_camera, fragment);

                SyteTixActivity host = this.activity;
                host.replaceFragment(R.id.main_frame, null);
                host.replaceFragment(R.id.main_frame_l2, null);
                host.replaceFragment(R.id.manual_camera, null);
                if (this.selectedId >= 0) {
                    this.barView.findViewById(selectedId).setSelected(false);
                }

                this.barView.findViewById(id).setSelected(true);
                this.selectedId = id;
                this.history.add(0, id);
            } else if (id == R.id.bar3_03) {
                SyteTixActivity host = this.activity;
                SyteTixFragmentSetting setting = new SyteTixFragmentSetting();
                // The settings screen goes into main_frame, and null is passed for the camera
                // containers and main_frame_l2.
                host.replaceFragment(R.id.main_frame, setting);
                host.replaceFragment(R.id.main_camera, null);
                host.replaceFragment(R.id.main_frame_l2, null);
                host.replaceFragment(R.id.manual_camera, null);
                if (this.selectedId >= 0) {
                    this.barView.findViewById(selectedId).setSelected(false);
                }

                this.barView.findViewById(id).setSelected(true);
                this.selectedId = id;
                this.history.add(0, id);
            } else if (id == R.id.bar3_04) {
                SyteTixActivity host = this.activity;
                SyteTixFragmentScannedMarkHistoryWithListView records = new SyteTixFragmentScannedMarkHistoryWithListView();
                host.replaceFragment(R.id.main_frame, records);
                host.replaceFragment(R.id.main_camera, null);
                host.replaceFragment(R.id.main_frame_l2, null);
                host.replaceFragment(R.id.manual_camera, null);
                if (this.selectedId >= 0) {
                    this.barView.findViewById(selectedId).setSelected(false);
                }

                this.barView.findViewById(id).setSelected(true);
                this.selectedId = id;
                this.history.add(0, id);
            } else if (id == R.id.bar3_08) {
                SyteTixActivity host = this.activity;
                SyteTixCameraOOFragment cameraOO = new SyteTixCameraOOFragment();
                host.replaceFragment(R.id.main_camera, cameraOO);
                host.replaceFragment(R.id.main_frame, null);
                host.replaceFragment(R.id.main_frame_l2, null);
                host.replaceFragment(R.id.manual_camera, null);
                if (this.selectedId >= 0) {
                    this.barView.findViewById(selectedId).setSelected(false);
                }

                this.barView.findViewById(id).setSelected(true);
                this.selectedId = id;
                this.history.add(0, id);
            } else if (id == R.id.snap_tips) {
                // Tips and manual snap change screens and history but leave the bar highlight and
                // selectedId unchanged.
                SyteTixActivity host = this.activity;
                host.replaceFragment(R.id.main_camera, null);
                host.replaceFragment(R.id.main_frame_l2, null);
                host.replaceFragment(R.id.manual_camera, null);
                this.history.add(0, id);
            } else if (id == R.id.bar3_manual_snap) {
                SyteTixActivity host = this.activity;
                SyteTixCameraFragment camera = new SyteTixCameraFragment();
                host.replaceFragment(R.id.manual_camera, camera);
                host.replaceFragment(R.id.main_camera, null);
                host.replaceFragment(R.id.main_frame, null);
                host.replaceFragment(R.id.main_frame_l2, null);
                this.history.add(0, id);
            } else if (id == R.id.bar3_testing) {
                // The testing screen is added over main_frame with add, not replaceFragment, and
                // no history entry is recorded, so goBack never returns to it.
                FragmentManager holder = this.activity.getSupportFragmentManager();
                FragmentTransaction trace = holder.beginTransaction();
                trace.add(R.id.main_frame, new TestingFragment(), "");
                trace.commit();

                SyteTixActivity host = this.activity;
                host.replaceFragment(R.id.main_camera, null);
                host.replaceFragment(R.id.main_frame_l2, null);
                host.replaceFragment(R.id.manual_camera, null);
            }

        }
    }

    /**
     * Puts a result screen built from resultBundle in main_frame, passes null for main_camera and
     * main_frame_l2 but leaves manual_camera, clears the bar highlight, and records the Bundle so
     * goBack can rebuild the same result.
     */
    public final void showResult(Bundle resultBundle) {
        SyteTixActivity host = this.activity;
        SyteTixFragmentResult resultFragment = new SyteTixFragmentResult(resultBundle);
        host.replaceFragment(R.id.main_frame, resultFragment);
        host.replaceFragment(R.id.main_camera, null);
        host.replaceFragment(R.id.main_frame_l2, null);
        if (this.selectedId >= 0) {
            View bar = this.barView;
            bar.findViewById(selectedId).setSelected(false);
        }

        this.selectedId = -1;
        this.history.add(0, resultBundle);
    }

    public final boolean goBack() {
        try {
            // Keeps only the four newest entries, so going back reaches at most three screens.
            while (history.size() > 4) {
                history.remove(4);
            }

            if (history.size() > 1) {
                // Example: history [bar3_04, bar3_03, bar3_01] gives go = bar3_03; the two removes
                // leave [bar3_01], and selectItem(bar3_03) pushes it again, giving [bar3_03,
                // bar3_01].
                Object go = this.history.get(1);
                // Both front entries are removed because replaying go adds it back at the front.
                history.remove(0);
                history.remove(0);
                if (go instanceof Bundle) {
                    this.showResult((Bundle) go);
                } else {
                    this.selectItem((Integer) go);
                }
            } else {
                // With one entry or none there is nowhere to return to, so null is passed for the
                // screens and history is emptied.
                this.selectItem(-1);
                this.history.clear();
            }

            return true;
        } catch (Exception e) {
            // Any exception, such as an entry of another type failing the Integer cast, still
            // reports the back press as handled.
            return true;
        }
    }

    @Override
    public final void onClick(View v) {
        // A tap on the highlighted item is ignored, so it neither rebuilds the screen nor adds a
        // duplicate history entry.
        if (!v.isSelected()) {
            this.selectItem(v.getId());
        }
    }
}
