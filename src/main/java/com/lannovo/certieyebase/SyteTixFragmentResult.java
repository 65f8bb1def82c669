/*
 * Shows the outcome of a mark scan, held in a Bundle of mostly string flags, as an Android
 * Fragment that picks one of several result layouts and wires up its buttons. The bundle arrives
 * through a constructor or the "result" navigation argument. onCreate then resolves the host
 * activity, the application and a Custom Tabs holder, and pre-warms the result URL. onCreateView
 * calls buildResultView, which inflates rootView and fills it through the helper methods below.
 * resultBundle, rootView and the activity fields are shared by every method, so onCreate must
 * finish with a non-empty bundle before the view is built, and the view helpers work only after
 * buildResultView has assigned rootView.
 */
package com.lannovo.certieyebase;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.core.content.ContextCompat;
import androidx.core.text.util.LinkifyCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ReportService;
import app.core.DialogClickListener;
import app.core.DialogDismissListener;
import app.core.ButtonClickListener;
import app.core.SwitchedHolder;
import app.coroutines.ServerTask;
import app.flags.ReportCallback;
import app.settings.InfoAdapter;
import app.ui.BackgroundThread;
import app.ui.BrowserFragment;
import app.ui.ConnectivityChecker;
import app.ui.FragmentResultArgs;
import app.ui.ImagePageFragment;
import app.ui.InsetsFrameLayout;
import app.ui.PlusPhoneMatchFilter;
import app.ui.ResultClickListener;
import app.ui.ResultToggleClickListener;
import app.ui.VideoFragment;
import app.workers.ColorLineTask;
import app.workers.ImageLoadTask;
import app.workers.ResultViewTask;

import com.lannovo.sytetix.R;
import com.lannovo.infoeyeutil.CCHTextView;

import data.RoomHelper;

import java.io.File;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import p.niska.core.ScanRecord;
import niska.sdk.internal.RetryGate;

import format.RoomCoroutines;

import kotlin.Lazy;
import kotlin.collections.ArraysKt;

import listeners.FileClickListener;

import result.InfoItem;
import result.ResultViewModel;

import binding.ResultBinding;

import retry.RetryClickListener;

import app.tasks.CallbackTask;


/**
 * Registers itself as the click listener of rootView and of the info and report views, so onClick
 * tells these clicks apart by view id. The lint suppression covers the constructors that take
 * arguments.
 */
@SuppressLint("ValidFragment")
public class SyteTixFragmentResult extends Fragment implements View.OnClickListener {
    /**
     * Assigned by buildResultView from the "result" layout. setupInfoButton, setupSecurityText,
     * updateMarkDescription and the debug block in onCreateView all look views up from it, so they
     * must run after it is set.
     */
    public View rootView;

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment.
     */
    public final Handler handler = new Handler();

    /**
     * Set in onCreate from getActivity(). The result code reads prefs, debugMode,
     * inBackNavigation, mainFragment.history and the image loaders through it.
     */
    public SyteTixActivity activity;

    public SyteTixActivity lastActivity;

    //global app
    public SyteTixAppBase appBase;

    /**
     * Wraps resultBundle. Replaced in onCreate when the "result" argument carries a record.
     */
    public ScanRecord scanRecord = null;
    /**
     * Source for almost every decision on this page. Flags are strings compared against "1", "0"
     * or "2", so a missing key counts the same as any value that is not "1". buildResultView
     * writes "url_type" back into it, and openContent and onClick write "Back".
     */
    public Bundle resultBundle = null;

    /**
     * Created in onCreate. This class uses these fields: delegate holds the toolbar colour
     * Integer, key holds the warmed Uri, store is read as a CustomTabsSession or null, source as
     * the FragmentActivity, and separator as the service connection that onDestroy unbinds.
     */
    public SwitchedHolder tabsHelper = null;

    /**
     * Two-letter language codes. getLanguage falls back to "EN" for any preference outside this
     * list, and the custom-field loop strips a prefix only when it is one of these codes.
     */
    public final List supportedLanguages = Arrays.asList("EN", "ZT", "ZS", "KR", "JP", "FR", "IT");

    public Boolean defaultSubscribed;

    /**
     * Starts with an empty bundle wrapped in a record with 0. onCreate swaps both for the "result"
     * argument if one exists; otherwise the bundle stays empty and onCreate returns early.
     */
    public SyteTixFragmentResult() {
        this.resultBundle = new Bundle();
        this.scanRecord = new ScanRecord(0, this.resultBundle);
    }

    /**
     * Takes the bundle directly. It also packs it into the arguments so onCreate can restore it
     * the same way as for a navigation argument.
     */
    public SyteTixFragmentResult(final Bundle resultBundle) {
        this.resultBundle = resultBundle;

        // Copies the "Back" flag to the activity's inBackNavigation. A missing key or any other
        // exception here is swallowed, and construction goes on.
        try {
            if (resultBundle.getString("Back").contentEquals("yes")) {
                activity.inBackNavigation = true;
            } else {
                activity.inBackNavigation = false;
            }
        } catch (Exception ex) {
        }

        resultBundle.getString("id");
        // Also the "result" argument, so a page that the system makes anew gets its bundle back.
        final Bundle arguments = new Bundle();
        // Uses the same "result" key that onCreate looks for. There the record's content replaces
        // resultBundle again.
        arguments.putParcelable("result", new ScanRecord(0, resultBundle));
        this.setArguments(arguments);
    }

    /**
     * Sets no arguments, so onCreate finds nothing under "result" and keeps the bundle and record
     * given here.
     */
    public SyteTixFragmentResult(final ScanRecord scanRecord) {
        this.resultBundle = scanRecord.getContent();
        this.scanRecord = scanRecord;
    }

    // debug listing of every result entry, added one after another
    public static void showBackDoor(SyteTixFragmentResult fragment, LinearLayout target, LinearLayout host, boolean withDescription) {
        // Every view built below uses the fragment's activity, so the fragment must be attached
        // when this is called.
        FragmentActivity scope = fragment.getActivity();
        // newTheme() returns an empty theme. The wrapper gives the new image views and coloured
        // lines a context carrying that theme instead of the activity's own.
        Resources.Theme theme = fragment.getResources().newTheme();
        ContextThemeWrapper themedContext = new ContextThemeWrapper(scope, theme);
        // The keys are all Strings, so Arrays.sort uses their natural order and the listing comes
        // out alphabetically. For example, "a", "description", "z" stay in that order.
        Object[] keys = fragment.resultBundle.keySet().toArray();
        Arrays.sort(keys);
        // Each view or line is posted delay*10 ms later. delay grows once per key and once more
        // per description line. Tracing keys a, description (three lines) and z with
        // withDescription true: a posts at 0 ms, the lines at 10, 20 and 30 ms, and z at 50 ms.
        int delay = 0;
        for (int i = 0; i < keys.length; i++) {
            String key = (String) keys[i];
            View view;
            // The image view is used only for the "mark-snappng" key, and only when its value
            // names an existing file. Any other value of that key falls through to the plain text
            // row.
            if (key.equals("mark-snappng") && new File(fragment.resultBundle.getString(key)).exists()) {
                File file = new File(fragment.resultBundle.getString(key));
                ImageView imageView = new ImageView(themedContext);
                // The bitmap is loaded on a new thread by ImageLoadTask. FileClickListener gets
                // the same file and the code 2.
                new Thread(new ImageLoadTask(fragment, key, imageView)).start();
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setOnClickListener(new FileClickListener(fragment, file, 2));
                view = imageView;
            } else if (key.equals("description")) {
                view = null;
                if (withDescription) {
                    // Each line gets its own colour. The hue starts at a random whole number from
                    // 0 to 359 and moves 190 degrees per line, wrapping at 360, so 100 gives 100,
                    // 290, 120, 310. Saturation stays at 1 and lightness at 0.5.
                    String[] lines = fragment.resultBundle.getString(key).split("\n");
                    int hue = (int) Math.floor(Math.random() * 360.0);
                    for (String line : lines) {
                        float[] hsl = {hue, 1.0F, 0.5F};
                        // View.getHandler() returns null while the view is not attached to a
                        // window, so host must be on screen for these posts.
                        host.getHandler().postDelayed(new ColorLineTask(hsl, themedContext, line, target, 9, false), delay * 10L);
                        hue = (hue + 190) % 360;
                        delay++;
                    }
                }
            } else {
                // Bundle.get returns the raw object, so non-string values are shown through their
                // toString, as "key:value".
                TextView textView = new TextView(fragment.getActivity());
                textView.setTextColor(Color.BLACK);
                textView.setText(key + ":" + fragment.resultBundle.get(key));
                view = textView;
            }
            if (view != null) {
                // The description key yields a null view and is skipped here, but its lines were
                // already scheduled above.
                host.postDelayed(new ResultViewTask(fragment, key, target, view, host), delay * 10L);
            }
            // Counts for every key, including description, so entries after it stay behind its
            // lines.
            delay++;
        }
    }

