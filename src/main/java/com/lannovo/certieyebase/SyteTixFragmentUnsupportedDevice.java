/*
 * Reads an optional ScanRecord out of the bundle in p_3 into scanRecord. It then builds the
 * failure screen from the result_failed layout: the camera-problem picture, not-supported texts,
 * two visible info buttons, and the retry and report buttons hidden. Taps on the two info texts go
 * to UnsupportedDeviceClickListener with index 0 or 1.
 */
package com.lannovo.certieyebase;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovo.sytetix.R;

import h2.v_2;

import java.io.Serializable;
import java.util.HashMap;

import p.niska.core.ScanRecord;

import app.ui.UnsupportedDeviceClickListener;
import app.ui.UnsupportedDeviceArgs;

import kotlin.jvm.internal.Intrinsics;

/**
 * An unsupported device screen that is shown when the current device does not meet the minimum
 * requirements for running the application.
 */
public final class SyteTixFragmentUnsupportedDevice extends v_2 {
	
	public ScanRecord scanRecord;
	
	public SyteTixFragmentUnsupportedDevice() {
		new Bundle();
	}
	
	@Override
	public final void C(Bundle savedInstanceState) {
		super.C(savedInstanceState);
		Bundle arg = this.p_3;
		if(arg!=null) {
			Intrinsics.checkNotNull(arg);
			final UnsupportedDeviceArgs data = new UnsupportedDeviceArgs();
			// The class loader is set before any value is read, so that unparcelling the "result"
			// entry can find ScanRecord's class.
			arg.setClassLoader(UnsupportedDeviceArgs.class.getClassLoader());
			boolean containsKey = arg.containsKey("result");
			HashMap values = data.arguments;
			if (containsKey) {
				// Fails fast with UnsupportedOperationException when ScanRecord is neither
				// Parcelable nor Serializable, because a Bundle can hold the record only in one of
				// those forms.
				if (!Parcelable.class.isAssignableFrom(ScanRecord.class)
						&& !Serializable.class.isAssignableFrom(ScanRecord.class)) {
					throw new UnsupportedOperationException(ScanRecord.class.getName()
							.concat(" must implement Parcelable or Serializable or must be an Enum."));
				}
				values.put("result", (ScanRecord) arg.get("result"));
			} else {
				// A missing key stores null under "result", so the record stays unset below.
				values.put("result", null);
			}
			ScanRecord result = data.getResult();
			// scanRecord changes only when a non-null record arrives. Otherwise it keeps its
			// earlier value, which is null on a new instance.
			if(result!=null) {
				result.getContent();
				this.scanRecord = result;
			}
		}
		Y(false);
	}

	@Override
	public final View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		// Inflated with the container's layout params but left unattached. A null inflater has
		// already thrown on the check above.
		final View groupView = inflater.inflate(R.layout.result_failed, container, false);
		groupView.setBackgroundColor(Color.WHITE);
		((ImageView) groupView.findViewById(R.id.question_image_view)).setImageResource(R.drawable.cam_problem);

		groupView.findViewById(R.id.result_info_plain_btn1).setVisibility(View.VISIBLE);
		groupView.findViewById(R.id.result_info_plain_btn2).setVisibility(View.VISIBLE);
		
		((TextView) groupView.findViewById(R.id.result_infobut_textview_plain_1)).setText(R.string.n4sk_camera_pinfo);
		((TextView) groupView.findViewById(R.id.result_infobut_textview_plain_2)).setText(R.string.n4sk_title_activity_view_supported_device);
		
		// GONE rather than INVISIBLE, so these buttons take no space.
		groupView.findViewById(R.id.result_try_again_but).setVisibility(View.GONE);
		groupView.findViewById(R.id.result_report_but).setVisibility(View.GONE);
		
		((TextView) groupView.findViewById(R.id.title)).setText(R.string.n4sk_not_supported);
		((TextView) groupView.findViewById(R.id.failed_de)).setText(R.string.n4sk_not_enough_resolution);
		
		final View tv1 = groupView.findViewById(R.id.result_infobut_textview_plain_1);
		final View tv2 = groupView.findViewById(R.id.result_infobut_textview_plain_2);
		// The second argument tells the shared listener class which entry was tapped: 0 for the
		// camera info text and 1 for the supported-device text. The listeners sit on the text
		// views, not on the button containers made visible above.
		tv1.setOnClickListener(new UnsupportedDeviceClickListener(this,0));
		tv2.setOnClickListener(new UnsupportedDeviceClickListener(this,1));
		
		return groupView;
	}

}
