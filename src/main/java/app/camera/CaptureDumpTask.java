/*
 * Builds a JSON dump of a camera2 capture and hands it to an ImageFuture. It reloads the camera's
 * characteristics through the owning session's CameraManager. It then writes each characteristic,
 * request key and result key with its formatted value as one text line into three JSON arrays. The
 * response holds request_info with the reconfigured flag, followed by the characteristics, request
 * and result arrays, and is passed to callback.setResult. The owner's characteristics field is
 * overwritten as a side effect, so later readers of that session see the freshly loaded values.
 */
package app.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.LensShadingMap;

import future.ImageFuture;
import kotlin.collections.CollectionsKt;
import java.util.List;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import niska.sdk.internal.Camera2Session;

public final class CaptureDumpTask implements Runnable {
    public final CaptureRequest request;
    public final Camera2Session owner;
    public final ImageFuture callback;
    public final boolean reconfigured;
    public final TotalCaptureResult result;

    public CaptureDumpTask(Camera2Session owner, ImageFuture callback, CaptureRequest request, TotalCaptureResult result, boolean reconfigured) {
        this.owner = owner;
        this.callback = callback;
        this.request = request;
        this.result = result;
        this.reconfigured = reconfigured;
    }

    @Override
    public final void run() {
        try {
            Camera2Session cameraManager = this.owner;
            wc.i_2.f("this$0", cameraManager);
            wc.i_2.f("$request", this.request);
            wc.i_2.f("$result", this.result);

            CameraManager cameraManagerInstance = cameraManager.cameraManager;
            wc.i_2.c(cameraManagerInstance);

            // getCameraCharacteristics can throw CameraAccessException; that exception, and a
            // JSONException from the puts outside the inner block, reach the outer catch, and then
            // the callback gets no result.
            wc.i_2.c(cameraManager.characteristics = cameraManagerInstance.getCameraCharacteristics(cameraManager.cameraId));

            JSONObject response = new JSONObject();
            JSONObject info = new JSONObject();
            info.put("reconfigured", this.reconfigured);
            response.put("request_info", info);

            // Each of the three arrays holds one string per key, made of the key name and the
            // owner's formatValue(100, value) text and ending in a newline.
            JSONArray characteristics = new JSONArray();
            JSONArray requestKeys = new JSONArray();
            JSONArray resultKeys = new JSONArray();

            // Any exception inside this block stops the remaining dumps; arrays already put stay
            // in the response, and the callback still receives that partial response.
            try {
                wc.i_2.c(cameraManager.characteristics);
                List characteristicKeys = cameraManager.characteristics.getKeys();
                wc.i_2.e("getKeys(...)", characteristicKeys);
                // Kotlin's toSet drops duplicate keys and keeps the list's order, because it
                // yields an insertion-ordered set.
                for (CameraCharacteristics.Key key : (Set<CameraCharacteristics.Key>) CollectionsKt.toSet((Iterable) characteristicKeys)) {
                    wc.i_2.c(cameraManager.characteristics);
                    Object value = cameraManager.characteristics.get(key);
                    characteristics.put(key.getName() + " " + cameraManager.formatValue(100, value) + "\n");
                }
                response.put("characteristics", characteristics);

                List captureRequestKeys = this.request.getKeys();
                wc.i_2.e("getKeys(...)", captureRequestKeys);
                for (CaptureRequest.Key key : (Set<CaptureRequest.Key>) CollectionsKt.toSet((Iterable) captureRequestKeys)) {
                    Object value = this.request.get(key);
                    requestKeys.put(key.getName() + " " + cameraManager.formatValue(100, value) + "\n");
                }
                response.put("request", requestKeys);

                List captureResultKeys = this.result.getKeys();
                wc.i_2.e("getKeys(...)", captureResultKeys);
                for (CaptureResult.Key key : (Set<CaptureResult.Key>) CollectionsKt.toSet((Iterable) captureResultKeys)) {
                    Object value = this.result.get(key);
                    String formattedValue = cameraManager.formatValue(100, value);
                    // The lens shading entry lists the gain factor count, then columns and rows
                    // separated by spaces, so 4, 17 and 13 print as "4 17 13". A null map
                    // adds no entry.
                    if (wc.i_2.a(key.getName(), "android.statistics.lensShadingCorrectionMap")) {
                        if (value != null) {
                            LensShadingMap lensShadingMap = (LensShadingMap) value;
                            int gainFactorCount = lensShadingMap.getGainFactorCount();
                            int columnCount = lensShadingMap.getColumnCount();
                            int rowCount = lensShadingMap.getRowCount();
                            StringBuilder sb = new StringBuilder();
                            sb.append(key.getName());
                            sb.append(" ");
                            sb.append(formattedValue);
                            sb.append(" ");
                            sb.append(gainFactorCount);
                            sb.append(" ");
                            sb.append(columnCount);
                            sb.append(" ");
                            sb.append(rowCount);
                            sb.append("\n");
                            resultKeys.put(sb.toString());
                        }
                    } else {
                        // Tonemap curve entries are skipped even when non-null, so the result
                        // array can hold fewer lines than the result has keys.
                        if (wc.i_2.a(key.getName(), "android.tonemap.curve")) continue;
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append(key.getName());
                        sb3.append(' ');
                        sb3.append(formattedValue);
                        sb3.append(' ');
                        // Result lines also name the value's runtime class, for example "name text
                        // java.lang.Long"; a null value appends the text null, because that is how
                        // StringBuilder prints a null String.
                        sb3.append(value != null ? value.getClass().getName() : null);
                        sb3.append('\n');
                        resultKeys.put(sb3.toString());
                    }
                }
                response.put("result", resultKeys);
            } catch (Exception e) {
                resultKeys.put("Exception");
            }

            this.callback.setResult(response);
        } catch (CameraAccessException | JSONException e) {
            // sneakyThrow never returns, and the throw keyword only lets the compiler treat this
            // line as the end of the method; the original checked exception leaves run unwrapped.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it, as run() cannot.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the exception is thrown as it is,
        // with no ClassCastException; at the call site T is inferred as RuntimeException, so no
        // throws clause is needed.
        throw (T) thrown;
    }
}