    /**
     * Restores the bundle from arguments, stops at once for an empty bundle, and otherwise wires
     * up the activity, the application, the Custom Tabs holder and the locked and subscription
     * state, in that order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are present after the bundle constructor, or when the fragment is restored
        // with them. The other two constructors leave this null.
        final Bundle args = this.getArguments();
        if (args != null) {
            final FragmentResultArgs navArgs = new FragmentResultArgs();
            // The class loader must be set before the first read, or the bundle cannot unmarshal
            // the record stored with putParcelable.
            args.setClassLoader(FragmentResultArgs.class.getClassLoader());
            if (args.containsKey("result")) {
                if (!Parcelable.class.isAssignableFrom(ScanRecord.class) && !Serializable.class.isAssignableFrom(ScanRecord.class)) {
                    throw new UnsupportedOperationException(ScanRecord.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
                // A missing key stores null, so getResult below returns null and the fields from
                // the constructor stay in place.
                navArgs.arguments.put("result", (ScanRecord) args.get("result"));
            } else {
                navArgs.arguments.put("result", null);
            }
            final ScanRecord scanResult = navArgs.getResult();
            if (scanResult != null) {
                this.resultBundle = scanResult.getContent();
                this.scanRecord = scanResult;
            }
        }
        // An empty bundle returns here, before activity, appBase, tabsHelper and defaultSubscribed
        // are assigned. Later code that reads them needs a non-empty bundle.
        if (this.resultBundle.size() == 0) {
            return;
        }
        this.setHasOptionsMenu(false);

        // ClassCastException if the fragment is hosted by any other activity or application class.
        this.activity = (SyteTixActivity) this.getActivity();
        this.appBase = (SyteTixAppBase) this.activity.getApplication();

        // onDestroy later unbinds the connection kept in this holder.
        this.tabsHelper = new SwitchedHolder(this.activity);

        // Stored as an Integer. openUrl reads it back as the Custom Tab toolbar and navigation bar
        // colour.
        this.tabsHelper.delegate = ContextCompat.getColor(this.activity, R.color.persian_green);

        // warm up the custom tab for the result url
        final Uri uri = Uri.parse(this.buildUrl(this.resultBundle));
        // The same Uri that buildUrl builds again for later launches.
        this.tabsHelper.key = uri;
        final CustomTabsSession session = (CustomTabsSession) this.tabsHelper.store;
        // The URL is pre-fetched only when a session object is held. Without one, nothing is
        // warmed and openUrl builds its intent without a session.
        if (session != null) {
            session.mayLaunchUrl(uri, null, null);
        }

        this.lastActivity = activity;

        // && binds tighter than ||, so the test is void equal to "1", OR a non-null status equal
        // to "expired". Either one posts CallbackTask with 8 to the UI thread.
        if ((this.resultBundle.getString("void") != null && this.resultBundle.getString("void").equals("1")) || (this.resultBundle.getString("status") != null) && (this.resultBundle.getString("status").equals("expired"))) {
            // this mark is locked
            activity.runOnUiThread(new CallbackTask(8, this));
        }

        // subscription
        final String defaultStatus = this.resultBundle.getString("subscribe_default");
        this.resultBundle.getString("subscribe_status");
        // True only when "subscribe_default" is exactly "0". A null or any other value gives
        // false.
        this.defaultSubscribed = "0".equals(defaultStatus);

        // Runs only on the first display, without the "Back" mark that openContent and onClick add
        // before navigating away. Display mode 1, invalid marks and result "0" return before the
        // brand map below.
        if (this.resultBundle.getString("Back") == null) {
            if (this.resultBundle.getString("mark-display-mode") != null && "1".equals(this.resultBundle.getString("mark-display-mode"))) {
                return;
            }
            if (this.resultBundle.getString("mark-is-invalid") != null && "1".equals(this.resultBundle.getString("mark-is-invalid"))) {
                return;
            }
            if ("0".equals(this.resultBundle.getString("result"))) {
                return;
            }

            // getString returns null for a missing key rather than throwing, so the map then holds
            // a null brand_id.
            Map<String, Object> tracking = new HashMap();
            try {
                tracking.put("brand_id", resultBundle.getString("brand_owner_id"));
            } catch (Exception ex) {

            }


        }

    }


    /**
     * Builds the page, starts the server task when the bundle asks for it, sets up the retry
     * button, and wraps the page in a frame that takes window insets. Debug controls are added
     * when profile 16 is active.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resets the header first, to the grey colour with the title unchanged. Some result
        // branches later switch it to the green colour and a title.
        updateHeader(null, false);

        final String resultMessage = this.resultBundle.getString("api");
        final String contentUrl = this.resultBundle.getString("serial");
        // The server task is started on a new thread only when "api" is "1" and "serial" is
        // present, and it gets the serial value.
        if ((contentUrl != null) && "1".equals(resultMessage)) {
            final ServerTask serverTask = new ServerTask(15, this, contentUrl);
            (new Thread(serverTask)).start();
        }
        // Assigns rootView as a side effect. The debug block below reads rootView, not resultView.
        View resultView = this.buildResultView(inflater);

        final View tryAgain = resultView.findViewById(R.id.result_try_again_but);
        if (tryAgain != null) {
            // The retry button is hidden (8 is View.GONE) when the current destination is
            // R.id.action_record. Elsewhere it navigates through RetryClickListener with code 5.
            NavController navController = NavHostFragment.findNavController(this);
            if (navController.getCurrentDestination().getId() == R.id.action_record) {
                tryAgain.setVisibility(8);
            } else {
                tryAgain.setOnClickListener(new RetryClickListener(5, navController));
            }
        }
        Context ctx = this.getContext();
        // -1 is MATCH_PARENT, so both the wrapper and the page fill the container.
        InsetsFrameLayout insetsFrameLayout = new InsetsFrameLayout(ctx);
        insetsFrameLayout.setFitsSystemWindows(true);
        insetsFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        resultView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        insetsFrameLayout.addView(resultView);

        // Debug controls appear only when the application reports profile 16 and the layout has a
        // debugLayout.
        if (appBase.checkProfile(16)) {
            LinearLayout debugLayout = (LinearLayout) rootView.findViewById(R.id.debugLayout);
            if (debugLayout != null) {
                LinearLayout l = new LinearLayout(getActivity());
                l.setOrientation(LinearLayout.VERTICAL);
                Button b1 = new Button(getActivity());
                Button b2 = new Button(getActivity());
                b1.setText("open Back Door");
                b2.setText("open Back Door W/O Desc");

                b1.setTextColor(Color.WHITE);
                b2.setTextColor(Color.WHITE);
                // The conditional expressions give 0 for b1 and 1 for b2. Both listeners share the
                // same container l and the debugLayout.
                b1.setOnClickListener(new ResultToggleClickListener(this, l, debugLayout, false ? 1 : 0));
                b2.setOnClickListener(new ResultToggleClickListener(this, l, debugLayout, true ? 1 : 0));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // l is added before the two buttons, so anything placed into it shows above them.
                debugLayout.addView(l, lp);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                debugLayout.addView(b1, lp1);
                debugLayout.addView(b2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

        }
        return insetsFrameLayout;

    }

    /**
     * Needs the tabsHelper from onCreate. With an empty bundle it was never created, so this
     * dereference has nothing to work on.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((FragmentActivity) this.tabsHelper.source).unbindService((CustomTabsServiceConnection) this.tabsHelper.separator);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Asks the system to send the window insets again, so the InsetsFrameLayout made in
     * onCreateView gets them after it is attached.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.requestFitSystemWindows();
    }

    /**
     * Inflates the "result" layout and tests the bundle flags in a fixed order. The first failure
     * flag that is set chooses a failed layout and returns at once. Otherwise a second chain picks
     * the info, success, failure or redirect case and sets nOk. Shared steps then fill in the mark
     * details, the image, the offline notes, the info button and the custom fields. nOk is 1 only
     * for display mode "2" with result "1", and then the image loaders also get the tick view.
     */
    public View buildResultView(LayoutInflater inflater) {

        String markName = this.getMarkName();
        // Brand owner "483" gets a different label resource. n is reused for every mark-number
        // line built below.
        int n = this.resultBundle.getString("brand_owner_id", "").equals("483") ? R.string.n4sk_result_infodesc02_hai_o : R.string.n4sk_result_infodesc02;

        // Inflated without a parent, so the wrapper in onCreateView sets its layout params. Clicks
        // on the page background also reach onClick.
        rootView = inflater.inflate(R.layout.result, null);
        rootView.setOnClickListener(this);

        // The progress view is optional in the layout. It is hidden here and again near the end of
        // the method.
        if (rootView.findViewById(R.id.result_progress) != null) {
            rootView.findViewById(R.id.result_progress)
                    .setVisibility(View.GONE);
        }
        ViewGroup result_content = (ViewGroup) rootView
                .findViewById(R.id.result_frame);
        int nOk;
        if (this.resultBundle.getString("result") != null && !this.resultBundle.getString("result").equals("1")) {
            this.resultBundle.getString("result").equals("2");
        }

        // Offline scans start a BackgroundThread on a new main-thread Handler and show the offline
        // texts. The plain button is labelled with the record string, and its text view gets
        // ResultClickListener code 3.
        if ("1".equals(this.resultBundle.getString("mark-is-offline-scan"))) {
            BackgroundThread backgroundThread = new BackgroundThread(this, new Handler());
            backgroundThread.start();

            result_content.addView(
                    inflater.inflate(R.layout.result_failed,
                            result_content, false));


            TextView title;

            title = (TextView) result_content
                    .findViewById(R.id.title);
            title.setText(R.string.currently_offline);

            ((TextView) result_content
                    .findViewById(R.id.failed_de))
                    .setText(R.string.currently_offline_desc);

            ((TextView) result_content
                    .findViewById(R.id.result_infobut_textview_plain_1))
                    .setText(R.string.record);
            result_content
                    .findViewById(R.id.result_info_plain_btn1)
                    .setVisibility(View.VISIBLE);

            // Report and retry are hidden on the offline page, so the plain button is the only
            // action offered.
            result_content
                    .findViewById(R.id.result_report_but)
                    .setVisibility(View.GONE);
            result_content
                    .findViewById(R.id.result_try_again_but)
                    .setVisibility(View.GONE);

            result_content
                    .findViewById(R.id.result_infobut_textview_plain_1)
                    .setOnClickListener(
                            new ResultClickListener(this, 3)
                    );

            return rootView;
        } else if ("1".equals(this.resultBundle.getString("mark-not-certimark"))) {
            // The failed layout with the not-certimark text, the no-function image and a report
            // view that calls back into onClick.
            String str = this.getString(R.string.n4sk_mark_not_certimark_description);

            result_content.addView(inflater.inflate(R.layout.result_failed, result_content, false));


            TextView title;

            ((TextView) result_content.findViewById(R.id.failed_de)).setText(str);
            ((TextView) result_content.findViewById(R.id.failed_dec)).setVisibility(View.GONE);

            title = (TextView) result_content.findViewById(R.id.title);
            title.setText(R.string.n4sk_no_auth_fun);

            View report = ((View) rootView.findViewById(R.id.result_report2));
            if (report != null) {
                report.setOnClickListener(this);
            }

            ((ImageView) rootView.findViewById(R.id.question_image_view)).setImageResource(R.drawable.no_function);

            return rootView;
        } else if ("1".equals(this.resultBundle.getString("mark-not-activated"))) {
            // The second explanation line is hidden, leaving only the not-activated message, title
            // and image.
            result_content.addView(inflater.inflate(R.layout.result_failed, result_content, false));


            TextView title;

            ((TextView) result_content.findViewById(R.id.failed_de)).setText(R.string.n4sk_mark_not_activated);

            title = (TextView) result_content.findViewById(R.id.title);
            title.setText(R.string.n4sk_not_activated);

            View report = ((View) rootView.findViewById(R.id.result_report2));

            ((TextView) result_content.findViewById(R.id.failed_dec)).setVisibility(View.GONE);
            if (report != null) {

                report.setOnClickListener(this);
            }

            ((ImageView) rootView.findViewById(R.id.question_image_view)).setImageResource(R.drawable.not_activated);

            return rootView;
        } else if ("1".equals(this.resultBundle.getString("mark-not-support"))) {
            // Also starts a BackgroundThread, and shows the same not-activated message, title and
            // image as the branch above.
            BackgroundThread backgroundThread = new BackgroundThread(this, new Handler());
            backgroundThread.start();

            String str = this.getString(R.string.n4sk_mark_not_activated);

            result_content.addView(inflater.inflate(R.layout.result_failed, result_content, false));


            TextView title;

            ((TextView) result_content.findViewById(R.id.failed_de)).setText(str);

            title = (TextView) result_content.findViewById(R.id.title);
            title.setText(R.string.n4sk_not_activated);

            ((TextView) result_content
                    .findViewById(R.id.failed_dec))
                    .setVisibility(View.GONE);

            View report = ((View) rootView.findViewById(R.id.result_report2));
            if (report != null) {


                report.setOnClickListener(this);
            }

            ((ImageView) rootView.findViewById(R.id.question_image_view)).setImageResource(R.drawable.not_activated);

            return rootView;
        } else if ("1".equals(this.resultBundle.getString("mark-is-locked-or-suspended"))) {


            // Shows the not-support text under the unrecognized image. No title is set, so the
            // layout's own title text stays.
            String str = this.getString(R.string.n4sk_mark_not_support);

            result_content.addView(inflater.inflate(R.layout.result_failed, result_content, false));

            ((TextView) result_content.findViewById(R.id.failed_de)).setText(str);

            ((TextView) result_content
                    .findViewById(R.id.failed_dec))
                    .setVisibility(View.GONE);

            View report = ((View) rootView.findViewById(R.id.result_report2));


            if (report != null) {

                report.setOnClickListener(this);
            }

            ((ImageView) rootView.findViewById(R.id.question_image_view)).setImageResource(R.drawable.unrecgnized);

            return rootView;

        } else if ("1".equals(this.resultBundle.getString("mark-is-suspicious"))) {
            // The message is a literal string, not a resource, so it is shown the same in every
            // language.
            String str = "Oops! We have disable this mark. There have been numerous abnormal scanning activities reported in the region. Please report the brand owner for details";

            result_content.addView(inflater.inflate(R.layout.result_failed,
                    result_content, false));

            ((TextView) result_content.findViewById(R.id.failed_de)).setText(str);

            ((TextView) result_content
                    .findViewById(R.id.failed_dec))
                    .setVisibility(View.GONE);

            TextView title = (TextView) result_content.findViewById(R.id.title);
            title.setText(R.string.n4sk_suspicious);

            View report = ((View) rootView
                    .findViewById(R.id.result_report2));
            if (report != null) {
                report.setOnClickListener(this);
            }

            ((ImageView) rootView.findViewById(R.id.question_image_view)).setImageResource(R.drawable.no_function);

            return rootView;
        } else if ("1".equals(this.resultBundle.getString("mark-is-invalid-country"))) {
            // isEpsBrand swaps in its own message, title colour, retry button background and image
            // throughout this branch.
            String str = this.getString(R.string.n4sk_record_not_valid_country);
            if (this.isEpsBrand()) {
                str = this.getString(R.string.n4sk_record_not_valid_country_eps);
            }
            String reg_countries_concat = "";

            // With no array, any "%s" in the message stays as it is.
            String[] reg_countries = this.resultBundle.getStringArray("mark-restricted-countries");
            if (reg_countries != null) {

                StringBuilder sb = new StringBuilder();
                Locale nowLocale = this.getResources().getConfiguration().locale;

                // The first pass uses an exact-case match and the second is case-insensitive. For
                // example, ["KR","KP","US"] gives the KR resource text followed by the display
                // name of US, and KP is skipped because KR is present. A lowercase "kr" does not
                // set hasKR, so KP would then be listed. Each name is followed by a space.
                boolean hasKR = false;
                for (String country : reg_countries) {
                    if (country.equals("KR")) {
                        hasKR = true;
                        break;
                    }
                }
                for (String country : reg_countries) {
                    if (country.equalsIgnoreCase("KR")) {
                        sb.append(getString(R.string.n4sk_sytetix_country_kr));
                        sb.append(" ");
                    } else if (country.equalsIgnoreCase("KP") && hasKR) {
                    } else {

                        // A Locale built with only a country code gives that country's name in the
                        // current UI locale.
                        Locale showLocale = new Locale("", country);
                        sb.append(showLocale.getDisplayCountry(nowLocale));
                        sb.append(" ");
                    }
                }
                reg_countries_concat = sb.toString();
                // Replaces every "%s". The message is later passed through Html.fromHtml, so it
                // may carry markup.
                str = str.replace("%s", reg_countries_concat);
            }
            result_content.addView(inflater.inflate(R.layout.result_failed, result_content, false));

            TextView textView = (TextView) result_content.findViewById(R.id.failed_de);

            textView.setText(Html.fromHtml(str));
            ((TextView) result_content
                    .findViewById(R.id.failed_dec))
                    .setVisibility(View.GONE);

            if (this.isEpsBrand()) {
                TextView title = (TextView) result_content.findViewById(R.id.title);
                if (title != null) {
                    title.setText(R.string.n4sk_out_of_country);
                    title.setTextColor(Color.parseColor("#062F87"));
                }
                View tryAgain = result_content.findViewById(R.id.result_try_again_but);
                if (tryAgain != null) {
                    tryAgain.setBackgroundResource(R.drawable.eps_blue_round_button);
                }
            }

            // Builds up to four lines: location, mark number (label n), mark name and serial. The
            // serial line has no trailing newline. The meta view is shown only if at least one of
            // them is present.
            String finalLine = "";
            if (this.resultBundle
                    .containsKey("location"))
                finalLine += lastActivity.getString(R.string.n4sk_result_fail_loc)
                        + " "
                        + this.resultBundle
                        .getString("location")
                        + "\n";
            if (this.resultBundle
                    .containsKey("mark_no"))
                finalLine += getString(n)
                        + " "
                        + this.resultBundle
                        .getString("mark_no")
                        + "\n";

            if (null != markName)
                finalLine += getString(R.string.n4sk_result_infodesc01)
                        + " "
                        + markName + "\n";

            if (this.resultBundle.containsKey("serial"))
                finalLine += getString(R.string.n4sk_result_infodesc03)
                        + " "
                        + this.resultBundle
                        .getString("serial");
            if (!finalLine.equals("")) {
                TextView resultFailedMeta = (TextView) result_content
                        .findViewById(R.id.result_failed_meta);
                resultFailedMeta.setText(finalLine);
                resultFailedMeta.setVisibility(View.VISIBLE);
            }
            View report = ((View) rootView.findViewById(R.id.result_report2));
            if (report != null) {

                report.setOnClickListener(this);
            }

            // The image view is dereferenced without a check, so the failed layout must provide
            // question_image_view.
            ImageView img = (ImageView) rootView.findViewById((R.id.question_image_view));
            if (this.isEpsBrand()) {
                img.setImageResource(R.drawable.n4sk_out_region_eps);
            } else {
                img.setImageResource(R.drawable.n4sk_out_region);
            }

            return rootView;
        } else if ((this.resultBundle.getString("mark-is-invalid") != null &&
                this.resultBundle.getString("mark-is-invalid").equals("1"))
                || (this.resultBundle.getString("ocr_result") != null &&
                "0".equals(this.resultBundle.getString("ocr_result")))) {
            // An OCR result of "0" shows the OCR failure text with the recognised string and a
            // full stop. Otherwise the mark is treated as invalid and the not-exist text is shown.
            String ocr_result = this.resultBundle.getString("ocr_result");

            if ("0".equals(ocr_result)) {
                result_content.addView(inflater.inflate(R.layout.result_failed, result_content, false));

                String ocr_string = this.resultBundle.getString("ocr_string");
                ((TextView) result_content
                        .findViewById(R.id.failed_de))
                        .setText(this.getString(R.string.n4sk_ocrfailed) + "\n" + ocr_string + ".");
                ((TextView) result_content
                        .findViewById(R.id.failed_dec))
                        .setVisibility(View.GONE);
            } else {
                result_content.addView(inflater.inflate(R.layout.result_failed, result_content, false));

                ((TextView) result_content
                        .findViewById(R.id.failed_de))
                        .setText(R.string.n4sk_record_not_exist);
                ((TextView) result_content
                        .findViewById(R.id.failed_dec))
                        .setVisibility(View.GONE);
            }

            View report = ((View) rootView.findViewById(R.id.result_report2));
            if (report != null) {

                report.setOnClickListener(this);
            }

            return rootView;
        } else if (!"1".equals(this.resultBundle.getString("mark-downloaded"))) {
            // Any mark whose "mark-downloaded" is not "1" stops here with the offline message.
            // Every bundle that reaches the shared steps below is therefore downloaded.
            result_content.addView(inflater.inflate(R.layout.result_failed, result_content, false));

            View report = ((View) rootView.findViewById(R.id.result_report2));
            if (report != null) {
                report.setOnClickListener(this);
            }
            TextView textView = (TextView) rootView
                    .findViewById(R.id.failed_de);

            ((TextView) result_content
                    .findViewById(R.id.failed_dec))
                    .setVisibility(View.GONE);

            textView.setText(R.string.n4sk_Result_Page_Offline_Message);
            return rootView;
        } else if ("redirect".equals(this.resultBundle.getString("url_type"))) {
            // A redirect opens the external URL and leaves an empty layout behind. buildUrl has
            // already added the http prefix, so the check below only catches URLs that already
            // start differently.
            String resultUrl = buildUrl(this.resultBundle);
            if (!resultUrl.startsWith("http")) {
                resultUrl = "http://" + resultUrl;
            }
            openUrl(resultUrl);
            inflater.inflate(R.layout.result_empty, result_content);

            return rootView;
        }

        // Only bundles with "mark-downloaded" equal to "1" get this far. Except for display mode
        // "1", each branch of this chain sets nOk for the shared steps.
        if ("1".equals(this.resultBundle.getString("not_authenticate")) && !"1".equals(this.resultBundle.getString("faked", null))) {
            result_content
                    .addView(inflater.inflate(R.layout.result_info2, null));
            this.updateHeader(getString(R.string.n4sk_menu_02), true);

            View report = ((View) rootView.findViewById(R.id.result_report2));
            if (report != null) {
                report.setOnClickListener(this);
            }
            nOk = 0;
        } else if (("0".equals(this.resultBundle.getString("result")) &&
                this.resultBundle.getString("request_type").equals("snap")) ||
                ("0".equals(this.resultBundle.getString("ocr_result")))) {
            // In this branch request_type is read without a null check whenever result is "0", so
            // such bundles must carry it.
            if (this.activity.prefs.notGraded && !"woven".equals(this.resultBundle.getString("type"))) {
                result_content.addView(inflater.inflate(R.layout.result_failed, result_content, false));
            } else {
                result_content.addView(inflater.inflate(R.layout.result_failed, result_content, false));

                if (this.resultBundle.getString("request_type").equals("snap")) {
                    String ocr_result = this.resultBundle.getString("ocr_result");

                    if ("0".equals(ocr_result)) {
                        ((TextView) result_content
                                .findViewById(R.id.failed_dec))
                                .setText("2131886447\n" + this.resultBundle.getString("ocr_string") + ".");
                    }
                }
            }

            // An empty or non-numeric brand id makes parseInt throw. That is caught and leaves the
            // protective note hidden. Otherwise the note appears when the id is one of
            // RetryGate.KNOWN_CODES.
            String brand_owner_id = resultBundle.getString("brand_owner_id", "");
            boolean is_protective = false;
            try {
                is_protective = ArraysKt.contains(RetryGate.KNOWN_CODES, Integer.parseInt(brand_owner_id));
            } catch (Exception ex) {
            }
            if (is_protective) {
                result_content
                        .findViewById(R.id.failed_dec_protective)
                        .setVisibility(View.VISIBLE);
            }
            nOk = 0;
        } else if ((this.resultBundle.getString("mark-display-mode") != null)
                && ("2".equals(this.resultBundle.getString("mark-display-mode")))
                && "1".equals(this.resultBundle.getString("result"))) {
            // The success page for display mode 2: green header, the bound success layout, and a
            // woven note when type is "woven". nOk is 1, so the image loaders later also update
            // the tick view.
            this.updateHeader(null, true);
            result_content
                    .addView(ResultBinding
                            .inflate(inflater)
                            .getRoot());

            ((TextView) result_content.findViewById(R.id.result_report_txt))
                    .setText(Html.fromHtml(lastActivity.getString(R.string.n4sk_result_successdesc02)));
            if ("woven".equals(this.resultBundle.getString("type"))) {
                result_content.findViewById(R.id.woven_message).setVisibility(View.VISIBLE);
            }

            nOk = 1;
        } else if ((this.resultBundle.getString("mark-display-mode") != null)
                && ("1".equals(this.resultBundle.getString("mark-display-mode")))) {
            // Display mode 1 behaves like a redirect: it opens the URL and leaves an empty layout.
            String resultUrl = buildUrl(this.resultBundle);
            if (!resultUrl.startsWith("http")) {
                resultUrl = "http://" + resultUrl;
            }
            openUrl(resultUrl);
            inflater.inflate(R.layout.result_empty, result_content);

            return rootView;
        } else if ("1".equals(this.resultBundle.getString("result"))) {
            // Result "1" and result "2" each inflate their own success layout and describe the
            // report text through Html.fromHtml.
            result_content.addView(inflater.inflate(R.layout.result_success1,
                    null));
            ((TextView) result_content.findViewById(R.id.result_report_txt))
                    .setText(Html.fromHtml(lastActivity.getString(R.string.n4sk_result_success1desc03)));
            nOk = 0;
        } else if ("2".equals(this.resultBundle.getString("result"))) {
            result_content.addView(inflater.inflate(R.layout.result_success,
                    null));
            ((TextView) result_content.findViewById(R.id.result_report_txt))
                    .setText(Html.fromHtml(lastActivity.getString(R.string.n4sk_result_successdesc02)));
            nOk = 0;
        } else if (("-1".equals(this.resultBundle.getString("result")))
                || ("-2".equals(this.resultBundle.getString("result")))
                || ("-11".equals(this.resultBundle.getString("result")))
        ) {
            // Results "-1", "-2" and "-11" show the unrecognized page and return at the end of
            // this branch, skipping the shared steps.
            result_content.addView(inflater.inflate(R.layout.result_failed, result_content, false));

            ImageView imageView = (ImageView) result_content
                    .findViewById(R.id.question_image_view);
            imageView.setImageResource(R.drawable.unrecgnized);

            TextView title = (TextView) result_content
                    .findViewById(R.id.title);
            title.setText(R.string.n4sk_unrecognized);

            TextView desc = (TextView) result_content
                    .findViewById(R.id.failed_de);
            desc.setText(R.string.n4sk_unrecognized_description);

            TextView tvProtective = (TextView) result_content
                    .findViewById(R.id.failed_dec_protective);

            String brand_owner_id = resultBundle.getString("brand_owner_id", "");
            boolean is_protective = false;
            try {
                is_protective = ArraysKt.contains(RetryGate.KNOWN_CODES, Integer.parseInt(brand_owner_id));
            } catch (Exception ex) {
            }
            if (is_protective) {
                tvProtective.setVisibility(View.VISIBLE);
            }

            // Blur is checked before darkness, so if both flags are "1" the dark title, text and
            // image win.
            if ("1".equals(this.resultBundle.getString("mark-too-blur"))) {
                title.setText(R.string.n4sk_too_blur);
                desc.setVisibility(View.VISIBLE);
                desc.setText(R.string.n4sk_too_blur_result);
                imageView.setImageResource(R.drawable.blur);
            }
            if ("1".equals(this.resultBundle.getString("mark-too-dark"))) {
                title.setText(R.string.n4sk_too_dark);
                desc.setVisibility(View.VISIBLE);
                desc.setText(R.string.n4sk_too_dark_result);
                imageView.setImageResource(R.drawable.dark);
            }

            TextView report = ((TextView) rootView
                    .findViewById(R.id.result_report));
            // The report wording changes only when the report view exists and prefs says the
            // device is not graded.
            if ((report != null) && this.activity.prefs.notGraded) {
                report.setText(R.string.n4sk_problematic_not_graded);
            }
            View report2 = ((View) rootView.findViewById(R.id.result_report2));
            if (report2 != null) {
                report2.setOnClickListener(this);
            }
            View failedMeta = ((View) rootView.findViewById(R.id.result_failed_meta));
            if (failedMeta != null) {
                String desc1 = "";
                // A request_time that is not numeric throws inside the try and leaves desc1 empty.
                // The location line then has no leading newline.
                if (this.resultBundle
                        .containsKey("request_time")) {
                    long datetime_c;
                    try {
                        datetime_c = Long.parseLong(this.resultBundle
                                .getString("request_time"));
                        desc1 = lastActivity.getString(R.string.n4sk_result_fail_date)
                                + " ";
                        desc1 += RoomCoroutines.formatDate(datetime_c);
                        desc1 += " "
                                + RoomCoroutines.formatTime(datetime_c);
                    } catch (Exception ex) {

                    }
                }
                if (this.resultBundle.containsKey("location")) {
                    if (!"".equals(desc1)) {
                        desc1 = desc1 + "\n";
                    }

                    desc1 = new StringBuilder(desc1)
                            .append(lastActivity.getString(R.string.n4sk_result_fail_loc))
                            .append(" ")
                            .append(this.resultBundle.getString("location"))
                            .toString();
                }

                ((TextView) failedMeta).setText(desc1);
            }
            return rootView;
        } else {
            // Every remaining combination falls back to the info layout with the green header and
            // menu title.
            this.updateHeader(getString(R.string.n4sk_menu_02), true);


            if (this.activity.prefs.isDeviceUnsupported()) {
                result_content
                        .addView(inflater.inflate(R.layout.result_info2, null));
            } else {
                result_content
                        .addView(inflater.inflate(R.layout.result_info2, null));
            }
            nOk = 0;

        }
        // Called outside the try below. When a hide flag is set, its view must exist in the chosen
        // layout, or the exception leaves this method.
        this.updateMarkDescription();

        // The info button routes to onClick. setupInfoButton later decides whether it is visible.
        View info2 = ((View) rootView.findViewById(R.id.result_infobut));
        if (info2 != null) {

            info2.setOnClickListener(this);
        }

        // Any exception in this block, such as a view missing from the chosen layout, skips the
        // rest of it silently. The steps after the catch still run.
        try {
            if (!"1".equals(this.resultBundle.getString("mark-downloaded"))) {
                RoomHelper.findRecord(this.resultBundle.getString("id"));
                if (this.resultBundle.containsKey("request_time")) {
                    try {
                        long datetime = Long.parseLong(this.resultBundle
                                .getString("request_time"));
                        RoomCoroutines.formatDate(datetime);
                        RoomCoroutines.formatTime(datetime);
                    } catch (Exception ex) {
                    }
                }
                ((TextView) rootView.findViewById(R.id.result_marktxt3)).setText("");
                result_content.findViewById(R.id.result_infobut).setVisibility(View.GONE);
                rootView.findViewById(R.id.result_marktxt2).setVisibility(View.GONE);
                ((TextView) rootView.findViewById(R.id.result_marktxt))
                        .setText(this.getString(R.string.n4sk_result_fail_loc) + " N/A");
                ((TextView) rootView.findViewById(R.id.result_marktxt4))
                        .setText(this.getString(n) + " N/A");
                ((TextView) rootView.findViewById(R.id.result_marktxt5))
                        .setText(this.getString(R.string.n4sk_result_infodesc03) + "N/A");
                if (this.resultBundle.getString("type").equals("datamatrix")) {
                    ((TextView) rootView.findViewById(R.id.result_marktxt4))
                            .setText("" + this.getString(n) + " " + this.resultBundle.getString("data"));
                }
                rootView.findViewById(R.id.result_infobut).setOnClickListener(null);
            } else {
                // With a network, the image comes from resolveUrl. If nOk is 1,
                // loadImageWithStatus also drives the tick view; otherwise loadImage fills only
                // the picture.
                if (ConnectivityChecker.isNetworkAvailable(this.activity)) {
                    if ("view_cte".equals(this.resultBundle
                            .getString("request_type"))) {
                        if (nOk == 1) {
                            this.activity
                                    .loadImageWithStatus(
                                            RoomHelper.resolveUrl(this.resultBundle),
                                            (ImageView) result_content
                                                    .findViewById(R.id.result_infopic),
                                            (ImageView) rootView
                                                    .findViewById(R.id.result_info_tick));
                        } else {
                            this.activity
                                    .loadImage(
                                            RoomHelper.resolveUrl(this.resultBundle),
                                            (ImageView) result_content
                                                    .findViewById(R.id.result_infopic));
                        }
                    } else {
                        // Result "0" without "not_authenticate" uses the built-in counterfeit
                        // drawable instead of a download.
                        if ("0".equals(this.resultBundle.getString("result")) && !"1".equals(this.resultBundle.getString("not_authenticate"))) {
                            // failed
                            ((ImageView) rootView.findViewById(R.id.result_infopic)).setImageResource(R.drawable.demo_counterfeit);
                        } else if (nOk == 1) {
                            this.activity
                                    .loadImageWithStatus(
                                            RoomHelper.resolveUrl(this.resultBundle),
                                            (ImageView) result_content
                                                    .findViewById(R.id.result_infopic),
                                            (ImageView) rootView
                                                    .findViewById(R.id.result_info_tick));
                        } else {
                            this.activity
                                    .loadImage(
                                            RoomHelper.resolveUrl(this.resultBundle),
                                            (ImageView) result_content
                                                    .findViewById(R.id.result_infopic));
                        }
                    }
                } else if (!"1".equals(this.resultBundle.getString("mark-downloaded"))) {
                    ((ImageView) rootView.findViewById(R.id.result_infopic))
                            .setImageResource(R.drawable.result_offline);
                } else {
                    // Without a network, a downloaded mark still goes through the same loaders.
                    if (nOk == 1) {
                        this.activity
                                .loadImageWithStatus(
                                        RoomHelper.resolveUrl(this.resultBundle),
                                        (ImageView) result_content
                                                .findViewById(R.id.result_infopic),
                                        (ImageView) rootView.findViewById(R.id.result_info_tick));
                    } else {
                        this.activity
                                .loadImage(
                                        RoomHelper.resolveUrl(this.resultBundle),
                                        (ImageView) result_content
                                                .findViewById(R.id.result_infopic));
                    }
                }

                // The list shows the location if present, always the mark name (which may be
                // null), the mark number unless hide_mark_number is "1", and the serial if present
                // and not hidden.
                RecyclerView info = ( RecyclerView)rootView.findViewById(R.id.result_info);
                if (info != null) {
                    ArrayList<InfoItem> items = new ArrayList<>();
                    if (resultBundle.containsKey("location")) {
                        items.add(new InfoItem(getString(R.string.n4sk_result_fail_loc), this.resultBundle.getString("location")));
                    }
                    items.add(new InfoItem(getString(R.string.n4sk_result_infodesc01),  markName));
                    if (this.resultBundle.getString("hide_mark_number", "").equals("1") == false) {
                        items.add(new InfoItem(getString(R.string.n4sk_result_infodesc02), this.resultBundle.getString("mark_no")));
                    }
                    if (this.resultBundle.getString("serial") != null && this.resultBundle.getString("hide_mark_serial", "").equals("1") == false) {
                        items.add(new InfoItem(getString(R.string.n4sk_result_infodesc03), this.resultBundle.getString("serial")));
                    }

                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.requireContext());
                    info.setLayoutManager(layoutManager);

                    info.setAdapter(new InfoAdapter(items, 1));
                }

                // Concatenated with the label n further down. A missing mark_no is printed as the
                // text "null".
                String result_marktxt3 = this.resultBundle
                        .getString("mark_no");

                if (this.resultBundle
                        .containsKey("request_time")) {
                    long datetime;
                    try {
                        datetime = Long.parseLong(this.resultBundle
                                .getString("request_time"));

                        String datestring = RoomCoroutines
                                .formatDate(datetime);
                        datestring += " "
                                + RoomCoroutines.formatTime(datetime);
                    } catch (Exception ex) {
                    }
                }
                String location = "";
                if (this.resultBundle.containsKey("location")) {
                    location += this.resultBundle
                            .getString("location");
                }


                if (this.resultBundle.getString("request_type").equals("snap_info")) {
                    if (markName != null) {
                        ((TextView) rootView.findViewById(R.id.result_marktxt3))
                                .setText(markName);
                    } else {
                        ((TextView) rootView.findViewById(R.id.result_marktxt3))
                                .setText("");
                    }
                } else {
                    if (markName != null) {
                        ((TextView) rootView.findViewById(R.id.result_marktxt3))
                                .setText(markName);
                    } else {
                        ((TextView) rootView.findViewById(R.id.result_marktxt3))
                                .setText("");
                    }
                }
                ((TextView) rootView
                        .findViewById(R.id.result_marktxt4))
                        .setText(this
                                .getString(n)
                                + " "
                                + result_marktxt3);

                // Hidden by the same flag that kept the number out of the list above.
                if (this.resultBundle.getString("hide_mark_number", "").equals("1")) {
                    rootView
                            .findViewById(R.id.result_marktxt4)
                            .setVisibility(View.GONE);
                }

                // The serial line and the list entry follow the same rule: shown only for a
                // non-null serial when hide_mark_serial is not "1".
                if (this.resultBundle.getString("serial") != null && !this.resultBundle.getString("hide_mark_serial", "").equals("1")) {
                    ((TextView) rootView
                            .findViewById(R.id.result_marktxt5))
                            .setText(this
                                    .getString(R.string.n4sk_result_infodesc03)
                                    + " "
                                    + this.resultBundle
                                    .getString("serial"));
                } else {
                    rootView
                            .findViewById(R.id.result_marktxt5)
                            .setVisibility(View.GONE);
                }

                // result_marktxt is always hidden on this path. The location goes to
                // result_marktxt2, which is hidden when the location is empty.
                rootView.findViewById(
                        R.id.result_marktxt)
                        .setVisibility(View.GONE);
                if (!"".equals(location)) {
                    ((TextView) rootView
                            .findViewById(R.id.result_marktxt2))
                            .setText(this
                                    .getString(R.string.n4sk_result_fail_loc)
                                    + " " + location);
                } else {
                    rootView
                            .findViewById(R.id.result_marktxt2)
                            .setVisibility(View.GONE);
                }
                // With debug profile 16 and a processing time in the bundle, a "Time:" line is
                // appended to the number line, which is shown again even if an earlier flag hid
                // it.
                if (this.appBase.checkProfile(16) && this.resultBundle.containsKey("mark-proctime")) {
                    String debugstr = "" + ((TextView) rootView
                            .findViewById(R.id.result_marktxt4))
                            .getText()
                            + Html.fromHtml("\n<b>Time:</b> " + this.resultBundle.getString("mark-proctime"));
                    ((TextView) rootView
                            .findViewById(R.id.result_marktxt4))
                            .setText(debugstr);
                    rootView.findViewById(
                            R.id.result_marktxt4)
                            .setVisibility(View.VISIBLE);
                }
            }


        } catch (Exception ex) {

        }
        // Only the success results "1" and "2" get the result image from the activity.
        if ("1".equals(this.resultBundle.getString("result")) || "2".equals(this.resultBundle.getString("result"))) {
            this.activity
                    .setResultImage(this.resultBundle,
                            (ImageView) rootView
                                    .findViewById(R.id.result_iv_result));
        }

