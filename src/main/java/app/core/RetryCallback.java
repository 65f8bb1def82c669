package app.core;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

/**
 * A response ends the call with true only for status 200, and is never retried.
 */
public final class RetryCallback implements td.k_2 {
    public final int variant;
    public final wc.r_2 ret;
    public final v9.b_2 srcRequest;
    public final ReportService reportService;

    public RetryCallback(ReportService reportService, v9.b_2 request, wc.r_2 result, int i) {
        this.variant = i;
        this.reportService = reportService;
        this.srcRequest = request;
        this.ret = result;
    }

    @Override
    public final void e(td.j call, td.g0_2 response) {
        switch (this.variant) {
            case 0:
                wc.i_2.f("call", call);
                ((b9.t_2) this.ret.k).l(Boolean.valueOf(response.n == 200));
                return;
            default:
                wc.i_2.f("call", call);
                ((b9.t_2) this.ret.k).l(Boolean.valueOf(response.n == 200));
                return;
        }
    }

    /**
     * On an I/O failure, srcRequest is sent once more on the same client. The new ResultCallback
     * does not retry, so a second failure ends as false.
     */
    @Override
    public final void j(td.j call, IOException e) {
        td.c0_2 okHttpClient;
        switch (this.variant) {
            case 0:
                wc.i_2.f("call", call);
                okHttpClient = this.reportService.apiClient;
                okHttpClient.getClass();
                // The retry keeps this variant and shares ret, so the outcome lands in the same
                // result holder.
                FirebasePerfOkHttpClient.enqueue(new xd.h_2(okHttpClient, this.srcRequest, false), new ResultCallback(this.ret, 0));
                return;
            default:
                wc.i_2.f("call", call);
                okHttpClient = this.reportService.apiClient;
                okHttpClient.getClass();
                FirebasePerfOkHttpClient.enqueue(new xd.h_2(okHttpClient, this.srcRequest, false), new ResultCallback(this.ret, 1));
                return;
        }
    }
}
