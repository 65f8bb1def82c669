/*
 * Plays one of several unrelated roles, chosen by the constructor that sets kind, and keeps that
 * role's state in seven untyped Object slots that each method casts to what it expects. For a
 * realtime config stream, listen opens the HTTP input, readUpdates gathers lines into JSON
 * messages, and a newer template version makes scheduleFetch queue a retry task after a random
 * delay; errors go to every registered listener. For a range coder, resetModels, encodeLength and
 * updatePrices share two choice bits, three tree sets and per-position counters that decide when
 * cached prices are recomputed. For a chart, prepareValueMatrix and prepareOffsetMatrix build the
 * matrices that valuesToPixels applies and pixelsToValues undoes, and get() builds a monitoring or
 * event-store object from provider slots.
 */
package app.remoteconfig;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.lannovo.sytetix.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicMarkableReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfigRealtime implements inject.InstanceProvider, factory.InstanceFactory {
    // Selects which role this instance plays; the slots below are interpreted accordingly.
    public final int kind;
    /**
     * Each method casts these slots to the types its own role stores, so calling a method meant
     * for another kind fails with a ClassCastException, or with a NullPointerException where the
     * slot was left null.
     */
    public Object extra;
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object auxiliary;
    public Object buffer;
    public Object scratch;

    /**
     * Leaves every slot null and only sets kind.
     */
    public RemoteConfigRealtime() {
        this.kind = 4;
    }

    /**
     * Stream role: the listener set is the lock-guarded audience for errors, the retry callback is
     * told when the feature is disabled, and the Random supplies the delay jitter used by
     * scheduleFetch.
     */
    public RemoteConfigRealtime(HttpURLConnection httpURLConnection, fetch.RemoteConfigFetcher repoSomeone, fetch.ConfigCache cacheClient, LinkedHashSet listeners, fetch.UpdateListener retryCallback, ScheduledExecutorService scheduledExecutorService) {
        this.kind = 2;
        secondary = httpURLConnection;
        tertiary = repoSomeone;
        auxiliary = cacheClient;
        primary = listeners;
        scratch = retryCallback;
        buffer = scheduledExecutorService;
        extra = new Random();
    }

    /**
     * num counts the attempts left: at zero all listeners get onError and nothing is queued.
     * Otherwise a FetchRetryTask carrying num and the version is scheduled after nextInt(4), a
     * delay of 0 to 3 whole seconds; readUpdates starts the count at 3.
     */
    public void scheduleFetch(int num, long versionNumber) {
        if (num == 0) {
            new errors.FetchThrottleException("Unable to fetch the latest version of the template.");
            notifyListenersOfError();
            return;
        }
        int delaySeconds = ((Random) extra).nextInt(4);
        fetch.FetchRetryTask command = new fetch.FetchRetryTask(this, num, versionNumber);
        ((ScheduledExecutorService) buffer).schedule(command, delaySeconds, TimeUnit.SECONDS);
    }

    /**
     * Codes stampOffset minus 2 in one of three bands. Example: stampOffset 13 gives lowIndex 11,
     * not below 8, so choice bit 0 is 1; midIndex 3 is below 8, so choice bit 1 is 0 and 3 goes
     * into the mid tree for offsetIndex. Values from 18 up use the single shared 256-entry tree.
     */
    public final void encodeLength(int stampOffset, int offsetIndex) {
        int lowIndex = stampOffset - 2;
        short[] timestampArray = (short[]) primary;
        lzma.LzmaEncoder config = (lzma.LzmaEncoder) extra;
        rangecoder.RangeEncoder frames = config.rangeEncoder;
        if (lowIndex < 8) {
            frames.encodeBit(timestampArray, 0, 0);
            frames.encodeTree(((short[][]) secondary)[offsetIndex], lowIndex);
        } else {
            frames.encodeBit(timestampArray, 0, 1);
            int midIndex = stampOffset - 10;
            if (midIndex < 8) {
                frames.encodeBit(timestampArray, 1, 0);
                frames.encodeTree(((short[][]) tertiary)[offsetIndex], midIndex);
            } else {
                frames.encodeBit(timestampArray, 1, 1);
                frames.encodeTree((short[]) auxiliary, stampOffset - 18);
            }
        }
        ((int[]) buffer)[offsetIndex]--;
    }

    /**
     * Goes through the shared two-float buffer, so the buffer holds the converted point afterwards
     * and concurrent callers would overwrite each other.
     */
    public final void pixelToValue(float x, float y, chart.ValuePoint dest) {
        float[] destArray = (float[]) buffer;
        destArray[0] = x;
        destArray[1] = y;
        pixelsToValues(destArray);
        dest.x = destArray[0];
        dest.y = destArray[1];
    }

    /**
     * Holds this instance's monitor, the same one readUpdates takes when checking whether any
     * listener remains.
     */
    public final void notifyListenersOfError() {
        synchronized (this) {
            Iterator it = ((LinkedHashSet) primary).iterator();
            while (it.hasNext()) {
                ((fetch.UpdateListener) it.next()).onError();
            }
        }
    }

    /**
     * Lines are appended to a buffer until one contains a closing brace; only then is the buffer
     * cut to its outermost brace pair and parsed. Example: lines with a version of 7 and a closing
     * brace, against a stored version of 5, lead to scheduleFetch(3, 7). Reading ends at end of
     * stream, when the feature is reported disabled, or when no listeners remain.
     */
    public final void readUpdates(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
        String config = "";
        while (true) {
            String read = reader.readLine();
            if (read == null) {
                break;
            }
            config = textutil.Strings.concat(config, read);
            if (read.contains("}")) {
                // Keep only the outermost {...} block of the buffered message
                int openIndex = config.indexOf(123);
                int closeIndex = config.lastIndexOf(125);
                String message = "";
                // Without a well-ordered brace pair the message is empty and the buffer is
                // cleared, so text read so far is dropped rather than joined to later lines.
                if (openIndex >= 0 && closeIndex >= 0 && openIndex < closeIndex) {
                    message = config.substring(openIndex, closeIndex + 1);
                }
                config = message;
                if (config.isEmpty()) {
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(config);
                    // A disabled feature goes only to the retry callback, not to the listeners,
                    // and stops reading.
                    if (json.has("featureDisabled") && json.getBoolean("featureDisabled")) {
                        fetch.UpdateListener listener = (fetch.UpdateListener) scratch;
                        new errors.FetchThrottleException("The server is temporarily unavailable. Try again in a few minutes.");
                        listener.onError();
                        break;
                    }
                    boolean empty;
                    synchronized (this) {
                        empty = ((LinkedHashSet) primary).isEmpty();
                    }
                    // With no listeners left the loop ends, which closes the stream below.
                    if (empty) {
                        break;
                    }
                    if (json.has("latestTemplateVersionNumber")) {
                        // The stored version defaults to 0, so any positive version from the
                        // server triggers a fetch when none has been saved.
                        long l = ((fetch.RemoteConfigFetcher) tertiary).metadata.preferences.getLong("last_template_version", 0L);
                        long latest = json.getLong("latestTemplateVersionNumber");
                        // Only a strictly newer version fetches; an equal or older one is ignored.
                        if (latest > l) {
                            scheduleFetch(3, latest);
                        }
                    }
                } catch (JSONException parseError) {
                    new errors.ConfigParseException(
                            "Unable to parse config update message.", parseError.getCause());
                    notifyListenersOfError();
                    Log.e("FirebaseRemoteConfig", "Unable to parse latest config update message.", parseError);
                }
                // Clears the buffer so each message is parsed on its own.
                config = "";
            }
        }
        reader.close();
        inputStream.close();
    }

    /**
     * An IOException while reading is logged at debug level and not rethrown; the finally block
     * disconnects the connection whether reading ended normally or not.
     */
    public final void listen() {
        HttpURLConnection httpURLConnection = (HttpURLConnection) secondary;
        try {
            InputStream inputStream = httpURLConnection.getInputStream();
            readUpdates(inputStream);
            inputStream.close();
        } catch (IOException e) {
            Log.d(
                    "FirebaseRemoteConfig",
                    "Stream was cancelled due to an exception. Retrying the connection...",
                    e);
        } finally {
            httpURLConnection.disconnect();
        }
    }

    /**
     * Kind 6 resolves seven providers into a PerformanceMonitor; every other kind builds an
     * EventStoreHolder. Each call resolves the providers again and returns a new object.
     */
    @Override
    public final Object get() {
        switch (kind) {
            case 6:
                core.AppHandle others = (core.AppHandle) ((providers.LazyValue) primary).get();
                events.EventRecord event = (events.EventRecord) ((providers.LazyValue) secondary).get();
                identity.IdentityClient trigger = (identity.IdentityClient) ((providers.DeferredValue) tertiary).get();
                events.EventRecord otherEvent = (events.EventRecord) ((providers.DeferredValue) auxiliary).get();
                RemoteConfigManager remoteConfig = (RemoteConfigManager) ((holders.SharedInstance) scratch).get();
                settings.SettingsResolver executor = (settings.SettingsResolver) ((scan.ScanResult2) buffer).get();
                SessionManager sessionManager = (SessionManager) ((datastore.DataStoreFactory) extra).get();
                return new monitoring.PerformanceMonitor(
                        others, event, trigger, otherEvent, remoteConfig, executor, sessionManager);
            default:
                Context context = (Context) ((keys.FlexKeyHolder) primary).context;
                backends.BackendDirectory clock = (backends.BackendDirectory) ((inject.InstanceProvider) secondary).get();
                persistence.PersistedEvents store = (persistence.PersistedEvents) ((inject.InstanceProvider) tertiary).get();
                scheduling.WorkPlanner executor2 = (scheduling.WorkPlanner) ((lazyinit.LazyRef) auxiliary).get();
                Executor executor3 = (Executor) ((inject.InstanceProvider) scratch).get();
                tasks.TaskRunnerHolder taskRunnerHolder = (tasks.TaskRunnerHolder) ((inject.InstanceProvider) buffer).get();
                // These two arguments are created on every call instead of being taken from a
                // slot.
                datastore.DataStoreFactory dataStoreFactory = new datastore.DataStoreFactory(18);
                holders.SharedInstance backgroundExecutor = new holders.SharedInstance();
                persistence.MetricsRecorder foregroundExecutor = (persistence.MetricsRecorder) ((inject.InstanceProvider) extra).get();
                return new scheduling.EventStoreHolder(
                        context,
                        clock,
                        store,
                        executor2,
                        executor3,
                        taskRunnerHolder,
                        dataStoreFactory,
                        backgroundExecutor,
                        foregroundExecutor);
        }
    }

    /**
     * Undoes valuesToPixels by applying the inverses in reverse order: offset, then touch matrix,
     * then value matrix. The scratch matrix is reset first and then reused for each inverse, and
     * the points are changed in place.
     */
    public final void pixelsToValues(float[] matrix) {
        Matrix matrixA = (Matrix) scratch;
        matrixA.reset();
        ((Matrix) secondary).invert(matrixA);
        matrixA.mapPoints(matrix);
        ((chart.ViewPort) tertiary).touchMatrix.invert(matrixA);
        matrixA.mapPoints(matrix);
        ((Matrix) primary).invert(matrixA);
        matrixA.mapPoints(matrix);
    }

    /**
     * Order matters: value scaling, then the view port's touch (zoom and pan) matrix, then the
     * offset into the content area; pixelsToValues relies on this order.
     */
    public final void valuesToPixels(float[] matrix) {
        ((Matrix) primary).mapPoints(matrix);
        ((chart.ViewPort) tertiary).touchMatrix.mapPoints(matrix);
        ((Matrix) secondary).mapPoints(matrix);
    }

    /**
     * Zeroing the counters makes the next updatePrices call rebuild every position's price row.
     */
    public final void resetModels() {
        coding.ProbabilityModels.reset((short[]) primary);
        for (int n = 0; n < ((short[][]) secondary).length; n++) {
            coding.ProbabilityModels.reset(((short[][]) secondary)[n]);
        }
        for (int group = 0; group < ((short[][]) secondary).length; group++) {
            coding.ProbabilityModels.reset(((short[][]) tertiary)[group]);
        }
        coding.ProbabilityModels.reset((short[]) auxiliary);
        int slot = 0;
        while (slot < ((int[]) buffer).length) {
            ((int[]) buffer)[slot] = 0;
            slot++;
        }
    }

    /**
     * height minus (height minus bottom) equals content.bottom. Example: left 20, bottom 380,
     * chart height 400 translate by (20, 380). Together with the negative y scale of
     * prepareValueMatrix, larger values sit higher above the content bottom.
     */
    public final void prepareOffsetMatrix() {
        Matrix offset = (Matrix) secondary;
        offset.reset();
        chart.ViewPort viewPort = (chart.ViewPort) tertiary;
        RectF content = viewPort.contentRect;
        float left = content.left;
        float height = viewPort.chartHeight;
        // Shift by the content's left edge and the chart height minus the bottom inset
        offset.postTranslate(left, height - (height - content.bottom));
    }

    // Refreshes the cached price tables of every position state whose counter ran out.
    public final void updatePrices() {
        // A symbol's price is the price of its choice bits plus its tree price. Example: symbol 10
        // costs choice bit 0 set, plus choice bit 1 clear, plus mid tree price of 2. The third
        // loop fills up to the row length, so a row of exactly 16 gets no high-band entries. The
        // counter is reset to 32.
        for (int n = 0; n < ((int[]) buffer).length; n++) {
            if (((int[]) buffer)[n] <= 0) {
                ((int[]) buffer)[n] = 32;
                short[] choices = (short[]) primary;
                int lowPrice = rangecoder.RangeEncoder.getPrice(choices[0], 0);
                int symbol = 0;
                int[][] prices = (int[][]) scratch;
                while (symbol < 8) {
                    prices[n][symbol] = rangecoder.RangeEncoder.getTreePrice(((short[][]) secondary)[n], symbol) + lowPrice;
                    symbol++;
                }
                int choicePrice = rangecoder.RangeEncoder.getPrice(choices[0], 1);
                int midPrice = rangecoder.RangeEncoder.getPrice(choices[1], 0);
                while (symbol < 16) {
                    prices[n][symbol] = rangecoder.RangeEncoder.getTreePrice(((short[][]) tertiary)[n], symbol - 8) + (choicePrice + midPrice);
                    symbol++;
                }
                int highPrice = rangecoder.RangeEncoder.getPrice(choices[1], 1);
                while (true) {
                    int[] row = prices[n];
                    if (symbol >= row.length) {
                        break;
                    }
                    row[symbol] = rangecoder.RangeEncoder.getTreePrice((short[]) auxiliary, symbol - 16) + (choicePrice + highPrice);
                    symbol++;
                }
            }
        }
    }

    /**
     * Maps values into the content rect: shift by the minimums, then scale x by width/deltaX and y
     * by minus height/deltaY. Example: width 300 and deltaX 10 give scaleX 30, so xMin + 2 maps to
     * 60. A zero delta makes the division infinite, and the scale becomes 0, collapsing that axis.
     */
    public final void prepareValueMatrix(float xMin, float deltaX, float deltaY, float yMin) {
        chart.ViewPort viewPort = (chart.ViewPort) tertiary;
        float scaleX = viewPort.contentRect.width() / deltaX;
        float rawScaleY = viewPort.contentRect.height() / deltaY;
        if (Float.isInfinite(scaleX)) {
            scaleX = 0.0f;
        }
        float scaleY = Float.isInfinite(rawScaleY) ? 0.0f : rawScaleY;
        Matrix valueMatrix = (Matrix) primary;
        valueMatrix.reset();
        valueMatrix.postTranslate(-xMin, -yMin);
        valueMatrix.postScale(scaleX, -scaleY);
    }

    /**
     * Sizes: two choice probabilities, 16 low and 16 mid trees of 8, one high tree of 256, and 1
     * << M counters and price rows. Example: M = 2 gives 4 of each, with rows of max(maxStamp - 1,
     * 16). Counters start at 0, so the first updatePrices call fills every row.
     */
    public RemoteConfigRealtime(lzma.LzmaEncoder config, int M, int maxStamp) {
        this.kind = 1;
        extra = config;
        primary = new short[2];
        secondary = new short[16][8];
        tertiary = new short[16][8];
        auxiliary = new short[256];
        buffer = new int[1 << M];
        scratch = new int[1 << M][Math.max(maxStamp - 1, 16)];
    }

    /**
     * The caller picks kind; get() treats 6 as the monitor case and anything else as the
     * event-store case.
     */
    public RemoteConfigRealtime(
            inject.InstanceProvider primaryProvider, inject.InstanceProvider secondaryProvider, inject.InstanceProvider tertiaryProvider, inject.InstanceProvider auxiliaryProvider, inject.InstanceProvider scratchProvider, inject.InstanceProvider bufferProvider, inject.InstanceProvider extraProvider, int kind) {
        this.kind = kind;
        primary = primaryProvider;
        secondary = secondaryProvider;
        tertiary = tertiaryProvider;
        auxiliary = auxiliaryProvider;
        scratch = scratchProvider;
        buffer = bufferProvider;
        extra = extraProvider;
    }

    /**
     * The value matrix goes in primary, the offset matrix in secondary, the scratch matrix for
     * inversion in scratch, and the two-float buffer used by pixelToValue in buffer.
     */
    public RemoteConfigRealtime(chart.ViewPort widget) {
        this.kind = 3;
        primary = new Matrix();
        secondary = new Matrix();
        auxiliary = new float[1];
        scratch = new Matrix();
        buffer = new float[2];
        extra = new Matrix();
        new Matrix();
        tertiary = widget;
    }

    /**
     * The tooltip layout is inflated with a null parent, so it is not attached anywhere yet. The
     * message TextView is kept in tertiary, and the window parameters take their title from the
     * simple class name and their package name from the context.
     */
    public RemoteConfigRealtime(Context context) {
        this.kind = 0;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        auxiliary = layoutParams;
        scratch = new Rect();
        buffer = new int[2];
        extra = new int[2];
        primary = context;
        View tooltipView = LayoutInflater.from(context).inflate(R.layout.abc_tooltip, null);
        secondary = tooltipView;
        tertiary = (TextView) tooltipView.findViewById(R.id.message);
        layoutParams.setTitle(RemoteConfigRealtime.class.getSimpleName());
        layoutParams.packageName = context.getPackageName();
        layoutParams.type = 1002;
        layoutParams.width = -2;
        layoutParams.height = -2;
        layoutParams.format = -3;
        layoutParams.windowAnimations = R.style.Animation_AppCompat_Tooltip;
        layoutParams.flags = 24;
    }

    /**
     * Two KeyValueMaps share this instance and differ only in the boolean flag; the marked
     * reference starts null and unmarked.
     */
    public RemoteConfigRealtime(String str, files.FileRoot fileRoot, work.WorkQueue workQueue) {
        this.kind = 5;
        auxiliary = new upload.KeyValueMap(this, false);
        scratch = new upload.KeyValueMap(this, true);
        buffer = new app.camera.BoundedHistory(1);
        extra = new AtomicMarkableReference(null, false);
        tertiary = str;
        primary = new meta.MetadataFile(fileRoot);
        secondary = workQueue;
    }
}
