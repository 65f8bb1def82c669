package common;

import android.content.Context;

import app.core.BundleCodec;
import app.core.SwitchedHolder;

import env.ServerMode;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import presenter.SubscriptionPresenter;

/**
 * The log upload that a push asks for (p.niska.helper.AlternativeService, "RPC-UPLOAD-" messages):
 * initialize() sends each log file the app wrote to its external files folder (the *.log reports)
 * to the vendor's request endpoint as a form (request=log_upload, app, name, log), built with the
 * program's request builder, and tells the listener how many went.
 */
public final class UploadClient {
    public final Context context;
    public final SubscriptionPresenter listener;
    public final String appName;

    public UploadClient(Context context, SubscriptionPresenter listener, String appName) {
        this.context = context;
        this.listener = listener;
        this.appName = appName;
    }

    /** The vendor's request endpoint of the current server region, as ReportService.requestAppConfig names it. */
    public static String requestUrl() {
        return BundleCodec.mode == ServerMode.China
                ? "https://api-cn.delta.example/api/request"
                : "https://api-global.epsilon.example/api/request";
    }

    public void initialize() throws IOException {
        File folder = context.getExternalFilesDir(null);
        File[] logs = folder == null ? null : folder.listFiles((dir, name) -> name.endsWith(".log"));
        int sent = 0;
        if (logs != null) {
            OkHttpClient client = new OkHttpClient();
            for (File log : logs) {
                FormBody body = new FormBody.Builder().add("request", "log_upload").add("app", appName)
                        .add("name", log.getName())
                        .add("log", new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8)).build();
                SwitchedHolder builder = new SwitchedHolder(9);
                builder.setUrl(requestUrl());
                builder.setMethod("POST", body);
                try (Response response = client.newCall(builder.buildRequest()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("log upload answered " + response.code());
                    }
                }
                sent++;
            }
        }
        listener.onLogsUploaded(sent);
    }
}
