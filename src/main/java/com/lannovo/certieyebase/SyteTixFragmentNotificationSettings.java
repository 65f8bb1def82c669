/*
 * Subscription settings screen that lists one row per brand record and lets each row be subscribed
 * or unsubscribed. C creates a SubscriptionPresenter with this fragment as its callback, observes
 * its "brand_owner_id" records through onChanged, and asks for subscribe_setting behind a progress
 * dialog. onChanged rebuilds the rows in list order in itemViews, and each row's requests carry
 * its index as "tag". onResult uses that tag to find the row: status "0" switches the row's
 * layout, status "2" sets its limit text, and status "1" only hides the dialog.
 */
package com.lannovo.certieyebase;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovo.sytetix.R;

import h2.v_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import l2.b0_2;

import app.ui.ButtonWidthSync;
import app.ui.InsetsFrameLayout;
import app.ui.ResultCallback;
import app.network.SubscriptionPresenter;
import p.niska.core.ScanRecord;

public class SyteTixFragmentNotificationSettings extends v_2 implements View.OnClickListener, ResultCallback, b0_2 {
    public SyteTixActivity activity;
    public View rootView;
    /**
     * Id of the container the view was created in; it is set in D and handed to navigateBack by
     * the back button, and is -1 until then.
     */
    public int containerId = -1;
    public ProgressDialog progressDialog;
    public SyteTixActivity fragmentActivity;
    /**
     * Row views in list order; a row's position here equals the tag its requests carry.
     */
    public final ArrayList itemViews = new ArrayList();
    /** The notification screens' requests (kind 28), made once the fragment is created. */
    public SubscriptionPresenter presenter;

    @Override
    public final void C(Bundle savedInstanceState) {
        super.C(savedInstanceState);
        this.progressDialog = new ProgressDialog(i());
        // i() must return a SyteTixActivity here, or the cast throws ClassCastException.
        final SyteTixActivity t = (SyteTixActivity)this.i();
        this.activity = t;
        SyteTixAppBase application = (SyteTixAppBase) t.getApplication();
        this.fragmentActivity = t;
        SubscriptionPresenter presenter = new SubscriptionPresenter(28, false);
        presenter.callback = this;
        presenter.context = t;
        this.presenter = presenter;
        // This fragment serves as both lifecycle owner and observer, so the records reach
        // onChanged.
        presenter.records("brand_owner_id").observe(this, this);
        HashMap request = new HashMap();
        request.put("szType", "subscribe_setting");
        // onResult hides this dialog again.
        this.progressDialog.show();
        presenter.send(request);
    }

