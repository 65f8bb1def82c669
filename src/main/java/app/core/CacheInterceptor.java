/*
 * OkHttp interceptor with two behaviours, picked by variant, both applied to the response the rest
 * of the chain returns. Variant 0 rewrites the response's Cache-Control headers, dropping each
 * "no-store, " and then appending "no-cache". Any other variant wraps the response body in
 * ProgressResponseBody, so reading the body reports download progress.
 */
package app.core;

import java.io.IOException;

import kotlin.collections.CollectionsKt;
import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.util.ArrayList;

public final class CacheInterceptor implements Interceptor {
    public final int variant;

    public CacheInterceptor(int i) {
        this.variant = i;
    }

    @Override
    public final Response intercept(Interceptor.Chain interceptorChain) throws IOException {
        switch (variant) {
            case 0: {
                Response proceed = interceptorChain.proceed(interceptorChain.request());
                Iterable iterable = (Iterable) proceed.headers().values("Cache-Control");
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (String str : (Iterable<String>) iterable) {
                    wc.i_2.c(str);
                    // For example "no-store, max-age=60" becomes "max-age=60"; a bare "no-store"
                    // has no ", " after it and is kept as is.
                    arrayList.add(str.replace("no-store, ", ""));
                }
                for (String str : (ArrayList<String>) arrayList) {
                }
                Response.Builder responseBuilder = proceed.newBuilder();
                // removeHeader drops every Cache-Control value, so only the rewritten values and
                // the added "no-cache" remain.
                responseBuilder.removeHeader("Cache-Control");
                for (String str : (ArrayList<String>) arrayList) {
                    responseBuilder.addHeader("Cache-Control", str);
                }
                responseBuilder.addHeader("Cache-Control", "no-cache");
                return responseBuilder.build();
            }
            default: {
                Response proceed2 = interceptorChain.proceed(interceptorChain.request());
                Response.Builder responseBuilder2 = proceed2.newBuilder();
                ResponseBody responseBody = proceed2.body();
                wc.i_2.c(responseBody);
                                // Only the body changes; newBuilder() carries over the status and
                                // headers.
                                responseBuilder2.body(new ProgressResponseBody(responseBody));
                return responseBuilder2.build();
            }
        }
    }
}
