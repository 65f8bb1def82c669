package app.core;

import java.util.ArrayList;

public final class CacheInterceptor implements td.x_2 {
    public final int variant;

    public CacheInterceptor(int i) {
        this.variant = i;
    }

    /**
     * Variant 0 rewrites the response's Cache-Control values. Any other variant wraps the body so
     * that reads report download progress.
     */
    @Override
    public final td.g0_2 a(yd.f_2 interceptorChain) {
        switch (variant) {
            case 0: {
                td.g0_2 proceed = interceptorChain.b(interceptorChain.e);
                Iterable iterable = (Iterable) proceed.p.h("Cache-Control");
                ArrayList arrayList = new ArrayList(kc.k_2.M(iterable));
                for (String str : (Iterable<String>) iterable) {
                    wc.i_2.c(str);
                    arrayList.add(dd.n_2.M(str, "no-store, ", ""));
                }
                for (String str : (ArrayList<String>) arrayList) {
                }
                // The rewritten values go onto a new response built from this one. "no-cache" is
                // always added last.
                td.f0_2 responseBuilder = proceed.j();
                for (String str : (ArrayList<String>) arrayList) {
                    responseBuilder.a("Cache-Control", str);
                }
                responseBuilder.a("Cache-Control", "no-cache");
                return responseBuilder.b();
            }
            // Only the body changes here; the status and headers pass through.
            default: {
                td.g0_2 proceed2 = interceptorChain.b(interceptorChain.e);
                td.f0_2 responseBuilder2 = proceed2.j();
                td.i0_2 responseBody = proceed2.q;
                wc.i_2.c(responseBody);
                e2.b_2 progress = new e2.b_2(2);
                responseBuilder2.g = new ProgressResponseBody(responseBody, progress);
                return responseBuilder2.b();
            }
        }
    }
}
