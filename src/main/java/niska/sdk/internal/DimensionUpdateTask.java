package niska.sdk.internal;

import android.os.Handler;

import app.camera.CameraController2;
import app.runner.TaskRunnable;

import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import wc.i_2;

public final class DimensionUpdateTask implements Runnable {
    public final String gtin;
    public final AbstractCameraFragment service;
    public final JNIProccessor.ProcessorOutput output;

    public DimensionUpdateTask(String gtin, AbstractCameraFragment service, JNIProccessor.ProcessorOutput output) {
        this.gtin = gtin;
        this.service = service;
        this.output = output;
    }

    @Override
    public final void run() {
        JNIProccessor.ActiveStatus info;
        String gtin = this.gtin;
        JNIProccessorImpl processor = JNIProccessor.JNIProccessorInstanceHolder.mInstance;

        // With no processor or no entry for this gtin, a default ActiveStatus is used, so the
        // reads below need no null checks.
        if (processor == null || (info = processor._8(gtin)) == null) {
            info = new JNIProccessor.ActiveStatus();
        }

        String dimensionsTag = info.dimension;

        if (dimensionsTag != null && dimensionsTag.length() > 0) {
            // LinkedHashMap keeps the JSON key order.
            Map tempMap = new LinkedHashMap();

            try {
                JSONObject tag = new JSONObject(info.dimension);
                Iterator<String> tagsIterator = tag.keys();
                while (tagsIterator.hasNext()) {
                    String key = tagsIterator.next();
                    // Only keys accepted by StringsKt.toIntOrNull are parsed as integers and kept.
                    if (StringsKt.toIntOrNull(key) != null) {
                        tempMap.put(Integer.parseInt(key), tag.getString(key));
                    }
                }
            } catch (Exception ex) {
                // Malformed dimension data is ignored
            }

            // The update is dropped when nothing parsed or no callback handler exists.
            if (!tempMap.isEmpty()) {
                CameraController2 cameraController = this.service.cameraController;
                if (cameraController != null) {
                    Handler mHandler = cameraController.callbackHandler;
                    if (mHandler != null) {
                        mHandler.post(new TaskRunnable(18, this.service, tempMap));
                    }
                }
            }
        }

        // Status 1 gives NoThreshold and 0 gives NoConnection; other values leave the output
        // untouched. An output already marked NoThreshold keeps its inactive flag and result.
        if (info.status == 1) {
            if (!i_2.a(this.output.markStatus, "NoThreshold")) {
                this.output.inactive = true;
                this.output.result = -3;
            }
            this.output.markStatus = "NoThreshold";
        } else if (info.status == 0) {
            if (!i_2.a(this.output.markStatus, "NoThreshold")) {
                this.output.inactive = true;
                this.output.result = -3;
            }
            this.output.markStatus = "NoConnection";
        }
    }
}