        // The same date-and-location text as the unrecognized branch, for any chosen layout that
        // has a meta view.
        View failedMeta2 = ((View) rootView.findViewById(R.id.result_failed_meta));
        if (failedMeta2 != null) {
            String desc1 = "";
            if (this.resultBundle
                    .containsKey("request_time")) {
                long datetime_c;
                try {
                    datetime_c = Long.parseLong(this.resultBundle
                            .getString("request_time"));
                    desc1 = lastActivity.getString(R.string.n4sk_result_fail_date)
                            + " ";
                    desc1 += RoomCoroutines.formatDate(datetime_c);
                    desc1 += " "
                            + RoomCoroutines.formatTime(datetime_c);
                } catch (Exception ex) {

                }
            }
            if (this.resultBundle.containsKey("location")) {
                if (!"".equals(desc1)) {
                    desc1 = desc1 + "\n";
                }
                desc1 = new StringBuilder(desc1)
                        .append(lastActivity.getString(R.string.n4sk_result_fail_loc))
                        .append(" ")
                        .append(this.resultBundle.getString("location"))
                        .toString();
            }
            ((TextView) failedMeta2).setText(desc1);
        }
        View report2 = ((View) rootView.findViewById(R.id.result_report2));
        if (report2 != null) {

            report2.setOnClickListener(this);
        }
        // Shown only when the bundle has "mark-offlinetime" or there is no network. A bundle that
        // is not downloaded gets the offline message.
        View offlinetime = ((View) rootView.findViewById(R.id.result_offlinetime));
        if (offlinetime != null) {
            String desc1 = "";
            if (this.resultBundle
                    .containsKey("mark-offlinetime") || !ConnectivityChecker.isNetworkAvailable(this.activity)) {
                if ("1".equals(this.resultBundle.getString("mark-downloaded"))) {
                    if (this.resultBundle.getString("mark-offlinetime") != null) {
                        // The stored value is read as seconds and multiplied by 1000, because Date
                        // takes milliseconds; for example, 1000 becomes 1,000,000 ms.
                        DateFormat dateformat1 = new SimpleDateFormat(
                                "dd-MM-yyyy", Locale.US);
                        dateformat1.setTimeZone(TimeZone.getDefault());
                        long datetime = Long.parseLong(this.resultBundle
                                .getString("mark-offlinetime"));
                        String datestring = dateformat1.format(new Date(
                                datetime * 1000));
                        datestring += " "
                                + RoomCoroutines.formatTime(datetime);
                        getString(R.string.n4sk_result_offlineon)
                                .replace("%%datetime%%", datestring);
                    }
                } else {
                    desc1 = getString(R.string.n4sk_Result_Page_Offline_Message);
                }
                ((TextView) offlinetime).setText(desc1);
                offlinetime.setVisibility(View.VISIBLE);
            } else {
                offlinetime.setVisibility(View.GONE);
            }
        }
        // Runs after the block above and has the final say. With no network, the info button is
        // hidden and the offline message is shown; with a network, the view is hidden whatever the
        // block above set.
        if (offlinetime != null) {
            if (!ConnectivityChecker.isNetworkAvailable(this.activity)) {
                rootView.findViewById(R.id.result_infobut).setVisibility(View.GONE);
                ((TextView) offlinetime).setText(getString(R.string.n4sk_Result_Page_Offline_Message));
                offlinetime.setVisibility(View.VISIBLE);
            } else {
                offlinetime.setVisibility(View.GONE);
            }
        }


