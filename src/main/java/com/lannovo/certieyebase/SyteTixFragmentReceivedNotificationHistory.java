/*
 * A fragment listing received notifications as tappable rows under a two-tab header. Creation
 * wires up a SubscriptionPresenter: its record source feeds onChanged, which rebuilds the rows,
 * and its replies reach onResult, which restyles one row's subscribe controls. View creation
 * inflates the history layout with the received tab highlighted. onClick either opens a tapped
 * row's content in a ReceivedNotificationFragment or leaves for the scanned-marks tab.
 * historyItemViews keeps the rows in display order so that a row index picks its view.
 */
package com.lannovo.certieyebase;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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

import l2.RecordStore;

import app.camera.y4_2;

import p.niska.core.ScanRecord;

import app.network.SubscriptionPresenter;
import app.ui.ReceivedNotificationFragment;
import app.ui.ResultCallback;
import app.ui.InsetsFrameLayout;

public class SyteTixFragmentReceivedNotificationHistory extends v_2 implements OnClickListener, ResultCallback, RecordStore {
	
	public SyteTixActivity activity;
	public View rootView;
	public Button scannedMarkButton;
	public Button receivedNotificationButton;
	public SyteTixActivity fragmentActivity;
	
	/**
	 * Rebuilt together with the history_list children in onChanged, so index i is always the i-th
	 * row on screen.
	 */
	public final ArrayList<ViewGroup> historyItemViews = new ArrayList<>();
	
	@Override
	public final void C(Bundle savedInstanceState) {
		super.C(savedInstanceState);
		activity = (SyteTixActivity) i();
		SyteTixAppBase application = (SyteTixAppBase) activity.getApplication();
		fragmentActivity = activity;
		SyteTixAppBase fragmentApplication = (SyteTixAppBase) fragmentActivity.getApplication();
		Y(false);
		// The stored push messages are shown as the history store holds them, and the list is
		// asked of the vendor again, which the store imports.
		SubscriptionPresenter presenter = new SubscriptionPresenter(28, false);
		// Callback and context are set before send so that the reply can reach onResult. observe
		// gets this fragment as both arguments, which makes onChanged the receiver of each record
		// list.
		presenter.callback = this;
		presenter.context = activity;
		presenter.records("message_id").observe(this, this);
		HashMap request = new HashMap();
		request.put("szType", "notification_list");
		presenter.send(request);
	}
	
	@Override
	public final View D(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final int cid = container.getId();
		// Inflated without a parent, so the layout's own root params are dropped. That is why
		// MATCH_PARENT FrameLayout params are set before the view is added to the wrapper.
		rootView = inflater.inflate(R.layout.history, null);
		
		final View emptyView = rootView.findViewById(R.id.history_empty);
		// INVISIBLE keeps the empty view's space in the layout, unlike GONE.
		emptyView.setVisibility(View.INVISIBLE);
		
		// Setting a click listener makes the root clickable, so taps on its empty areas stop here
		// instead of reaching views behind it.
		rootView.setOnClickListener(this);
		
		scannedMarkButton = (Button) rootView.findViewById(R.id.btnScannedMark);
		receivedNotificationButton = (Button) rootView.findViewById(R.id.btnReceivedNotification);
		
		receivedNotificationButton.setBackgroundResource(R.drawable.notification_button_selected);
		receivedNotificationButton.setText(fragmentActivity.getString(R.string.n4sk_received_notification));
		receivedNotificationButton.setTextColor(Color.WHITE);
		
		scannedMarkButton.setBackgroundResource(R.drawable.notification_button);
		scannedMarkButton.setText(fragmentActivity.getString(R.string.n4sk_scanned_mark));
		scannedMarkButton.setTextColor(Color.BLACK);
		scannedMarkButton.setOnClickListener(this);
		
		// The selected tab also routes to onClick, which has no branch for its ID, so tapping it
		// changes nothing.
		receivedNotificationButton.setOnClickListener(this);
		
		// The wrapper, not the history layout, is the view marked to fit system windows.
		InsetsFrameLayout InsetsLayout = new InsetsFrameLayout(inflater.getContext());
		InsetsLayout.setFitsSystemWindows(true);
		InsetsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		InsetsLayout.addView(rootView);
		return InsetsLayout;
	}
	
