package app.core;

/**
 * Passes content type and length straight through. Only reads are wrapped, to count bytes.
 */
public final class ProgressResponseBody extends td.i0_2 {
    public ie.f0_2 bufferedSource;
    public final td.i0_2 delegate;
    public final e2.b_2 progress;

    public ProgressResponseBody(td.i0_2 responseBody, e2.b_2 progress) {
        super();
        wc.i_2.f("responseBody", responseBody);
        this.delegate = responseBody;
        this.progress = progress;
    }

    @Override
    public final td.y_2 j() {
        return this.delegate.j();
    }

    @Override
    public final long d() {
        return this.delegate.d();
    }

    @Override
    public final ie.l_2 k() {
        // The counting source is created once and reused. Repeated k() calls therefore share one
        // byte count and never wrap the delegate twice.
        if (this.bufferedSource == null) {
            ie.l_2 source = this.delegate.k();
            wc.i_2.e("source(...)", source);
            this.bufferedSource = ie.b_2.d(new ReadProgressSource(source, this));
        }
        ie.f0_2 buffered = this.bufferedSource;
        wc.i_2.c(buffered);
        return buffered;
    }
}
