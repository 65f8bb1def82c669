/*
 * In mode 0, turns one processed camera frame into calibration feedback and then passes the result
 * on; any other mode hands the result back to the fragment and restarts the frame callback. For a
 * matching camera id, the frame's edge blur, mark size and signal are added to per-camera data
 * sets held in the fragment's tab maps and plotted on its left and right charts. Those values are
 * also summarised into static ScanDetails counters and bounds, which decide the passed and almost
 * flags. The flags pick the text in the result bar and whether a hint task is posted. Each plotted
 * frame also writes its descriptions to a numbered report file queued per camera key. Afterwards
 * the result may be sent to a tracker or a background dimension update, and is routed to the
 * result sink, the output queue or a dialog, in that order of preference.
 */
package app.camera;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.google.android.gms.internal.gtm.zzfc;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.core.BundleCodec;
import app.core.SyteTixClient;
import env.ServerMode;
import display.ResultDisplay;
import holder.ValueHolder;
import niska.sdk.internal.AbstractCameraFragment;
import niska.sdk.internal.CameraScanner;
import niska.sdk.internal.DimensionUpdateTask;
import niska.sdk.internal.JNIProccessor;
import niska.sdk.internal.JNIProccessor.ProcessorOutput;
import niska.sdk.internal.ScanParams;
import niska.sdk.internal.ScanResultHandler;
import app.scan.FullResult;
import app.scan.ResultPresenter;
import results.ResultSink;
import app.scan.ScanStatus;
import sorting.ValueComparator;
import widget.ResultBar;

/**
 * A Runnable whose run method does all the work from its four final fields, so one instance
 * handles one result.
 */
public final class CalibrationTask implements Runnable {
    /**
     * Selects the branch in run: 0 for calibration and routing, any other value for applyResult
     * followed by a restart.
     */
    public final int mode;
    public final FullResult result;
    public final JNIProccessor.ProcessorOutput output;
    /**
     * The fragment whose charts, tab maps, settings, controller and callbacks run reads and
     * updates.
     */
    public final AbstractCameraFragment owner;

    public CalibrationTask(AbstractCameraFragment abstractCameraFragment, FullResult fullResult, ProcessorOutput processorOutput, int i) {
        this.mode = i;
        this.owner = abstractCameraFragment;
        this.result = fullResult;
        this.output = processorOutput;
    }

