/*
 * One click listener class serves several result-screen buttons, picked by mode. Mode 0 replays
 * the report2 click through the fragment's own onClick, and modes 1 and 2 switch between the first
 * and second result pages. Any other mode starts offline processing of the stored mark image. That
 * path needs a network, reads the image and its rectangle from the fragment's resultBundle, and
 * runs a RegionScanTask on a new thread with a progress dialog and two handlers.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import com.lannovo.sytetix.R;
import com.lannovo.certieyebase.SyteTixFragmentResult;

/**
 * Click handler for the result screen: report, page switching and offline processing,
 * chosen by mode.
 */
public final class ResultClickListener implements View.OnClickListener {
    public final int mode;
    public final SyteTixFragmentResult result;

    public ResultClickListener(SyteTixFragmentResult result, int mode) {
        this.mode = mode;
        this.result = result;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                {
                    SyteTixFragmentResult result = this.result;
                    // Passes the report2 view so the fragment's onClick treats it as a tap on that
                    // button.
                    result.onClick(result.rootView.findViewById(R.id.result_report2));
                    return;
                }
            case 1:
                {
                    SyteTixFragmentResult result = this.result;
                    result.rootView.findViewById(R.id.result_firstpage).setVisibility(View.VISIBLE);
                    // GONE rather than INVISIBLE, so the hidden page takes no layout space.
                    result.rootView.findViewById(R.id.result_secondpage).setVisibility(View.GONE);
                    return;
                }
            case 2:
                {
                    SyteTixFragmentResult result = this.result;
                    result.rootView.findViewById(R.id.result_firstpage).setVisibility(View.GONE);
                    result.rootView.findViewById(R.id.result_secondpage).setVisibility(View.VISIBLE);
                    return;
                }
            default:
                {
                    SyteTixFragmentResult result = this.result;
                    ConnectivityManager connectivityManager =
                            (ConnectivityManager) result.getActivity().getSystemService("connectivity");
                    // With no ConnectivityManager the check is skipped and processing goes ahead.
                    if (connectivityManager != null) {
                        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                        // offline processing needs a working network connection
                        if (networkInfo == null || !networkInfo.isConnected()
                                || !networkInfo.isAvailable()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(result.activity);
                            builder.setMessage(R.string.n4sk_dialog_network);
                            builder.setCancelable(false);
                            builder.setNegativeButton(result.activity.getString(R.string.n4sk_tips_ok), null);
                            builder.create().show();
                            return;
                        }
                    }
                    // Indeterminate progress dialog with an empty title; it goes to
                    // RegionScanTask, from which OfflineErrorRunnable dismisses it.
                    ProgressDialog dialog = ProgressDialog.show(result.getActivity(), "",
                            result.getString(R.string.n4sk_camera_txt_processing), true);
                    // Missing keys fall back to a null image and a zero rectangle.
                    String markImage = result.resultBundle.getString("mark-src-image", null);
                    int rectLeft = result.resultBundle.getInt("mark-src-rect-l", 0);
                    int rectRight = result.resultBundle.getInt("mark-src-rect-r", 0);
                    int rectTop = result.resultBundle.getInt("mark-src-rect-t", 0);
                    int rectBottom = result.resultBundle.getInt("mark-src-rect-b", 0);
                    // Rect takes left, top, right, bottom; for example l=10, r=110, t=20, b=80
                    // gives a 100 by 60 rectangle whose top-left corner is at (10, 20).
                    Rect rect = new Rect(rectLeft, rectTop, rectRight, rectBottom);
                    // Created on the thread handling the click, the UI thread, so work posted to
                    // it runs there.
                    Handler mainHandler = new Handler();
                    HandlerThread thread = new HandlerThread("OFFLINE");
                    // The thread must be started before getLooper, which otherwise returns null.
                    thread.start();
                    Handler workerHandler = new Handler(thread.getLooper());
                    // The task itself runs on a separate plain Thread; the HandlerThread only runs
                    // what is posted to workerHandler.
                    new Thread(new RegionScanTask(result, markImage, rect, workerHandler, mainHandler, dialog)).start();
                    return;
                }
        }
    }
}
