/*
 * OkHttp callback for a first attempt that is retried once. A response completes the shared future
 * with true only for HTTP 200. A failure sends srcRequest again through reportService's client and
 * hands the same future to a ResultCallback with the same variant. The second attempt's result is
 * therefore final, and no third attempt is made.
 */
package app.core;

import app.scan.DebugFlags;
import java.util.concurrent.CompletableFuture;
import kotlin.jvm.internal.Ref;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

public final class RetryCallback implements Callback {
    public final int variant;
    public final Ref.ObjectRef ret;
    public final Request srcRequest;
    public final ReportService reportService;

    public RetryCallback(ReportService reportService, Request request, Ref.ObjectRef result, int i) {
        this.variant = i;
        this.reportService = reportService;
        this.srcRequest = request;
        this.ret = result;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (this.variant) {
            case 0:
                wc.i_2.f("call", call);
                ((CompletableFuture) this.ret.element).complete(Boolean.valueOf(response.code() == 200));
                response.close();
                return;
            default:
                wc.i_2.f("call", call);
                ((CompletableFuture) this.ret.element).complete(Boolean.valueOf(response.code() == 200));
                response.close();
                return;
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        OkHttpClient okHttpClient;
        switch (this.variant) {
            case 0:
                wc.i_2.f("call", call);
                okHttpClient = this.reportService.getHttpClient();
                // getClass() throws NullPointerException if getHttpClient() returned null.
                okHttpClient.getClass();
                // A new Call is built from the stored Request because an OkHttp Call can run only
                // once.
                FirebasePerfOkHttpClient.enqueue(okHttpClient.newCall(this.srcRequest), new ResultCallback(this.ret, 0));
                return;
            default:
                wc.i_2.f("call", call);
                okHttpClient = this.reportService.getHttpClient();
                okHttpClient.getClass();
                FirebasePerfOkHttpClient.enqueue(okHttpClient.newCall(this.srcRequest), new ResultCallback(this.ret, 1));
                return;
        }
    }
}
