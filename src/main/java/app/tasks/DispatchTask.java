/*
 * Runs one of several unrelated jobs, chosen by an integer code fixed at construction, using four
 * untyped slots that each job casts to its own types. Code 1 stores a DNS lookup's records into a
 * shared future and uses a shared counter so the last finished lookup posts a null result. Code 2
 * renders two chart views to PNG files and opens a share chooser carrying them, a report file and
 * a text summary of camera sizes and defaults. Code 4 crops a captured image to a square,
 * configures the native processor and posts its output and a dialog dismissal to fragment
 * handlers. Code 5 hands three strings to an FTP uploader, codes 0, 3 and 6 throw, and any other
 * code runs the lookup job. Every throwable leaving a job is rethrown unchanged through
 * sneakyThrow.
 */
package app.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.util.Log;

import androidx.core.content.FileProvider;

import app.camera.CameraConfig;
import app.camera.CameraController2;
import app.camera.CameraDefaults;
import app.camera.FrameHolder;
import app.camera.Resolution;
import app.sytetix.task.TaskRunnable;
import app.upload.FtpUploader;
import android.view.View;
import kotlin.collections.CollectionsKt;
import com.lannovo.TestingFragment;
import com.lannovo.sytetix.R;
import app.tasks.DialogDismisser;
import org.xbill.DNS.Record;
import future.ImageFuture;
import androidx.core.view.ViewKt;
import org.xbill.DNS.Lookup;
import niska.sdk.internal.AbstractCameraFragment;
import niska.sdk.internal.CameraScanner;
import niska.sdk.internal.JNIProccessor;
import testing.TestingPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runnable that performs one of several captured tasks, selected by {@code taskType}.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run; any value outside 0 to 6 falls to the default branch and behaves
     * exactly like 1.
     */
    public final int taskType;
    /**
     * The four slots mean different things per code: for 1 they hold Lookup, ImageFuture,
     * AtomicInteger and ArrayList; for 2 ProgressDialog, Context, File and AbstractCameraFragment;
     * for 4 TestingPresenter, byte[], TestingFragment and ProgressDialog; for 5 FtpUploader and
     * three Strings.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The task code comes last in the parameter list. The slots are not checked here, so a slot of
     * the wrong type shows up only as a ClassCastException when run casts it.
     */
    public DispatchTask(Object first, Object second, Object third, Object fourth, int taskType) {
        this.taskType = taskType;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        // This outer try wraps every branch, so the UnsupportedOperationException cases, cast
        // failures and anything a job throws all reach sneakyThrow at the bottom.
        try {
            switch (this.taskType) {
                case 0:
                    throw new UnsupportedOperationException("CameraX DefaultSurfaceProcessor internals");
                case 1:
                    Lookup lookup = (Lookup) this.first;
                    ImageFuture imageFuture = (ImageFuture) this.second;
                    AtomicInteger atomicInteger = (AtomicInteger) this.third;
                    ArrayList arrayList = (ArrayList) this.fourth;
                    try {
                        // If the lookup returns null or no records, no result is set for it. Any
                        // exception is swallowed, so a failed lookup still advances the shared
                        // counter below.
                        Record[] records = lookup.run();
                        if (!(records == null || records.length == 0)) {
                            for (Record record : records) {
                            }
                            imageFuture.setResult(records);
                        }
                    } catch (Exception ignored) {
                    }
                    // The last finished lookup signals completion with null.
                    if (atomicInteger.addAndGet(1) == arrayList.size()) {
                        // The counter is shared by all tasks of one batch, so it must start at
                        // zero and the list size must equal the number of tasks. With three
                        // lookups, the first two see 1 and 2 and return; the third sees 3 == 3 and
                        // sets null. Failures from setResult are ignored.
                        try {
                            imageFuture.setResult((Record[]) null);
                            return;
                        } catch (Exception ignored2) {
                            return;
                        }
                    } else {
                        return;
                    }
                case 2:
                    // The dialog is dismissed before any file work, so it closes even when a later
                    // step throws into the catch below.
                    ProgressDialog progressDialog = (ProgressDialog) this.first;
                    Context context = (Context) this.second;
                    File file = (File) this.third;
                    AbstractCameraFragment abstractCameraFragment = (AbstractCameraFragment) this.fourth;
                    try {
                        progressDialog.dismiss();
                        // The report file must sit in a path the provider authority exposes;
                        // otherwise getUriForFile throws and the whole share is abandoned through
                        // the catch.
                        Uri fileUri = FileProvider.getUriForFile(context, context.getString(R.string.sytetix_content_authority), file);
                        Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
                        intent.setType("*/*");
                        intent.putExtra("android.intent.extra.EMAIL", new String[]{"reports@mail.example"});
                        intent.putExtra("android.intent.extra.SUBJECT", "[Calibration]" + Build.BRAND + "/" + Build.MODEL);
                        // Each of the four lookups walks controller, then session, then size, and
                        // leaves its value null if any link is missing. A null Integer is later
                        // appended to the text as "null".
                        CameraController2 cameraController = abstractCameraFragment.cameraController;
                        Integer num = null;
                        if (cameraController != null) {
                            CameraScanner cameraScanner = cameraController.cameraSession;
                            if (cameraScanner != null) {
                                Resolution resolution = cameraScanner.captureSize;
                                if (resolution != null) {
                                    num = resolution.width;
                                }
                            }
                        }
                        CameraController2 cameraController2 = abstractCameraFragment.cameraController;
                        Integer num2 = null;
                        if (cameraController2 != null) {
                            CameraScanner cameraScanner2 = cameraController2.cameraSession;
                            if (cameraScanner2 != null) {
                                Resolution resolution2 = cameraScanner2.captureSize;
                                if (resolution2 != null) {
                                    num2 = resolution2.height;
                                }
                            }
                        }
                        CameraController2 cameraController3 = abstractCameraFragment.cameraController;
                        Integer num3 = null;
                        if (cameraController3 != null) {
                            CameraScanner cameraScanner3 = cameraController3.cameraSession;
                            if (cameraScanner3 != null) {
                                Resolution resolution3 = cameraScanner3.previewSize;
                                if (resolution3 != null) {
                                    num3 = resolution3.width;
                                }
                            }
                        }
                        CameraController2 cameraController4 = abstractCameraFragment.cameraController;
                        Integer num4 = null;
                        if (cameraController4 != null) {
                            CameraScanner cameraScanner4 = cameraController4.cameraSession;
                            if (cameraScanner4 != null) {
                                Resolution resolution4 = cameraScanner4.previewSize;
                                if (resolution4 != null) {
                                    num4 = resolution4.height;
                                }
                            }
                        }
                        View imageFrame = abstractCameraFragment.chartLeft;
                        // The left chart is drawn at its current on-screen size; when the view is
                        // absent, no chart image is attached.
                        Bitmap chartBitmap = imageFrame != null ? ViewKt.drawToBitmap(imageFrame, Bitmap.Config.ARGB_8888) : null;
                        ArrayList arrayList2 = new ArrayList();
                        if (chartBitmap != null) {
                            // The name is fixed, so each run overwrites the previous PNG in the
                            // app's external files directory.
                            File file2 = new File(context.getExternalFilesDir((String) null), "Report.PNG");
                            FileOutputStream fileOutputStream = new FileOutputStream(file2);
                            chartBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            fileOutputStream.close();
                            Uri chartUri = FileProvider.getUriForFile(context, context.getString(R.string.sytetix_content_authority), file2);
                            // The receiving app may open the FileProvider URIs attached to the stream.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            arrayList2.add(chartUri);
                        }
                        View imageFrame2 = abstractCameraFragment.chartRight;
                        Bitmap signalBitmap = imageFrame2 != null ? ViewKt.drawToBitmap(imageFrame2, Bitmap.Config.ARGB_8888) : null;
                        if (signalBitmap != null) {
                            File file3 = new File(context.getExternalFilesDir((String) null), "ReportSignal.PNG");
                            FileOutputStream fileOutputStream2 = new FileOutputStream(file3);
                            signalBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream2);
                            fileOutputStream2.close();
                            Uri signalUri = FileProvider.getUriForFile(context, context.getString(R.string.sytetix_content_authority), file3);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            arrayList2.add(signalUri);
                        }
                        // The report file is always added last, after whichever charts exist, so
                        // the stream list holds one to three URIs.
                        arrayList2.add(fileUri);
                        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList2);
                        // The body is plain text with HTML line breaks, one "label:value" pair per
                        // line. Capture and preview sizes are appended height before width.
                        StringBuilder sb2 = new StringBuilder("min:");
                        sb2.append(CameraDefaults.pendingCount);
                        sb2.append("\n<br />max:");
                        sb2.append(CameraDefaults.retryCount);
                        sb2.append("\n<br />id:");
                        sb2.append((String) CameraDefaults.defaultZeroText.value);
                        sb2.append("\n<br />level:");
                        sb2.append(CameraDefaults.defaultIntOne.value);
                        sb2.append("\n<br />height:");
                        sb2.append(num2);
                        sb2.append("\n<br />width:");
                        sb2.append(num);
                        sb2.append("\n<br />previewHeight:");
                        sb2.append(num4);
                        sb2.append("\n<br />previewWidth:");
                        sb2.append(num3);
                        sb2.append("\n<br />superMode:");
                        app.core.ReportService settings = abstractCameraFragment.getSettings();
                        CameraConfig cameraConfig;
                        // Prints "yes" only when settings exist, their config exists and cameraKit
                        // is true; every other case prints "false".
                        sb2.append((settings == null || (cameraConfig = settings.getSettings()) == null) ? "false" : cameraConfig.cameraKit ? "yes" : "false");
                        sb2.append("\n<br />fAimPos:");
                        sb2.append(CameraDefaults.emptyValue.value);
                        sb2.append("\n<br />");
                        intent.putExtra("android.intent.extra.TEXT", sb2.toString());
                        // Used only to find the installed mail apps to offer first in the chooser.
                        Intent intent2 = new Intent("android.intent.action.SENDTO");
                        intent2.setData(Uri.parse("mailto:"));
                        intent2.putExtra("android.intent.extra.EMAIL", new String[]{"reports@mail.example"});
                        intent2.putExtra("android.intent.extra.SUBJECT", "Test");
                        intent2.putExtra("android.intent.extra.TEXT", "Test");
                        // The SENDTO mailto query matches apps that handle email. Its extras only
                        // shape the query and are never sent.
                        List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(intent2, 0);
                        Iterable<ResolveInfo> iterable = queryIntentActivities;
                        ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                        Iterator<ResolveInfo> it = iterable.iterator();
                        while (it.hasNext()) {
                            // Each copy is the full multi-attachment intent pinned to one mail
                            // package, so the chooser can list those apps as initial targets.
                            // Copying keeps the original intent free of a package restriction.
                            Intent intent3 = new Intent(intent);
                            intent3.setPackage(((ResolveInfo) it.next()).activityInfo.packageName);
                            arrayList3.add(intent3);
                        }
                        // With no host context, nothing is launched, although the PNG files have
                        // already been written.
                        Context hostContext = abstractCameraFragment.getHost().getContext();
                        if (hostContext != null) {
                            Intent createChooser = Intent.createChooser(intent, (CharSequence) null);
                            // INITIAL_INTENTS is attached only when at least one mail app matched.
                            if (queryIntentActivities.size() > 0) {
                                createChooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) arrayList3.toArray(new Intent[0]));
                            }
                            hostContext.startActivity(createChooser);
                            return;
                        }
                        return;
                    } catch (Exception e10) {
                        // Errors here are printed and swallowed, so this branch never reaches
                        // sneakyThrow.
                        e10.printStackTrace();
                        return;
                    }
                case 3:
                    throw new UnsupportedOperationException("Google datatransport scheduler internals");
                case 4:
                    TestingPresenter testingPresenter = (TestingPresenter) this.first;
                    TestingFragment testingFragment = (TestingFragment) this.third;
                    ProgressDialog progressDialog2 = (ProgressDialog) this.fourth;
                    // The byte array holds the encoded captured image; BitmapRegionDecoder reads
                    // it directly without decoding the whole image first.
                    byte[] bArr = (byte[]) this.second;
                    JNIProccessor processor = JNIProccessor.getInstance();
                    BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(bArr, 0, bArr.length, false);
                    // Centered square crop of the captured image.
                    int width = (decoder.getWidth() - decoder.getHeight()) / 2;
                    // The horizontal offset centres a square the height of the image. For a
                    // 4000x3000 image, (4000 - 3000) / 2 = 500, giving the rect (500, 0, 3500,
                    // 3000), a 3000x3000 region.
                    Rect rect = new Rect(width, 0, decoder.getHeight() + width, decoder.getHeight());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Sample size 1 with scaling off keeps the crop at full pixel resolution.
                    options.inSampleSize = 1;
                    options.inJustDecodeBounds = false;
                    options.inPreferQualityOverSpeed = false;
                    options.inScaled = false;
                    Bitmap bitmap = decoder.decodeRegion(rect, options);
                    JNIProccessor.ProcessorConfig processorConfig = processor.mConfig;
                    // The full image dimensions, not the crop's, are stored. They are read before
                    // recycle because the decoder cannot be queried after it is recycled.
                    processorConfig.captureWidth = decoder.getWidth();
                    processor.mConfig.captureHeight = decoder.getHeight();
                    decoder.recycle();
                    JNIProccessor.ProcessorConfig processorConfig2 = processor.mConfig;
                    processorConfig2.whole = true;
                    processorConfig2.estimatedOptimalPixel = 0;
                    processorConfig2.hardcode_optimal_pixel = 729;
                    // These ratios are about 1.2346 (900/729) and 0.8436 (615/729).
                    processorConfig2.hardcode_max_pixel_ratio = ((double) 900) / ((double) 729);
                    processorConfig2.hardcode_min_pixel_ratio = ((double) 615) / ((double) 729);
                    processor._10();
                    Log.i("processor", "processor " + bitmap.getWidth() + " " + bitmap.getHeight());
                    JNIProccessor.ProcessorOutput output = processor._1(new FrameHolder(1, bitmap, rect), true, false);
                    // Both flags are forced to true whatever the processor returned, and the
                    // processor is attached so the receiver can use it with the output.
                    output.calibrated = output.supported = Boolean.TRUE;
                    output.underlyingProcessor = processor;
                    Log.i("processor", "processor " + output.descriptions);
                    TestingFragment testingFragment2 = (TestingFragment) testingPresenter.fragment;
                    // The output goes to the presenter's fragment through its handler, while the
                    // dialog dismissal goes through the testing fragment's handler; both use code
                    // 22.
                    testingFragment2.handler.post(new TaskRunnable(testingFragment2, output, processor, 22));
                    testingFragment.handler.post(new DialogDismisser(22, progressDialog2));
                    return;
                case 5:
                    FtpUploader ftpUploader = (FtpUploader) this.first;
                    String str3 = (String) this.second;
                    String str4 = (String) this.third;
                    String str5 = (String) this.fourth;
                    // Nothing is caught in this branch, so upload failures go to the outer catch
                    // and are rethrown.
                    ftpUploader.uploadFile(str3, str4, str5);
                    return;
                case 6:
                    throw new UnsupportedOperationException("CameraX ImageCapture internals");
                default:
                    // A fresh task built from the same four slots with code 1, so unknown codes
                    // perform the DNS lookup job.
                    new DispatchTask(this.first, this.second, this.third, this.fourth, 1).run();
                    return;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the throw keyword only satisfies the compiler's
            // flow analysis.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the task bodies without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is, with no
        // check or wrapping.
        throw (T) thrown;
    }
}
