/*
 * OkHttp callback that completes a CompletableFuture kept in a Ref.ObjectRef: true only for HTTP
 * 200, false for any other code or a failed call. Both variants behave the same. RetryCallback
 * uses it for its single retry, so its result is the final one.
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

import java.io.IOException;

public final class ResultCallback implements Callback {
    public final int variant;
    public final Ref.ObjectRef result;

    public ResultCallback(Ref.ObjectRef result, int i) {
        this.variant = i;
        this.result = result;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // The response is closed first; the status code is read afterwards from the Response
        // object itself.
        response.close();
        switch (variant) {
            case 0:
                wc.i_2.f("call", call);
                ((CompletableFuture) this.result.element).complete(Boolean.valueOf(response.code() == 200));
                return;
            default:
                wc.i_2.f("call", call);
                ((CompletableFuture) this.result.element).complete(Boolean.valueOf(response.code() == 200));
                return;
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        switch (variant) {
            case 0:
                wc.i_2.f("call", call);
                ((CompletableFuture) this.result.element).complete(Boolean.FALSE);
                // The false result is always delivered first. The exception is passed on only when
                // DebugFlags.isDebugEnabled is set.
                if (DebugFlags.isDebugEnabled != null) {
                    // The trace goes to standard error.
                    e.printStackTrace();
                    return;
                }
                return;
            default:
                wc.i_2.f("call", call);
                ((CompletableFuture) this.result.element).complete(Boolean.FALSE);
                if (DebugFlags.isDebugEnabled != null) {
                    e.printStackTrace();
                    return;
                }
                return;
        }
    }
}
