/*
 * Adapts an OkHttp callback to one of two targets chosen by kind. Kind 0 settles a
 * CompletableFuture with either the response or the IOException. Any other kind runs a no-argument
 * function on both outcomes.
 */
package app.core;

import java.util.concurrent.CompletableFuture;

import kotlin.jvm.functions.Function0;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public final class CallbackAdapter implements Callback {
    public final int kind;
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFailure(Call call, IOException exception) {
        switch (this.kind) {
            case 0:
                wc.i_2.f("call", call);
                ((CompletableFuture) this.target).completeExceptionally(exception);
                return;
            default:
                wc.i_2.f("call", call);
                ((Function0) this.target).invoke();
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (this.kind) {
            case 0:
                wc.i_2.f("call", call);
                ((CompletableFuture) this.target).complete(response);
                return;
            default:
                wc.i_2.f("call", call);
                // Closed here because the function never receives it; to the function, success and
                // failure look the same.
                response.close();
                ((Function0) this.target).invoke();
                return;
        }
    }
}