        // view_cte results hide the extra description and the whole message area, since the
        // content opens on its own below.
        if ("view_cte".equals(this.resultBundle.getString("request_type"))) {
            ((TextView) rootView.findViewById(R.id.result_info_desc03)).setText(R.string.n4sk_result_infoonlydesc03cte);
            ((TextView) rootView.findViewById(R.id.result_info_desc03)).setVisibility(View.GONE);
            rootView.findViewById(R.id.resultMessgeLinearLayout).setVisibility(View.GONE);
        }

        // Any url_type other than image, redirect, video or manual_page, or a missing one, becomes
        // "manual_page"; for example, "pdf" becomes "manual_page". The value is written into the
        // bundle, so openContent and onClick always find a non-null type.
        if (this.resultBundle.getString("url_type") != null &&
                !this.resultBundle.getString("url_type").equals("image") &&
                !this.resultBundle.getString("url_type").equals("redirect") &&
                !this.resultBundle.getString("url_type").equals("video") &&
                !this.resultBundle.getString("url_type").equals("manual_page")) {
            this.resultBundle.putString("url_type", "manual_page");
        } else if (this.resultBundle.get("url_type") == null) {
            this.resultBundle.putString("url_type", "manual_page");
        }
        // Must follow the normalisation above, because it picks the button label from this value.
        this.setupInfoButton(this.resultBundle
                .getString("url_type"));
        // Opens the content straight away only on a first visit. openContent sets
        // inBackNavigation, so coming back to this page does not open it again.
        if ("view_cte".equals(this.resultBundle.getString("request_type")) && activity.inBackNavigation == false) {

            openContent();
        }
        if (rootView.findViewById(R.id.result_progress) != null) {
            rootView.findViewById(R.id.result_progress)
                    .setVisibility(View.GONE);
        }