    @Override
    public final View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // container must be non-null here; its id is kept for navigateBack in onClick.
        this.containerId = container.getId();
        // Inflated without a parent, so the layout params are set by hand below.
        this.rootView = inflater.inflate(R.layout.notification_settings, null);
        CharSequence target = this.fragmentActivity.getString(R.string.n4sk_notification_settings_message);
        ((TextView) this.rootView.findViewById(R.id.txtNotificationSettingsMessage)).setText(target);
        View view = this.rootView;
        View emptyView = view.findViewById(R.id.history_empty);
        // 4 is INVISIBLE, so the empty view keeps its space but is not drawn.
        emptyView.setVisibility(4);
        view.findViewById(R.id.topbar_back).setOnClickListener(this);
        Context context = inflater.getContext();
        InsetsFrameLayout insetsFrameLayout = new InsetsFrameLayout(context);
        insetsFrameLayout.setFitsSystemWindows(true);
        // -1 is MATCH_PARENT for both the wrapper and the content.
        insetsFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        insetsFrameLayout.addView(view);
        return insetsFrameLayout;
    }

    @Override
    public final void J() {
        ProgressDialog dialog = this.progressDialog;
        // Unlike hide() in onResult, dismiss() removes the dialog rather than only hiding it.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        this.O = true;
    }

    @Override
    public final void L() {
        this.O = true;
        ProgressDialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        new HashMap();
        // The stored settings are asked for again, so they hold what was changed here.
        HashMap request = new HashMap();
        request.put("szType", "subscribe_setting");
        this.presenter.send(request);
    }

    @Override
    public final void P(View view, Bundle savedInstanceState) {
        // Asks for the window insets to be dispatched again, so the wrapper's fitsSystemWindows
        // padding is applied.
        view.requestFitSystemWindows();
    }

    @Override
    public final void onResult(String status, HashMap request, HashMap response) {
        CharSequence tagKey = "tag";
        // Because onChanged also calls this method, building the rows hides the dialog too.
        this.progressDialog.hide();
        Log.i("SyteTixFragmentNotificationSettings", status + request.toString() + response.toString());
        boolean subscribed;
        // Status "1" changes nothing but the dialog.
        if (status.contentEquals("1")) {
            return;
        } else if (status.contentEquals("0")) {
            if (!response.isEmpty()) {
                // The tag is the row index as text, so "2" picks the third row; a tag with no
                // matching row throws IndexOutOfBoundsException.
                ViewGroup item = (ViewGroup)this.itemViews.get(Integer.valueOf((String)request.get(tagKey)));
                Log.i("SyteTixFragmentNotificationSettings", status + request + response);
                String subscribeStatus = (String)response.get("subscribe_status");
                // Only "1" counts as subscribed; any other status text shows the unsubscribed
                // layout.
                subscribed = "1".contentEquals(subscribeStatus);
                if (subscribed) {
                    // 0 is VISIBLE and 8 is GONE; the subscribed layout shows the lower section
                    // and the subscribe background.
                    item.findViewById(R.id.layout_sub).setVisibility(0);
                    item.findViewById(R.id.layout_unsub).setVisibility(8);
                    Button rightButton = (Button)item.findViewById(R.id.btnNotificationSettingsUnsubscribedRightButton);
                    ViewTreeObserver rightObserver = rightButton.getViewTreeObserver();
                    // Attached to the button's view tree, the listener is called on every global
                    // layout pass; it gets mode 0 here and 1 in the unsubscribed branch.
                    rightObserver.addOnGlobalLayoutListener(new ButtonWidthSync(item, 0));
                    ((ImageView)item.findViewById(R.id.imgBackgroundImage)).setImageResource(R.drawable.content_area_subscribe);
                    // The setPadding values below are raw pixels; the top padding of 9 sits on the
                    // upper section here and on the lower section in the other branch.
                    item.findViewById(R.id.lower_section).setVisibility(0);
                    ((LinearLayout)item.findViewById(R.id.upper_section)).setPadding(0, 9, 6, 9);
                    ((LinearLayout)item.findViewById(R.id.lower_section)).setPadding(0, 0, 6, 9);
                }
                else {
                    item.findViewById(R.id.layout_sub).setVisibility(8);
                    item.findViewById(R.id.layout_unsub).setVisibility(0);
                    Button leftButton = (Button)item.findViewById(R.id.btnNotificationSettingsUnsubscribedLeftButton);
                    ViewTreeObserver leftObserver = leftButton.getViewTreeObserver();
                    leftObserver.addOnGlobalLayoutListener(new ButtonWidthSync(item, 1));
                    ((ImageView)item.findViewById(R.id.imgBackgroundImage)).setImageResource(R.drawable.content_area_unsubscribe);
                    ((ImageView)item.findViewById(R.id.imgBackgroundImage)).setPadding(0, 0, 0, 0);
                    item.findViewById(R.id.lower_section).setVisibility(8);
                    ((LinearLayout)item.findViewById(R.id.upper_section)).setPadding(0, 0, 6, 9);
                    ((LinearLayout)item.findViewById(R.id.lower_section)).setPadding(0, 9, 6, 9);
                }
            }
        } else if (status.contentEquals("2")){
            if (!response.isEmpty()) {
                ViewGroup item = (ViewGroup)this.itemViews.get(Integer.valueOf((String)request.get(tagKey)));
                // "-1" shows the unlimited text, and any other value is shown as it is; the value
                // must be present, since contentEquals is called on it.
                if(((String)response.get("subscribe_limit")).contentEquals("-1")) {
                    ((TextView)item.findViewById(R.id.btnNotificationPerMonth)).setText(this.fragmentActivity.getString(R.string.n4sk_unlimited));
                } else {
                    ((TextView)item.findViewById(R.id.btnNotificationPerMonth)).setText((CharSequence)response.get("subscribe_limit"));
                }
            }
            return;
        } else
            return;
    }

    @Override
    public final void onChanged(Object value) {
        List list = (List) value;
        View historyView = this.rootView.findViewById(R.id.history_list);
        LinearLayout historyList = (LinearLayout)historyView;
        if(historyList != null && this.y()) {
            // The old rows and itemViews are cleared together, so indices restart at 0 and stay
            // equal to the tags.
            historyList.removeAllViews();
            this.itemViews.clear();
            // Lowercased to match the key suffix: language "FR" reads "brand_name_fr" and falls
            // back to "brand_name_en" when that key is missing.
            String language = this.fragmentActivity.prefs.getLanguage().toLowerCase();
            SubscriptionPresenter presenter = this.presenter;
            for (int index = 0; index < list.size(); index++) {
                Bundle record = ((ScanRecord) list.get(index)).getContent();
                ViewGroup item = (ViewGroup) LayoutInflater.from(this.fragmentActivity).inflate(R.layout.notification_settings_item, historyList, false);
                ((TextView) item.findViewById(R.id.txtNotificationSettingsBrand)).setText(record.getString("brand_name_" + language, record.getString("brand_name_en")));
                // A row's requests carry its index as tag, so onResult finds the row again.
                HashMap request = new HashMap();
                request.put("tag", String.valueOf(index));
                request.put("brand_id", record.getString("brand_owner_id"));
                request.put("limit", record.getString("subscribe_limit"));
                // The unsubscribed row's button subscribes (mode "1"), the subscribed row's unsubscribes.
                View.OnClickListener change = v -> {
                    // Each click copies the row's request, so adding mode never changes the shared
                    // map that this row's onResult calls use.
                    HashMap subscribe = new HashMap(request);
                    subscribe.put("mode", v.getId() == R.id.btnNotificationSettingsUnsubscribedLeftButton ? "1" : "0");
                    this.progressDialog.show();
                    presenter.send(subscribe);
                };
                item.findViewById(R.id.btnNotificationSettingsUnsubscribedLeftButton).setOnClickListener(change);
                item.findViewById(R.id.btnNotificationSettingsSubscribedLeftButton).setOnClickListener(change);
                // The row is added to the list and to itemViews at the same index.
                historyList.addView(item);
                this.itemViews.add(item);
                // The stored state is shown as an answer would show it.
                HashMap state = new HashMap();
                state.put("subscribe_status", record.getString("subscribe_status"));
                state.put("subscribe_limit", record.getString("subscribe_limit"));
                // Status "0" applies the record's stored subscribe_status to the row's layout.
                onResult("0", request, state);
                // Status "2" runs only when the record holds a limit key, because that branch
                // calls contentEquals on the limit.
                if (record.containsKey("subscribe_limit")) {
                    onResult("2", request, state);
                }
            }
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.topbar_back) {
            // Goes back using the container id recorded in D.
            this.activity.navigateBack(this.containerId, null);
        }
    }
}