	@Override
	public final void J() {
		O = true;
	}
	
	@Override
	public final void L() {
		O = true;
	}
	
	@Override
	public final void P(View view, Bundle savedInstanceState) {
		// Requests a fresh dispatch of window insets for the view handed in, once the hierarchy
		// exists.
		view.requestFitSystemWindows();
	}
	
	@Override
	public final void onResult(String EventName, HashMap request, HashMap result) {
		// An empty result leaves the row as it is.
		if (!result.isEmpty()) {
			// The request's "tag" must hold a row index as a decimal string, for example "2" for
			// the third row. Because historyItemViews is rebuilt on every list change, an index
			// sent before a rebuild refers to whatever row now holds that place.
			int position = Integer.valueOf((String) request.get("tag"));
			ViewGroup historyView = historyItemViews.get(position);
			// Status "1" shows the unsubscribe label with the subscribe icon. Any other status
			// shows the subscribe label in a different colour with the unsubscribe icon.
			if ("1".contentEquals((String) result.get("subscribe_status"))) {
				((Button) historyView.findViewById(R.id.btnSubscribe1)).setText(fragmentActivity.getString(R.string.n4sk_click_to_unsubscribe));
				((Button) historyView.findViewById(R.id.btnSubscribe1)).setTextColor(Color.rgb(69, 223, 211));
				((ImageView) historyView.findViewById(R.id.btnSubscribe)).setImageResource(R.drawable.subscribe_icon);
			} else {
				((Button) historyView.findViewById(R.id.btnSubscribe1)).setText(fragmentActivity.getString(R.string.n4sk_click_to_subscribe));
				((Button) historyView.findViewById(R.id.btnSubscribe1)).setTextColor(Color.rgb(137, 115, 33));
				((ImageView) historyView.findViewById(R.id.btnSubscribe)).setImageResource(R.drawable.unsubscribe_icon);
			}
		}
	}
	
	@Override
	public final void onChanged(Object t) {
		List<? extends ScanRecord> list = (List<? extends ScanRecord>) t;
		LinearLayout historyList = (LinearLayout) rootView.findViewById(R.id.history_list);
		historyList.removeAllViews();
		historyItemViews.clear();
		for (ScanRecord record : list) {
			// Inflated against historyList without attaching, so the row gets that parent's layout
			// params; addView then attaches it.
			ViewGroup item = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.notification_history_item, historyList, false);
			((TextView) item.findViewById(R.id.txtReceivedNotificationTitle)).setText(record.getContent().getString("brand_name"));
			((TextView) item.findViewById(R.id.txtReceivedNotificationMessage)).setText(record.getContent().getString("message"));
			// The record itself rides on the row's tag, and onClick reads it back to fill the
			// detail fragment.
			item.setTag(record);
			item.setOnClickListener(this);
			historyList.addView(item);
			historyItemViews.add(item);
			// Opened from a notification's tap: that message opens once it is listed.
			if (p_3 != null && record.getContent().getString("message_id").equals(p_3.getString("message_id"))) {
				// Cleared before opening, so later rows in this pass and later list updates cannot
				// open a second detail screen.
				p_3 = null;
				// The loop then carries on, so rows after the opened one are still added.
				onClick(item);
			}
		}
	}
	
	@Override
	public final void onClick(View v) {
		final int id = v.getId();
		// Rows are recognised by their view ID, so this branch depends on the item layout's root
		// having received_notification_history_item as its ID.
		if (id == R.id.received_notification_history_item) {
			ScanRecord dataRecord = (ScanRecord) v.getTag();
			ReceivedNotificationFragment notificationFragment = new ReceivedNotificationFragment(0);
			notificationFragment.arguments = null;
			new ArrayList<>();
			// The detail fragment receives the record's content as its arguments.
			notificationFragment.arguments = dataRecord.getContent();
			activity.replaceFragment(R.id.main_frame, notificationFragment);
			activity.replaceFragment(R.id.main_camera, null);
			activity.replaceFragment(R.id.main_frame_l2, null);
			activity.mainPanel.selectItem(-9999);
		} else if (id == R.id.btnScannedMark) {
			y4_2.q(this).q();
		}
	}
	
}
