/*
 * A fragment that shows the splash layout. On each layout change it sets the bottom padding of its
 * inner splash view to the distance between the splash view's top and the window's top.
 */
package com.lannovo.certieyebase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;

import com.lannovo.sytetix.R;

import androidx.fragment.app.Fragment;

public class SyteTixFragmentSplash extends Fragment implements OnClickListener, OnLayoutChangeListener {
	
	public View splashView;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SyteTixAppBase application = (SyteTixAppBase) ((SyteTixActivity) getActivity()).getApplication();
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		splashView = inflater.inflate(R.layout.splash, container, false);
		splashView.addOnLayoutChangeListener(this);
		// The empty click listener still makes the view clickable, so taps on the splash are
		// consumed instead of reaching views underneath.
		splashView.setOnClickListener(this);
		return splashView;
	}
	
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public final void onClick(final View v) {
	}
	
	@Override
	public final void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// If the view's top sits 72 px below the window's top, location[1] is 72 and the inner
		// view gets 72 px of bottom padding. location[0], the horizontal offset, is not used.
		int[] location = new int[2];
		// Pad the bottom by the view's vertical offset in the window
		v.getLocationInWindow(location);
		splashView.findViewById(R.id.splash).setPadding(0, 0, 0, location[1]);
	}
	
}
