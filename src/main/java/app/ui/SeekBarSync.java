/*
 * Overrides c(int) to copy each progress value into primary.k, then passes it with 0.0F to
 * secondary.d.
 */
package app.ui;

public final class SeekBarSync extends v3.h_2 {
    public final ae.d0_2 primary;
    public final ae.d0_2 secondary;

    public SeekBarSync(ae.d0_2 primary, ae.d0_2 secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void c(int progress) {
        this.primary.k = progress;
        this.secondary.d(progress, 0.0F);
    }
}