        // Needs rootView and lastActivity. When the layout has no other_security_tv, it does
        // nothing.
        this.setupSecurityText();

        // An invalid mark ends with the invalid picture, replacing any image chosen earlier.
        if (this.resultBundle.getString("mark-is-invalid") != null &&
                this.resultBundle.getString("mark-is-invalid").equals("1")) {
            ((ImageView) rootView.findViewById(R.id.result_infopic)).setImageResource(R.drawable.result_invlaid);
        }
        // Each entry is a Bundle with "name" and "value". In debug mode, two entries with the
        // internal id and type are added to this list.
        ArrayList<Bundle> customFields = this.resultBundle.getParcelableArrayList("custom_field");
        if (this.activity.debugMode) {
            if (customFields == null) {
                customFields = new ArrayList<Bundle>();
            }
            Bundle bTmp1 = new Bundle();
            bTmp1.putString("name", "Internal mark ID");
            bTmp1.putString("value", this.resultBundle.getString("id"));
            customFields.add(bTmp1);
            Bundle bTmp2 = new Bundle();
            bTmp2.putString("name", "Internal mark type");
            bTmp2.putString("value", this.resultBundle.getString("type"));
            customFields.add(bTmp2);
        }

        // Rows are added only when the layout has a container and the bundle has custom fields.
        LinearLayout custom_field_ll = (LinearLayout) rootView.findViewById(R.id.result_custom_field_ll);
        if ((customFields != null) && (custom_field_ll != null)) {
            final String lang = this.getLanguage();
            new HashMap<>();

            // A name of four or more characters with ':' at index 2 and a supported prefix is
            // language-tagged. Other languages are skipped, the prefix is removed, and DISPLAY_
            // names stay hidden. "EN:Color" shows as "Color" in English and is skipped in French,
            // while "XX:Color" is shown unchanged. Each entry needs a non-null name, since
            // length() is called on it.
            for (Iterator iterator = customFields.iterator(); iterator.hasNext(); ) {
                Bundle customField = (Bundle) iterator.next();

                String name = customField.getString("name");
                String val = customField.getString("value");
                if (name.length() >= 4) {
                    if (name.charAt(2) == ':') {
                        String fieldLang = name.substring(0, 2);
                        if (supportedLanguages.contains(fieldLang)) {
                            if (!fieldLang.equals(lang)) {
                                continue;
                            }

                            // remove lang prefix
                            name = name.substring(3);

                            // skip hidden fields, used for string replacement etc
                            if (name.startsWith("DISPLAY_")) {
                                continue;
                            }

                        }
                    }
                }
                // A null value adds no row, even when the name passed the filters above.
                if (val != null) {

                    String finalLine = name + ": " + val;
                    TextView textView = new TextView(this.getActivity());
                    textView.setTextColor(getResources().getColor(R.color.middle_grey));
                    textView.setSingleLine(false);
                    textView.setMaxLines(1000);
                    textView.setGravity(Gravity.START);
                    textView.setLinksClickable(true);
                    PlusPhoneMatchFilter plusPhoneMatchFilter = new PlusPhoneMatchFilter();
                    textView.setText(finalLine);
                    textView.setLinkTextColor(getResources().getColor(R.color.persian_green));
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    // Phone numbers in the row become tel: links, filtered by PlusPhoneMatchFilter
                    // and normalised by the platform phone transform. The movement method set
                    // above makes them clickable.
                    LinkifyCompat.addLinks(textView, Patterns.PHONE, "tel:", plusPhoneMatchFilter, Linkify.sPhoneNumberTransformFilter);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    custom_field_ll.addView(textView, params);
                }
            }
        }
        // Unboxes defaultSubscribed, so onCreate must have assigned it.
        if ((defaultSubscribed) && (rootView.findViewById(R.id.txtDisagreeNotificationMessage) != null)) {
            ((TextView) rootView
                    .findViewById(R.id.txtDisagreeNotificationMessage))
                    .setText(R.string.n4sk_agree_notification_message);
        }
        return rootView;
    }

    /**
     * Marks the page for back navigation and pushes two history entries at index 0. The bundle
     * ends up first and the bar id second. It then fills main_frame_l4 with a browser, image or
     * video fragment chosen by url_type and clears the camera and the other two frames.
     */
    public void openContent() {
        activity.inBackNavigation = true;
        this.resultBundle.putString("Back", "yes");
        // Inserted at index 0 before the bundle, so after the next line the list starts with the
        // bundle and then the bar id.
        activity.mainFragment.history.add(0, R.id.bar3_04); //add bar.
        activity.mainFragment.history.add(0, this.resultBundle);

        // contains() matches substrings, so the first type in the order manual_page, image, video
        // wins. A type matching none of them pushes history but replaces no fragment.
        if (this.resultBundle.getString(
                "url_type").contains(
                "manual_page")) {
            activity.replaceFragment(
                    R.id.main_frame_l4,
                    new BrowserFragment(buildUrl(this.resultBundle)));

            activity.replaceFragment(
                    R.id.main_camera, null);
            activity.replaceFragment(
                    R.id.main_frame_l2, null);
            activity.replaceFragment(
                    R.id.main_frame_l3, null);

        } else if (this.resultBundle.getString(
                "url_type").contains("image")) {
            ArrayList<Bundle> resultBundle = new ArrayList<Bundle>();
            resultBundle.add(this.resultBundle);
            activity.replaceFragment(
                    R.id.main_frame_l4,
                    new ImagePageFragment(buildUrl(this.resultBundle),
                            this.resultBundle, resultBundle));

            activity.replaceFragment(
                    R.id.main_camera, null);
            activity.replaceFragment(
                    R.id.main_frame_l2, null);
            activity.replaceFragment(
                    R.id.main_frame_l3, null);
        } else if (this.resultBundle.getString(
                "url_type").contains("video")) {
            activity.replaceFragment(
                    R.id.main_frame_l4,
                    new VideoFragment(this.resultBundle, buildUrl(this.resultBundle)));

            activity.replaceFragment(
                    R.id.main_camera, null);
            activity.replaceFragment(
                    R.id.main_frame_l2, null);
            activity.replaceFragment(
                    R.id.main_frame_l3, null);
        }
    }

    /**
     * Tries, in order: "mark_name_" plus the lowercase language (for example "mark_name_zt" for
     * ZT), the DISPLAY_TITLE custom field for that language, and finally "mark_name". The result
     * may be null.
     */
    public String getMarkName() {
        final String language = this.getLanguage().toLowerCase();
        final String localized = this.resultBundle.getString("mark_name_" + language);
        if (localized != null) {
            return localized;
        }

        final String displayTitle = this.getCustomField("DISPLAY_TITLE");
        if (displayTitle != null) {
            return displayTitle;
        }

        return this.resultBundle.getString("mark_name");
    }

    /**
     * Looks for an exact name match of the form "<LANG>:<field>", such as "EN:DISPLAY_LINK". The
     * first match wins. Returns null when there is no list, no match, or a matching entry without
     * a value.
     */
    public String getCustomField(String fieldName) {
        final String lang = this.getLanguage();
        final ArrayList<Bundle> customFields = this.resultBundle
                .getParcelableArrayList("custom_field");

        String fieldNameComplete = lang + ":" + fieldName;

        if (customFields != null) {
            for (int i = 0; i < customFields.size(); i++) {
                if (fieldNameComplete.equals(customFields.get(i).getString("name"))) {
                    return customFields.get(i).getString("value");
                }
            }
        }
        return null;
    }

    public String buildUrl(final Bundle resultBundle) {
        String url = null;
        if (resultBundle.containsKey("infoeye_url")) {
            url = this.resultBundle.getString("infoeye_url");
        }

        // if the localized url is set, let it overwrite the default url
        final String language = this.getLanguage();
        switch (language) {
            case "ZS":
                if (resultBundle.containsKey("url_zs") && (resultBundle.getString("url_zs") != null)) {
                    url = this.resultBundle.getString("url_zs");
                }
                break;
            case "ZT":
                if (resultBundle.containsKey("url_zt") && (resultBundle.getString("url_zt") != null)) {
                    url = this.resultBundle.getString("url_zt");
                }
                break;
            default:
                break;
        }

        // "url" is only a fallback. A non-null infoeye_url or localized URL keeps priority over
        // it.
        if ((url == null) && resultBundle.containsKey("url") && (resultBundle.getString("url") != null)) {
            url = this.resultBundle.getString("url");
        }

        if (url == null) {
            url = "";
        }

        // The prefix test also accepts "https" and any other text that begins with "http".
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        return url.trim();
    }

    /**
     * Reads "KLang" from private shared preferences (mode 0), defaulting to "EN". Codes outside
     * supportedLanguages also give "EN". It goes through appBase, so onCreate must have set it.
     */
    public String getLanguage() {
        final SharedPreferences prefs = this.appBase.getSharedPreferences("com.lannovo.sytetix.control", 0);
        String lang = prefs.getString("KLang", "EN");
        if (supportedLanguages.contains(lang)) {
            return lang;
        }

        return "EN";
    }

    /**
     * A missing brand id reads as "" and gives false. Only the four ids listed give true.
     */
    public boolean isEpsBrand() {
        String brandId = this.resultBundle.getString("brand_owner_id", "");
        return brandId.equals("441") || brandId.equals("1306") || brandId.equals("1305") || brandId.equals("1304");
    }

    /**
     * Dispatches on view id: the info button opens the linked content, and the report view asks
     * for an e-mail address before reporting. Any other id, including clicks on the page
     * background, does nothing.
     */
    @Override
    public void onClick(View v) {
        int nClick = v.getId();
        // Acts only when the bundle has infoeye_url, url or image. Without a network, it shows an
        // OK-only dialog that cannot be cancelled.
        if (nClick == R.id.result_infobut) {
            if (this.resultBundle
                    .containsKey("infoeye_url")
                    || this.resultBundle
                    .containsKey("url")
                    || this.resultBundle
                    .containsKey("image")) {
                if (ConnectivityChecker.isNetworkAvailable(this.activity)) {
                    // Pushes the same two history entries as openContent, but leaves
                    // inBackNavigation unchanged.
                    this.resultBundle.putString("Back", "yes");
                    activity.mainFragment.history.add(0, R.id.bar3_04); //add bar.
                    activity.mainFragment.history.add(0, this.resultBundle);
                    // Unlike openContent, manual pages open outside the app through openUrl. Image
                    // and video still replace main_frame_l4 and clear the other frames.
                    if (this.resultBundle.getString(
                            "url_type").contains(
                            "manual_page")) {
                        String resultUrl = buildUrl(this.resultBundle);
                        if (!resultUrl.startsWith("http")) {
                            resultUrl = "http://" + resultUrl;
                        }
                        openUrl(resultUrl);
                    } else if (this.resultBundle.getString(
                            "url_type").contains("image")) {
                        ArrayList<Bundle> resultBundle = new ArrayList<Bundle>();
                        resultBundle.add(this.resultBundle);
                        activity.replaceFragment(
                                R.id.main_frame_l4,
                                new ImagePageFragment(buildUrl(this.resultBundle),
                                        this.resultBundle, resultBundle));

                        activity.replaceFragment(
                                R.id.main_camera, null);
                        activity.replaceFragment(
                                R.id.main_frame_l2, null);
                        activity.replaceFragment(
                                R.id.main_frame_l3, null);
                    } else if (this.resultBundle.getString(
                            "url_type").contains("video")) {
                        activity.replaceFragment(
                                R.id.main_frame_l4,
                                new VideoFragment(this.resultBundle, buildUrl(this.resultBundle)));

                        activity.replaceFragment(
                                R.id.main_camera, null);
                        activity.replaceFragment(
                                R.id.main_frame_l2, null);
                        activity.replaceFragment(
                                R.id.main_frame_l3, null);
                    }

                } else {
                    Log.i("Result Page", "Please connect network!");
                    new AlertDialog.Builder(activity)
                            .setMessage(
                                    activity.getString(R.string.n4sk_Get_More_Offline_Message))
                            .setCancelable(false)
                            .setNegativeButton(
                                    activity.getString(R.string.n4sk_tips_ok),
                                    null).create().show();
                }
            }
        } else if (nClick == R.id.result_report2) {
            // The report dialog is shown only with a network. Offline, the report message appears
            // in an OK-only dialog.
            if (ConnectivityChecker.isNetworkAvailable(this.activity)) {
                // ask for the reporter's e-mail before sending the report
                final ReportService client = this.activity.prefs;
                final Bundle report = this.resultBundle;
                final ReportCallback callback = new ReportCallback(21, this.activity);
                final Context context = client.getContext();
                // A previously saved address pre-fills the input. An empty one leaves only the
                // hint.
                final String email = context.getSharedPreferences("com.lannovo.sytetix.control", Context.MODE_PRIVATE).getString("email", "");
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                final String title = context.getResources().getString(R.string.n4sk_ASK_TITLE);
                // An empty title resource leaves the dialog without a title.
                if (!title.equals("")) {
                    builder.setTitle(title);
                }
                builder.setMessage(context.getResources().getString(R.string.n4sk_ASK_EMAIL) + "\n"
                        + context.getResources().getString(R.string.n4sk_ASK_EMAIL2));
                final EditText input = new EditText(context);
                input.setHint("example<example@example.com>");
                if (email.length() > 0) {
                    input.setText(email);
                }
                builder.setView(input);
                // The two click handlers share this listener. The dismiss listener receives the
                // bundle, the input field, the report service, the callback and the activity.
                final DialogClickListener inputHandler = new DialogClickListener(0, input);
                final DialogDismissListener dismissListener = new DialogDismissListener(report, input, client, callback, this.activity);
                // Null builder listeners still create the two buttons. Their own listeners are
                // attached after show().
                builder.setPositiveButton(R.string.n4sk_tips_ok, null);
                builder.setNegativeButton(R.string.n4sk_dialog_version_cancel, null);
                // getButton returns a button only after show(). Replacing its OnClickListener
                // stops the dialog from dismissing itself on every click, so ButtonClickListener
                // handles each click, with 0 for OK and 1 for cancel.
                final AlertDialog dialog = builder.show();
                dialog.setOnDismissListener(dismissListener);
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ButtonClickListener(inputHandler, dialog, 0));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new ButtonClickListener(inputHandler, dialog, 1));
            } else {
                Log.i("Result Page", "Please connect network!");
                new AlertDialog.Builder(activity)
                        .setMessage(
                                activity.getString(R.string.n4sk_Report_Offline_Message))
                        .setCancelable(false)
                        .setNegativeButton(
                                activity.getString(R.string.n4sk_tips_ok),
                                null).create().show();

            }
        }
    }

    /**
     * Launches the URL in a Custom Tab bound to the warmed session when one is held, with the
     * stored colour, the page title shown and the URL bar hidden on scroll. Any exception while
     * building or starting it falls back to a plain VIEW intent for the same Uri.
     */
    public void openUrl(final String path) {
        final SwitchedHolder tabsHelper = this.tabsHelper;
        final Uri uri = Uri.parse(path);
        // Starts from the activity kept in the Custom Tabs holder, so onCreate must have created
        // it.
        final Context context = (FragmentActivity) tabsHelper.source;
        try {
            final CustomTabsSession session = (CustomTabsSession) tabsHelper.store;
            final CustomTabsIntent.Builder builder;
            if (session != null) {
                builder = new CustomTabsIntent.Builder(session);
            } else {
                builder = new CustomTabsIntent.Builder();
            }
            // Without a stored colour, the tab keeps its default colours.
            final Integer toolbarColor = (Integer) tabsHelper.delegate;
            if (toolbarColor != null) {
                // Setting the top byte forces full opacity, so 0x00AABBCC becomes 0xFFAABBCC.
                int color = toolbarColor.intValue() | 0xff000000;
                builder.setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(color).setNavigationBarColor(color).build());
            }
            builder.setShowTitle(true);
            builder.setUrlBarHidingEnabled(true);
            final Intent launchIntent = builder.build().intent;
            launchIntent.setData(uri);
            ContextCompat.startActivity(context, launchIntent, null);
        } catch (Exception ex) {
            // no custom tabs available, fall back to a plain view intent
            context.startActivity(new Intent("android.intent.action.VIEW", uri));
        }
    }

    public void setupInfoButton(String urlType) {
        try {
            if ((urlType == null) && (urlType == "")) {
                if (activity.inBackNavigation == false) {
                    urlType = "normal";
                } else {
                    urlType = "";
                }
            }
            View infoButton = rootView.findViewById(R.id.result_infobut);
            CCHTextView infoButtonText = (CCHTextView) infoButton.findViewById(R.id.result_infobut_textview);
            if ("normal".contentEquals(urlType)) {
                infoButton.setVisibility(View.GONE);
            } else if ("manual_page".contentEquals(urlType)) {
                infoButton.setVisibility(View.VISIBLE);
                // The link label can be set per language through the DISPLAY_LINK custom field,
                // for example "EN:DISPLAY_LINK".
                String custom_field = this.getCustomField("DISPLAY_LINK");
                if (custom_field == null) {
                    custom_field = lastActivity.getString(R.string.n4sk_open_the_link);
                }

				infoButtonText.setText(custom_field);
            } else if ("video".contentEquals(urlType)) {
                infoButton.setVisibility(View.VISIBLE);
                infoButtonText.setText(lastActivity.getString(R.string.n4sk_play_video));
            } else if ("image".contentEquals(urlType)) {
                infoButton.setVisibility(View.VISIBLE);
                infoButtonText.setText(lastActivity.getString(R.string.n4sk_view_image));
            } else {
                infoButton.setVisibility(View.GONE);
            }

            // Wraps the current label in <u> tags and parses it again as HTML to underline it.
            // Hidden buttons keep their layout text, underlined as well.
            infoButtonText.setText(Html.fromHtml("<u>" + infoButtonText.getText() + "</u>"));

            String url = buildUrl(this.resultBundle);
            if (url == null || !URLUtil.isValidUrl(url) || url.equals("http://") || url.equals("http://#")) {
                infoButton.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Does nothing when the layout has no other_security_tv. With "mark-no-moire" set to "1", that
     * view shows its own underlined text and uses listener code 0. Otherwise the first page is
     * shown and the second hidden, the scale text is set, and the back and security views get
     * codes 1 and 2.
     */
    public void setupSecurityText() {
        if (rootView.findViewById(R.id.other_security_tv) != null) {
            if ("1".equals(this.resultBundle.getString("mark-no-moire"))) {
                TextView tv = (TextView) rootView.findViewById(R.id.other_security_tv);
                tv.setText(R.string.n4sk_result_faildescn02);
                tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                rootView.findViewById(R.id.other_security_tv).setOnClickListener(new ResultClickListener(this, 0));
            } else {
                // result_firstpage, result_secondpage, result_scale_tv and topbar_back are used
                // without null checks, so layouts with other_security_tv must contain them.
                rootView.findViewById(R.id.result_firstpage).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.result_secondpage).setVisibility(View.GONE);
                TextView tv = (TextView) rootView.findViewById(R.id.result_scale_tv);
                String strDesc1 = lastActivity.getString(R.string.n4sk_result_scale);
                tv.setText(Html.fromHtml(strDesc1));

                // In mini mode, replaceAll turns every "15" in the scale resource into "10".
                if ((this.resultBundle.getString("mark-is_mini_mode") != null) && (this.resultBundle.getString("mark-is_mini_mode").equals("1"))) {
                    tv.setText(Html.fromHtml(lastActivity.getString(R.string.n4sk_result_scale).replaceAll("15", "10")));
                }

                rootView.findViewById(R.id.topbar_back).setOnClickListener(new ResultClickListener(this, 1));
                TextView tv1 = (TextView) rootView.findViewById(R.id.other_security_tv);
                tv1.setPaintFlags(tv1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                rootView.findViewById(R.id.other_security_tv).setOnClickListener(new ResultClickListener(this, 2));
            }
        }
    }

    /**
     * Shows the size description for known mark types and hides it for the rest. It then applies
     * the hide flags from the bundle and from brand owner "209".
     */
    public void updateMarkDescription() {
        TextView tv = (TextView) rootView.findViewById(R.id.mark_size_description);
        boolean isSmall = true;
        if (tv != null) {
            // The type defaults to "" and is lowercased, so "MiniSuperQR" matches "minisuperqr".
            // An empty type hides the description.
            String markType = this.resultBundle.getString("type", "");
            markType = markType.toLowerCase();
            if (!"".equals(markType)) {
                String strDesc1 = this.getString(R.string.n4sk_mark_size_description);

                String strSize;
                // certimark and superqr use 15, the two mini types 10, and tinycertimark 6. Any
                // other type hides the text, and the 15 set for it is never shown.
                if (markType.equals("certimark") || markType.equals("superqr")) {
                    strSize = "15";
                } else if (markType.equals("minicertimark") || markType.equals("minisuperqr")) {
                    strSize = "10";
                } else if (markType.equals("tinycertimark")) {
                    strSize = "6";
                } else {
                    isSmall = false;
                    strSize = "15";
                }

                // Every "15" in the description resource is replaced with the chosen size; for
                // example, minisuperqr turns it into 10.
                if (isSmall) {
                    tv.setText(Html.fromHtml(strDesc1.replace("15", strSize)));
                    tv.setVisibility(View.VISIBLE);
                } else {
                    tv.setVisibility(View.GONE);
                }
            } else {
                tv.setVisibility(View.GONE);
            }
        }

        // Brand owner "209" hides the report link, the size description and the mark name line,
        // whatever the bundle flags say.
        boolean isPrc = "209".equals(this.resultBundle.getString("brand_owner_id"));

        boolean isHide_mark_cm = false;
        boolean isHide_mark_report = false;
        boolean isHide_mark_no = false;
        boolean isHide_mark_ref_no = false;

        // Each flag defaults to "0", and only "1" turns it on.
        isHide_mark_report = this.resultBundle.getString("mark-hide-report", "0").equals("1") || isPrc;
        isHide_mark_cm = this.resultBundle.getString("mark-hide-cm", "0").equals("1") || isPrc;
        isHide_mark_no = this.resultBundle.getString("mark-hide-mark-no", "0").equals("1");
        isHide_mark_ref_no = this.resultBundle.getString("mark-hide-ref-no", "0").equals("1");

        // mark-hide-ref-no hides result_marktxt4 and mark-hide-mark-no hides result_marktxt5. Both
        // are dereferenced without checks when their flag is set.
        if (isHide_mark_ref_no) {
            rootView.findViewById(R.id.result_marktxt4).setVisibility(View.GONE);
        }
        if (isHide_mark_no) {
            rootView.findViewById(R.id.result_marktxt5).setVisibility(View.GONE);
        }
        if (isHide_mark_cm && tv != null) {
            tv.setVisibility(View.GONE);
        }

        if (isHide_mark_report) {
            View tv2 = rootView.findViewById(R.id.other_security_tv);
            if (tv2 != null) {
                tv2.setVisibility(View.GONE);
            }
        }
        if (isPrc) {
            View tv3 = rootView.findViewById(R.id.result_marktxt3);
            if (tv3 != null) {
                tv3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Publishes the header colour and an optional title through a ResultViewModel scoped to the
     * current back-stack entry. A null text leaves the last title as it is.
     */
    public void updateHeader(String text, boolean setOrange) {
        final NavController navHost = NavHostFragment.findNavController(this);
        final NavBackStackEntry currentBackStackEntry = navHost.getCurrentBackStackEntry();
        // Needs a current back-stack entry on this fragment's NavController, so it can only be
        // called while the fragment is part of a navigation graph.
        final ResultViewModel viewModel = new ViewModelProvider(currentBackStackEntry.getViewModelStore(), currentBackStackEntry.getDefaultViewModelProviderFactory()).get(ResultViewModel.class);

        final Lazy colorBox = viewModel.colorBox;
        // true publishes persian_green and false publishes middle_grey. LiveData.setValue must be
        // called on the main thread.
        if (setOrange) {
            ((MutableLiveData) colorBox.getValue()).setValue(getResources().getColor(R.color.persian_green));
        } else {
            ((MutableLiveData) colorBox.getValue()).setValue(getResources().getColor(R.color.middle_grey));
        }
        if (text != null) {

            final Lazy titleBox = viewModel.titleBox;
            ((MutableLiveData) titleBox.getValue()).setValue(text);
        }

    }

}
