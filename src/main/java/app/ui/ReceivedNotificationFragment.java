/*
 * Screen showing one received notification, with the title, message, brand and website taken from
 * its arguments Bundle. Its buttons open the website, go back to the notification history, open
 * notification settings, or toggle the brand subscription through a SubscriptionPresenter. The
 * presenter reports back through onResult, which rewrites the subscribe label, colour and icon.
 * onClick later reads that label to choose between subscribing at once and asking to unsubscribe,
 * so the label text is the only record of subscription state here.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lannovo.sytetix.R;
import com.lannovo.certieyebase.SyteTixActivity;
import com.lannovo.certieyebase.SyteTixAppBase;
import com.lannovo.certieyebase.SyteTixFragmentNotificationSettings;
import com.lannovo.certieyebase.SyteTixFragmentReceivedNotificationHistory;

import app.network.SubscriptionPresenter;
import h2.v_2;
import wc.i_2;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint({"ValidFragment"})
public class ReceivedNotificationFragment extends v_2 implements View.OnClickListener, ResultCallback {
    public SyteTixActivity activity;
    public SyteTixActivity hostActivity;
    public View rootView;
    public SubscriptionPresenter presenter;
    public Bundle arguments;

    // arguments starts as an empty Bundle, so getString calls return null until keys are added.
    public ReceivedNotificationFragment() {
        this.arguments = null;
        new ArrayList();
        this.arguments = new Bundle();
    }

    @Override
    public final void C(Bundle savedInstanceState) {
        super.C(savedInstanceState);
        SyteTixAppBase application = (SyteTixAppBase) (this.activity = (SyteTixActivity) i()).getApplication();
        SyteTixActivity activity = this.activity;
        this.hostActivity = activity;
        SubscriptionPresenter presenter = new SubscriptionPresenter(28, false);
        presenter.callback = this;
        presenter.context = activity;
        SyteTixAppBase client = (SyteTixAppBase) activity.getApplication();
        this.presenter = presenter;
        Y(false);
    }

    @Override
    public final View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        container.getId();
        View inflate = inflater.inflate(R.layout_2.result_with_back, null);
        this.rootView = inflate;
        ((TextView) inflate.findViewById(R.id.txtReceivedNotificationTitle)).setText(this.arguments.getString("title"));
        ((TextView) inflate.findViewById(R.id.txtReceivedNotificationMessage)).setText(this.arguments.getString("message"));
        inflate.findViewById(R.id_2.result_infobut).setOnClickListener(this);
        inflate.findViewById(R.id_2.topbar_back).setOnClickListener(this);
        inflate.findViewById(R.id_2.btnReceivedNotificationSubscribe).setOnClickListener(this);
        inflate.findViewById(R.id_2.btnReceivedNotificationNotSettings).setOnClickListener(this);
        Context context = inflater.getContext();
        i_2.f("view", inflate);
        i_2.f("context", context);
        InsetsFrameLayout insetsFrameLayout = new InsetsFrameLayout(context);
        insetsFrameLayout.setFitsSystemWindows(true);
        // -1 is MATCH_PARENT. The inflated view gets its params set by hand because it was
        // inflated with a null parent.
        insetsFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        inflate.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        insetsFrameLayout.addView(inflate);
        return insetsFrameLayout;
    }

    @Override
    public final void J() {
        this.O = true;
    }

    @Override
    public final void L() {
        this.O = true;
    }

    @Override
    public final void P(View view, Bundle savedInstanceState) {
        // Asks again for system window insets once the view exists, so the fitsSystemWindows
        // wrapper receives them.
        view.requestFitSystemWindows();
    }

    @Override
    public final void onResult(String url, HashMap data, HashMap responseData) {
        // An empty response leaves the buttons unchanged.
        if (!responseData.isEmpty()) {
            ViewGroup frame = rootView.findViewById(R.id_2.result_frame);
            String status = (String) responseData.get("subscribe_status");
            // Status "0" shows the subscribe prompt in a gold tone; any other status shows the
            // unsubscribe prompt in teal.
            if ("0".contentEquals(status)) {
                ((Button) frame.findViewById(R.id_2.btnReceivedNotificationSubscribe1)).setText(this.hostActivity.getString(R.string.n4sk_click_to_subscribe));
                ((Button) frame.findViewById(R.id_2.btnReceivedNotificationSubscribe1)).setTextColor(Color.rgb(137, 115, 33));
                ((ImageButton) frame.findViewById(R.id_2.btnReceivedNotificationSubscribe)).setImageResource(R.drawable.unsubscribe_icon);
            } else {
                ((Button) frame.findViewById(R.id_2.btnReceivedNotificationSubscribe1)).setText(this.hostActivity.getString(R.string.n4sk_click_to_unsubscribe));
                ((Button) frame.findViewById(R.id_2.btnReceivedNotificationSubscribe1)).setTextColor(Color.rgb(69, 223, 211));
                ((ImageButton) frame.findViewById(R.id_2.btnReceivedNotificationSubscribe)).setImageResource(R.drawable.subscribe_icon);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        Bundle bundle = this.arguments;
        if (id == R.id_2.result_infobut) {
            if (bundle.containsKey("message_website")) {
                String websiteUrl;
                String message_website = bundle.getString("message_website");
                if (!message_website.startsWith("http://") && !message_website.startsWith("https://")) {
                    websiteUrl = "http://".concat(message_website);
                } else {
                    websiteUrl = message_website;
                }
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(websiteUrl));
                // NO_HISTORY keeps the browser activity off the back stack once the user leaves
                // it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                hostActivity.startActivity(intent);
            }

        } else if (id == R.id_2.topbar_back) {
            // Back puts the history list in main_frame and passes null for the camera and
            // second-layer frames.
            activity.showFragment(R.id_2.main_frame, new SyteTixFragmentReceivedNotificationHistory());
            activity.showFragment(R.id_2.main_camera, null);
            activity.showFragment(R.id_2.main_frame_l2, null);
        } else {
            if (id == R.id_2.btnReceivedNotificationSubscribe) {
                ViewGroup v1 = (ViewGroup) rootView.findViewById(R.id_2.result_frame);
                // The label decides the action. The subscribe prompt sends mode "1" at once. The
                // unsubscribe prompt opens a confirmation whose OK sends mode "0" and whose Cancel
                // sends mode "1", both through SubscribeDialogListener.
                if (((Button) v1.findViewById(R.id_2.btnReceivedNotificationSubscribe1)).getText().toString().contentEquals(this.hostActivity.getString(R.string.n4sk_click_to_subscribe))) {
                    HashMap ndata = new HashMap();
                    ndata.put("brand_id", bundle.getString("brand_owner_id"));
                    ndata.put("mode", "1");
                    ndata.put("limit", "");
                    this.presenter.send(ndata);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.i());
                    builder.setTitle(this.hostActivity.getString(R.string.n4sk_unsubscribe_notification_alert_box)).setCancelable(false).setPositiveButton(this.i().getString(R.string.n4sk_tips_ok), new SubscribeDialogListener(this, 0)).setNegativeButton(this.hostActivity.getString(R.string.n4sk_dialog_version_cancel), new SubscribeDialogListener(this, 1));
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
            // A separate if rather than an else, but the ids differ, so at most one branch runs
            // per click.
            if (id == R.id_2.btnReceivedNotificationNotSettings) {
                activity.showFragment(R.id_2.main_frame_l2, new SyteTixFragmentNotificationSettings());
            }

        }

    }

    // This constructor leaves arguments null, unlike the no-argument one.
    public ReceivedNotificationFragment(int i) {}
}