    @Override
    public final void run() {
        // The whole body sits in one try, so any Throwable reaches sneakyThrow at the end,
        // including the checked exception from opening or writing the report file.
        try {
            if (this.mode == 0) {
                ProcessorOutput processorOutput = this.output;
                FullResult fullResult = this.result;
                AbstractCameraFragment abstractCameraFragment = this.owner;
                wc.i_2.f("this$0", abstractCameraFragment);
                wc.i_2.f("$output", processorOutput);
                // scanParams.output, not this.output, supplies the calibration values below;
                // this.output is used later for the mark and barcode check, the dimension task and
                // the dialog text.
                ScanParams scanParams = fullResult.info;
                ResultBar resultBar = abstractCameraFragment.resultBar;
                // Without a result bar the calibration block is skipped entirely, but tracking and
                // result routing below still run.
                if (resultBar != null) {
                    ProcessorOutput processorOutput2 = scanParams.output;
                    double edgeBlurValue = processorOutput2.edgeBlurValue;
                    ScanStatus st = fullResult.result;
                    st.name();
                    double markSize = processorOutput2.markSize;
                    double signal = processorOutput2.signal;
                    StringBuilder sb = new StringBuilder();
                    // cameraid is built as first.value, a slash, then second.value from the shared
                    // ScanDetails holders; for example, holders "0" and "1" give "0/1".
                    sb.append(ScanDetails.first.value);
                    sb.append('/');
                    sb.append((String) ScanDetails.second.value);
                    String cameraid = sb.toString();
                    // Calibration only proceeds when wc.i_2.a is true for the frame's cameraID and
                    // this id, so other frames fall straight through to tracking and routing.
                    if (wc.i_2.a(processorOutput2.cameraID, cameraid)) {
                        SyteTixClient syteTixClient2 = abstractCameraFragment.getSettings();
                        CameraConfig cameraConfig;
                        // A true cameraKit setting appends "+superclera" to the key, so results in
                        // that mode get their own tabs; for example, "0/1" becomes
                        // "0/1+superclera".
                        String str = (syteTixClient2 != null && (cameraConfig = syteTixClient2.cameraConfig) != null && cameraConfig.cameraKit) ? "+superclera" : "";
                        // Per-camera key; data sets are still shown by comparing against the plain camera id.
                        String tabKey = kotlin.jvm.internal.Intrinsics.stringPlus(cameraid, str);
                        // Four maps are looked up by the same key: lens, camera and channel tabs
                        // hold the Real, Fake and Signal data sets, and sensor tabs hold the queue
                        // of written report files.
                        LinkedHashMap lensTabs = abstractCameraFragment.lensTabs;
                        wc.i_2.c(lensTabs);
                        d5.e_2 realSet = (d5.e_2) lensTabs.get(tabKey);
                        LinkedHashMap cameraTabs = abstractCameraFragment.cameraTabs;
                        wc.i_2.c(cameraTabs);
                        d5.e_2 fakeSet = (d5.e_2) cameraTabs.get(tabKey);
                        LinkedHashMap channelTabs = abstractCameraFragment.channelTabs;
                        wc.i_2.c(channelTabs);
                        d5.e_2 signalSet = (d5.e_2) channelTabs.get(tabKey);
                        LinkedHashMap sensorTabs = abstractCameraFragment.sensorTabs;
                        wc.i_2.c(sensorTabs);
                        ConcurrentLinkedQueue queue2 = (ConcurrentLinkedQueue) sensorTabs.get(tabKey);
                        // Each missing entry is created and stored under tabKey at once, so later
                        // frames for the same key reuse the same sets and queue.
                        if (realSet == null) {
                            realSet = new d5.e_2("Real", new ArrayList<>());
                            Map lensTabs2 = abstractCameraFragment.lensTabs;
                            wc.i_2.c(lensTabs2);
                            lensTabs2.put(tabKey, realSet);
                        }
                        if (queue2 == null) {
                            queue2 = new ConcurrentLinkedQueue<>();
                            Map sensorTabs2 = abstractCameraFragment.sensorTabs;
                            wc.i_2.c(sensorTabs2);
                            sensorTabs2.put(tabKey, queue2);
                        }
                        if (fakeSet == null) {
                            fakeSet = new d5.e_2("Fake/Unreconginzed", new ArrayList<>());
                            Map cameraTabs2 = abstractCameraFragment.cameraTabs;
                            wc.i_2.c(cameraTabs2);
                            cameraTabs2.put(tabKey, fakeSet);
                        }
                        if (signalSet == null) {
                            signalSet = new d5.e_2("Signal", new ArrayList<>());
                            Map channelTabs2 = abstractCameraFragment.channelTabs;
                            wc.i_2.c(channelTabs2);
                            channelTabs2.put(tabKey, signalSet);
                        }
                        LinkedHashMap cameraTabs3 = abstractCameraFragment.cameraTabs;
                        if (cameraTabs3 != null) {
                            for (Map.Entry entry : (Set<Map.Entry>) cameraTabs3.entrySet()) {
                                String key = (String) entry.getKey();
                                ((d5.e_2) entry.getValue()).n = wc.i_2.a(key, cameraid);
                            }
                        }
                        LinkedHashMap lensTabs3 = abstractCameraFragment.lensTabs;
                        if (lensTabs3 != null) {
                            for (Map.Entry entry : (Set<Map.Entry>) lensTabs3.entrySet()) {
                                String key = (String) entry.getKey();
                                ((d5.e_2) entry.getValue()).n = wc.i_2.a(key, cameraid);
                            }
                        }
                        LinkedHashMap channelTabs3 = abstractCameraFragment.channelTabs;
                        if (channelTabs3 != null) {
                            for (Map.Entry entry : (Set<Map.Entry>) channelTabs3.entrySet()) {
                                String key = (String) entry.getKey();
                                ((d5.e_2) entry.getValue()).n = wc.i_2.a(key, cameraid);
                            }
                        }
                        ScanStatus success = ScanStatus.Success;
                        double plottedSize;
                        // When either edgeBlurValue or markSize is exactly zero, nothing is
                        // plotted, no report is written and the charts are left alone; plottedSize
                        // still takes markSize for the checks further down.
                        if (edgeBlurValue == 0.0d || markSize == 0.0d) {
                            plottedSize = markSize;
                        } else {
                            // A Success status feeds the real set and recomputes the bounds; any
                            // other status feeds the fake set only, leaving the bounds and counts
                            // from the last successful frame in place.
                            if (st == success) {
                                // The set is handed to chartLeft's data, through b and then i.add,
                                // only while its o list is empty, which holds for a newly created
                                // set before its first entry.
                                if (realSet.o.size() == 0) {
                                    if (realSet.a == null) {
                                        realSet.a = new ArrayList<>();
                                    }
                                    realSet.a.clear();
                                    realSet.a.add(Integer.valueOf(-65281));
                                    b5.b_2 chart2 = abstractCameraFragment.chartLeft;
                                    wc.i_2.c(chart2);
                                    d5.b_2 data2 = (d5.d) chart2.getData();
                                    data2.b(realSet);
                                    data2.i.add(realSet);
                                }
                                // An entry built from edgeBlurValue and markSize as floats is
                                // passed to realSet.a; the bounds below read k and m from the
                                // entries in realSet.o.
                                realSet.a(new d5.c_2((float) edgeBlurValue, (float) markSize));
                                ArrayList values2 = realSet.o;
                                if (values2 != null) {
                                    kc.n_2.N(values2, new ValueComparator(5));
                                }
                                Iterable values = realSet.o;
                                wc.i_2.e("getValues(...)", values);
                                Iterator it = values.iterator();
                                if (!it.hasNext()) {
                                    throw new NoSuchElementException();
                                }
                                // Takes the lowest m over realSet.o; a NoSuchElementException is
                                // thrown if the list is empty at this point.
                                float y = ((d5.c_2) it.next()).m;
                                while (it.hasNext()) {
                                    y = Math.min(y, ((d5.c_2) it.next()).m);
                                }
                                // Entries whose m lies below the lowest m divided by 0.9 are kept;
                                // for example, a lowest m of 9 gives a limit of 10, so entries
                                // with m 9 and 9.5 stay and one with 12 drops. This needs a
                                // positive lowest m: at zero or below, no entry is under the limit
                                // and the next step throws NoSuchElementException.
                                double yLimit = y / 0.9d;
                                Iterable values3 = realSet.o;
                                wc.i_2.e("getValues(...)", values3);
                                ArrayList lowEntries = new ArrayList<>();
                                for (Object candidate : values3) {
                                    if (((d5.c_2) candidate).m < yLimit) {
                                        lowEntries.add(candidate);
                                    }
                                }
                                Iterator it2 = lowEntries.iterator();
                                if (!it2.hasNext()) {
                                    throw new NoSuchElementException();
                                }
                                // x, the largest k among those low-m entries, becomes the upper
                                // bound.
                                float x = ((d5.c_2) it2.next()).k;
                                while (it2.hasNext()) {
                                    x = Math.max(x, ((d5.c_2) it2.next()).k);
                                }
                                Iterable values4 = realSet.o;
                                wc.i_2.e("getValues(...)", values4);
                                Iterator it3 = values4.iterator();
                                if (!it3.hasNext()) {
                                    throw new NoSuchElementException();
                                }
                                // x2, the smallest k over all real entries, becomes the lower
                                // bound.
                                float x2 = ((d5.c_2) it3.next()).k;
                                while (it3.hasNext()) {
                                    x2 = Math.min(x2, ((d5.c_2) it3.next()).k);
                                }
                                ArrayList values5 = realSet.o;
                                wc.i_2.e("getValues(...)", values5);
                                // Counts real entries whose k lies in the closed range x2 to x;
                                // the negative-count check raises ArithmeticException if the int
                                // counter ever wraps.
                                int realInRange;
                                if (values5.isEmpty()) {
                                    realInRange = 0;
                                } else {
                                    int count = 0;
                                    for (Object value5 : values5) {
                                        d5.c_2 entry2 = (d5.c_2) value5;
                                        if (entry2.k >= x2 && entry2.k <= x) {
                                            count++;
                                        }
                                        if (count < 0) {
                                            throw new ArithmeticException("Count overflow has happened.");
                                        }
                                    }
                                    realInRange = count;
                                }
                                // Fake entries are counted against the real bounds; for example,
                                // bounds 100 to 300 with fake k values 50, 150 and 250 give 2.
                                ArrayList values6 = fakeSet.o;
                                wc.i_2.e("getValues(...)", values6);
                                int fakeInRange;
                                if (values6.isEmpty()) {
                                    fakeInRange = 0;
                                } else {
                                    int count2 = 0;
                                    for (Object value6 : values6) {
                                        d5.c_2 entry2 = (d5.c_2) value6;
                                        if (entry2.k >= x2 && entry2.k <= x) {
                                            count2++;
                                        }
                                        if (count2 < 0) {
                                            throw new ArithmeticException("Count overflow has happened.");
                                        }
                                    }
                                    fakeInRange = count2;
                                }
                                // These static counts feed the success-rate message further down
                                // and stay unchanged across frames until the next successful one.
                                ScanDetails.goodCount = realInRange;
                                ScanDetails.badCount = fakeInRange;
                                b5.a_2 chart5 = abstractCameraFragment.chartLeft;
                                wc.i_2.c(chart5);
                                // The left axis's q list is cleared before the two new lines are
                                // added, so each successful frame leaves only the current Max and
                                // Min lines on it.
                                chart5.getAxisLeft().q.clear();
                                b5.a_2 chart6 = abstractCameraFragment.chartLeft;
                                wc.i_2.c(chart6);
                                c5.a_2 axis2 = chart6.getAxisLeft();
                                c5.g_2 maxLine = new c5.g_2("Max " + x, x);
                                ArrayList arrayList = axis2.q;
                                arrayList.add(maxLine);
                                if (arrayList.size() > 6) {
                                    Log.e("MPAndroiChart", "Warning! You have more than 6 LimitLines on your axis, do you really want that?");
                                }
                                b5.a_2 chart7 = abstractCameraFragment.chartLeft;
                                wc.i_2.c(chart7);
                                c5.a_2 axis3 = chart7.getAxisLeft();
                                c5.g_2 minLine = new c5.g_2("Min " + x2, x2);
                                ArrayList arrayList2 = axis3.q;
                                arrayList2.add(minLine);
                                if (arrayList2.size() > 6) {
                                    Log.e("MPAndroiChart", "Warning! You have more than 6 LimitLines on your axis, do you really want that?");
                                }
                                // Bounds are truncated to int when stored; for example, an x of
                                // 312.8 becomes a maxCount of 312.
                                ScanDetails.maxCount = (int) x;
                                ScanDetails.minCount = (int) x2;
                                b5.b_2 chart8 = abstractCameraFragment.chartLeft;
                                wc.i_2.c(chart8);
                                d5.b_2 data = (d5.d) chart8.getData();
                                if (data != null) {
                                    data.a();
                                }
                                plottedSize = markSize;
                            } else {
                                // A non-success status follows the same pattern: hand the set to
                                // the chart while o is empty, then pass a new entry to fakeSet.a,
                                // whose argument also assigns markSize to plottedSize.
                                if (fakeSet.o.size() == 0) {
                                    b5.b_2 chart3 = abstractCameraFragment.chartLeft;
                                    wc.i_2.c(chart3);
                                    d5.b_2 data3 = (d5.d) chart3.getData();
                                    data3.b(fakeSet);
                                    data3.i.add(fakeSet);
                                }
                                fakeSet.a(new d5.c_2((float) edgeBlurValue, (float) (plottedSize = markSize)));
                                ArrayList values7 = fakeSet.o;
                                if (values7 != null) {
                                    kc.n_2.N(values7, new ValueComparator(5));
                                }
                                b5.b_2 chart4 = abstractCameraFragment.chartLeft;
                                wc.i_2.c(chart4);
                                d5.b_2 data4 = (d5.d) chart4.getData();
                                if (data4 != null) {
                                    data4.a();
                                }
                            }
                            // The report name is "Report." plus tabKey run through dd.n_2.M with
                            // "/" and ".", then the current queue size and ".log". Because the
                            // file joins the queue only after writing, the first report for a key
                            // ends in ".0.log" and the next in ".1.log".
                            StringBuilder sb4 = new StringBuilder("Report.");
                            sb4.append(dd.n_2.M(tabKey, "/", "."));
                            sb4.append('.');
                            sb4.append(queue2.size());
                            sb4.append(".log");
                            File file2 = new File(resultBar.getContext().getExternalFilesDir(null), sb4.toString());
                            // The descriptions text is written as UTF-8 bytes, and the stream is
                            // closed in finally even if the write fails; a failure skips the queue
                            // add below and ends run through the catch.
                            FileOutputStream st2 = new FileOutputStream(file2);
                            try {
                                String str222 = processorOutput2.descriptions.toString();
                                wc.i_2.e("toString(...)", str222);
                                Charset charset = kotlin.text.Charsets.UTF_8;
                                byte[] bytes = str222.getBytes(charset);
                                wc.i_2.e("getBytes(...)", bytes);
                                st2.write(bytes);
                            } finally {
                                st2.close();
                            }
                            queue2.add(file2);
                            // signalSet lives on chartRight and pairs the plotted size with the
                            // frame's signal value.
                            if (signalSet.o.size() == 0) {
                                b5.b_2 chart12 = abstractCameraFragment.chartRight;
                                wc.i_2.c(chart12);
                                d5.b_2 data5 = (d5.d) chart12.getData();
                                data5.b(signalSet);
                                data5.i.add(signalSet);
                            }
                            signalSet.a(new d5.c_2((float) plottedSize, (float) signal));
                            ArrayList values8 = signalSet.o;
                            if (values8 != null) {
                                kc.n_2.N(values8, new ValueComparator(5));
                            }
                            b5.b_2 chart = abstractCameraFragment.chartRight;
                            wc.i_2.c(chart);
                            d5.b_2 dataes = (d5.d) chart.getData();
                            if (dataes != null) {
                                dataes.a();
                            }
                            b5.a_2 chart13 = abstractCameraFragment.chartRight;
                            wc.i_2.c(chart13);
                            // Both charts get d() and then a View invalidate, so they are redrawn
                            // with the new entries and limit lines.
                            chart13.d();
                            View chart14 = abstractCameraFragment.chartRight;
                            wc.i_2.c(chart14);
                            chart14.invalidate();
                            b5.a_2 chart15 = abstractCameraFragment.chartLeft;
                            wc.i_2.c(chart15);
                            chart15.d();
                            View chart16 = abstractCameraFragment.chartLeft;
                            wc.i_2.c(chart16);
                            chart16.invalidate();
                        }
                        // captureSize and previewSize become null when the controller, its camera
                        // session or that resolution is missing, which turns off the almost check
                        // below.
                        CameraController2 controller = abstractCameraFragment.cameraController;
                        CameraScanner scanner;
                        Resolution captureResolution;
                        Integer captureSize;
                        if (controller != null && (scanner = controller.cameraSession) != null && (captureResolution = scanner.captureSize) != null) {
                            captureSize = captureResolution.value;
                        } else {
                            captureSize = null;
                        }
                        CameraController2 controller2 = abstractCameraFragment.cameraController;
                        CameraScanner scanner2;
                        Resolution previewResolution;
                        Integer previewSize;
                        if (controller2 != null && (scanner2 = controller2.cameraSession) != null && (previewResolution = scanner2.previewSize) != null) {
                            previewSize = previewResolution.value;
                        } else {
                            previewSize = null;
                        }
                        boolean almost;
                        // The threshold uses integer arithmetic; for example, capture 4000 and
                        // preview 1000 give 4000*10/1000 = 40, so static bounds of 100 to 160
                        // (span 60) go on to the next checks while 100 to 130 do not.
                        if (captureSize != null && previewSize != null
                                && ScanDetails.maxCount - ScanDetails.minCount > captureSize.intValue() * 10 / previewSize.intValue()) {
                            Iterable fakeValues = fakeSet.o;
                            Iterator it5;
                            Float fakeMaxY;
                            // Finds the largest m in the fake and real sets, or null when a set is
                            // empty.
                            if (fakeValues != null && (it5 = fakeValues.iterator()).hasNext()) {
                                float currY = ((d5.c_2) it5.next()).m;
                                while (it5.hasNext()) {
                                    currY = Math.max(currY, ((d5.c_2) it5.next()).m);
                                }
                                fakeMaxY = currY;
                            } else {
                                fakeMaxY = null;
                            }
                            Iterable values20 = realSet.o;
                            Iterator iterator2;
                            Float realMaxY;
                            if (values20 != null && (iterator2 = values20.iterator()).hasNext()) {
                                float currB = ((d5.c_2) iterator2.next()).m;
                                while (iterator2.hasNext()) {
                                    currB = Math.max(currB, ((d5.c_2) iterator2.next()).m);
                                }
                                realMaxY = currB;
                            } else {
                                realMaxY = null;
                            }
                            // Narrowing is tried only when some m in either set exceeds 10, the
                            // frame's edge blur exceeds 10 and ScanDetails.streak is positive;
                            // otherwise almost is false.
                            if ((fakeMaxY != null && fakeMaxY > 10.0f || realMaxY != null && realMaxY > 10.0f)
                                    && edgeBlurValue > 10.0d && ScanDetails.streak > 0) {
                                Collection realValues = realSet.o;
                                wc.i_2.e("getValues(...)", realValues);
                                int size = realValues.size();
                                // Narrow the lower bound to the first large gap between neighbouring real samples.
                                for (int j = 1; j < size; j++) {
                                    float xPrev = ((d5.c_2) realSet.o.get(j - 1)).k;
                                    float currX = ((d5.c_2) realSet.o.get(j)).k;
                                    // Pairs are walked in the order of realSet.o. A pair qualifies
                                    // when the earlier k is not below minCount, the later k is
                                    // below maxCount and the gap exceeds capture*60/preview. For
                                    // example, with a threshold of 240, minCount 100, maxCount 400
                                    // and k values 100, 120 and 380, the pair 120 and 380
                                    // qualifies and minCount becomes 120.
                                    if (!(xPrev < ScanDetails.minCount) && !(currX >= ScanDetails.maxCount)
                                            && currX - xPrev > captureSize.intValue() * 60 / previewSize.intValue()) {
                                        ScanDetails.minCount = (int) xPrev;
                                        break;
                                    }
                                }
                                // almost repeats the span check with the possibly raised minCount;
                                // in that example, 400 - 120 = 280 against 40 keeps it true.
                                almost = ScanDetails.maxCount - ScanDetails.minCount > captureSize.intValue() * 10 / previewSize.intValue();
                            } else {
                                almost = false;
                            }
                        } else {
                            almost = false;
                        }
                        if (edgeBlurValue > 10.0d) {
                            ValueHolder firstHolder = ScanDetails.first;
                        }
                        // A plotted size of 460 or less sets tiltFlag to 1; this code only sets it
                        // and never clears it.
                        if (plottedSize <= 460.0d) {
                            ScanDetails.tiltFlag = 1;
                        }
                        boolean passed = false;
                        // passed needs edge blur above 10, a streak of at least 2 and almost
                        // false, so the two stored flags are never both true.
                        if (edgeBlurValue > 10.0d && ScanDetails.streak >= 2 && !almost) {
                            passed = true;
                        }
                        ScanDetails.passed = passed;
                        ScanDetails.almost = almost;

                        // maxScans is 1050 times the preview value over the capture value, divided
                        // by 4; for example, preview 1000 and capture 4000 give 65.625, shown as
                        // 65*2 = 130 in the progress text.
                        float scanBase = 1050;
                        CameraController2 controller3 = abstractCameraFragment.cameraController;
                        CameraScanner scanner3;
                        if (controller3 != null) {
                            scanner3 = controller3.cameraSession;
                        } else {
                            scanner3 = null;
                        }
                        wc.i_2.c(scanner3);
                        Resolution previewSize2 = scanner3.previewSize;
                        wc.i_2.c(previewSize2);
                        float scaledBase = scanBase * previewSize2.value;
                        CameraController2 controller4 = abstractCameraFragment.cameraController;
                        CameraScanner scanner4;
                        if (controller4 != null) {
                            scanner4 = controller4.cameraSession;
                        } else {
                            scanner4 = null;
                        }
                        wc.i_2.c(scanner4);
                        Resolution captureSize2 = scanner4.captureSize;
                        wc.i_2.c(captureSize2);
                        float maxScans = scaledBase / captureSize2.value / 4;
                        // One of three texts is chosen: passed shows a fixed message, almost shows
                        // the success rate followed by instructions, and otherwise a progress
                        // message shows ScanDetails.scanCount and the maxScans figure.
                        if (passed) {
                            resultBar.setText("校準完成，暫不能能支持此機器。請報告給我們.如果有微距鏡頭，可測試微距鏡頭。如果有超清模式，也可嘗試超清模式。");
                        } else if (almost) {
                            int good = ScanDetails.goodCount;
                            // The success rate is good*100/total in integer arithmetic, or 0 when
                            // both counts are zero; for example, 3 good and 1 bad give 75.
                            int total = ScanDetails.badCount + good;
                            resultBar.setText((total > 0 ? good * 100 / total : 0) + " % 成功率.校準可以接受，完成後按REPORT報告 email 給我們.之後可按test測試app模式 ，按oo測試網頁模式 ，按 4k 測試 4k 模式，以上各模式各自掃描三次。\n按閃燈測試閃燈開啟情況。底下滾動條可調教閃燈位置以避免太過反光。如果有特殊情況例如不好掃描請email告訴我們\n");
                        } else {
                            resultBar.setText("校準進行中，已掃描" + ScanDetails.scanCount + " 次\n最多" + ((int) maxScans * 2) + "次！.依照指示不斷掃描.");
                        }
                        // Unless hints are hidden or calibration passed, a HintTask is posted to
                        // the controller's handler; its flag is true when the status is not
                        // Success or the edge blur exceeds 10.
                        if (!ScanDetails.hideHint && !passed) {
                            CameraController2 controller5 = abstractCameraFragment.cameraController;
                            if (controller5 != null) {
                                boolean showHint = st != success || edgeBlurValue > 10.0d;
                                controller5.handler.post(new HintTask(controller5, showHint, false));
                            }
                        }
                    }
                }
                Objects.toString(abstractCameraFragment.getTracker());
                Map map = scanParams.extras;
                Objects.toString(map);
                // Tracking and dimension updates run only in the Global server mode, whether or
                // not the calibration block ran.
                if (ServerMode.Global == BundleCodec.mode) {
                    // With an extras map, each entry's integer key goes through a.a_2.D with "&cd"
                    // to form a parameter name that is set to the entry's string value. A null
                    // name is reported through zzfc.zze and skipped, and the collected hit is
                    // passed to tracker.a once.
                    if (map != null) {
                        Objects.toString(abstractCameraFragment.getTracker());
                        Objects.toString(map);
                        a6.c_2 tracker = abstractCameraFragment.getTracker();
                        if (tracker != null) {
                            ra.s_2 hitBuilder = new ra.s_2(1);
                            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                                int index = ((Number) entry.getKey()).intValue();
                                String value = (String) entry.getValue();
                                String str = a.a_2.D(index, "&cd");
                                if (str != null) {
                                    ((HashMap) hitBuilder.a_3).put(str, value);
                                } else {
                                    zzfc.zze("HitBuilder.set() called with a null paramName.");
                                }
                            }
                            tracker.a(hitBuilder.b());
                        }
                    } else {
                        // Without extras, a DimensionUpdateTask starts on its own thread only when
                        // dimensionValue is set and dimensionCode equals 320; run does not wait
                        // for it.
                        String input = scanParams.dimensionValue;
                        if (input != null) {
                            Integer max = scanParams.dimensionCode;
                            if (max != null && max.intValue() == 320) {
                                new Thread(new DimensionUpdateTask(input, abstractCameraFragment, processorOutput)).start();
                            }
                        }
                    }
                }
                ResultSink sink = abstractCameraFragment.resultSink;
                androidx.lifecycle.b_2 liveData = abstractCameraFragment.delegate;
                if (sink != null) {
                    // When the output has neither markID nor barcodeID, the completion callback
                    // runs alone and nothing is presented.
                    if (processorOutput.markID == null && processorOutput.barcodeID == null) {
                        Runnable callback = abstractCameraFragment.completionCallback;
                        if (callback != null) {
                            callback.run();
                        }
                    } else {
                        SyteTixClient syteTixClient3 = abstractCameraFragment.getSettings();
                        CameraConfig cameraConfig2;
                        // With excal10 set, the result is presented only when hints are hidden;
                        // otherwise the callback runs without presenting.
                        if (syteTixClient3 != null && (cameraConfig2 = syteTixClient3.cameraConfig) != null && cameraConfig2.excal10) {
                            if (ScanDetails.hideHint) {
                                ResultSink sink3 = abstractCameraFragment.resultSink;
                                wc.i_2.c(sink3);
                                ResultPresenter resPresenter = (ResultPresenter) sink3;
                                Runnable presenterCallback = abstractCameraFragment.completionCallback;
                                wc.i_2.c(presenterCallback);
                                resPresenter.handleResult(fullResult, presenterCallback);
                            } else {
                                Runnable callback3 = abstractCameraFragment.completionCallback;
                                if (callback3 != null)
                                    callback3.run();
                            }
                        } else {
                            // The delegate's current value from d is used as a ScanFeature; if
                            // tryHandle returns true, run returns at once, otherwise the presenter
                            // handles the result. The ResultFallback passed in is built with 0
                            // here and with 1 in the output-queue branch.
                            Object value = liveData.d();
                            wc.i_2.c(value);

                            ScanFeature feature = (ScanFeature) value;
                            CameraController2 controller3 = abstractCameraFragment.cameraController;
                            wc.i_2.c(controller3);
                            CameraScanner cameraSession = controller3.cameraSession;
                            wc.i_2.c(cameraSession);
                            Runnable callback = abstractCameraFragment.completionCallback;
                            wc.i_2.c(callback);

                            if (feature.tryHandle(cameraSession, fullResult, callback, new ResultFallback(abstractCameraFragment, fullResult, 0))) {
                                return;
                            }
                            ResultSink fallbackSink = abstractCameraFragment.resultSink;
                            wc.i_2.c(fallbackSink);
                            ResultPresenter presenter = (ResultPresenter) fallbackSink;
                            Runnable fallbackCallback = abstractCameraFragment.completionCallback;
                            wc.i_2.c(fallbackCallback);
                            presenter.handleResult(fullResult, fallbackCallback);
                        }
                    }
                } else if (abstractCameraFragment.outputQueue != null) {
                    // Uses the same feature-first attempt, but a declined result goes to the
                    // output queue's showResult.
                    Object value = liveData.d();
                    wc.i_2.c(value);

                    ScanFeature feature = (ScanFeature) value;
                    CameraController2 controller4 = abstractCameraFragment.cameraController;
                    wc.i_2.c(controller4);
                    CameraScanner cameraSession = controller4.cameraSession;
                    wc.i_2.c(cameraSession);
                    Runnable runnable = abstractCameraFragment.completionCallback;
                    wc.i_2.c(runnable);
                    if (!feature.tryHandle(cameraSession, fullResult, runnable, new ResultFallback(abstractCameraFragment, fullResult, 1))) {
                        ResultDisplay resultDisplay = abstractCameraFragment.outputQueue;
                        wc.i_2.c(resultDisplay);
                        Runnable runnable2 = abstractCameraFragment.completionCallback;
                        wc.i_2.c(runnable2);
                        resultDisplay.showResult(fullResult, runnable2);
                    }
                } else {
                    // With no sink or queue, the descriptions text is shown in an alert dialog,
                    // only when the host activity is present; its dismissal goes to a
                    // DialogDismissListener holding a FragmentAction built with 4.
                    String outputenew = processorOutput.descriptions.toString();
                    wc.i_2.e("toString(...)", outputenew);

                    FragmentAction dismissAction = new FragmentAction(abstractCameraFragment, 4);
                    ScanResultHandler handler = abstractCameraFragment.frameCallback;
                    handler.getClass();

                    AbstractCameraFragment fragment = handler.fragment;
                    if (fragment.getHost().getActivity() != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getHost().getActivity());
                        builder.setMessage(outputenew);

                        AlertDialog dialog = builder.show();
                        dialog.setOnDismissListener(new DialogDismissListener(fragment, dismissAction));
                    }
                }
            } else {
                // Any mode other than 0 skips calibration and routing: the result is applied to
                // the fragment with false as the last argument, then the frame callback restarts
                // with true and false.
                ProcessorOutput processorOutput2 = this.output;
                FullResult result = this.result;
                AbstractCameraFragment cameraFragment = this.owner;
                wc.i_2.f("this$0", cameraFragment);
                wc.i_2.f("$output", processorOutput2);
                cameraFragment.applyResult(result, processorOutput2, false);
                ScanResultHandler cb = cameraFragment.frameCallback;
                cb.restart(true, false);
            }
        } catch (Throwable thrown) {
            // Every Throwable from the body leaves run here, including checked ones that
            // Runnable.run cannot declare.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from writing the report file) without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as it is, and
        // the RuntimeException return type only lets the caller write throw.
        throw (T) thrown;
    }
}
