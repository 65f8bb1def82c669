/*
 * Runnable that draws one frame of an AlignmentDeviceView onto a given Surface with a given
 * Canvas. Every kind value, whether 0, 1 or any other, makes the same drawFrame call. The canvas
 * must be non-null, and a null canvas throws before anything is drawn.
 */
package app.camera;

import android.graphics.Canvas;
import android.view.Surface;

import java.util.Objects;

import niska.sdk.internal.AlignmentDeviceView;

public final class SurfaceDrawTask implements Runnable {
    public final int kind;
    public final AlignmentDeviceView view;
    public final Surface surface;
    public final Canvas canvas;
    /**
     * Surface and canvas are fixed at construction, so the task draws with them whenever it later
     * runs, even if the view has moved on to others.
     */
    public SurfaceDrawTask(AlignmentDeviceView view, Surface surface, Canvas canvas, int kind) {
        this.kind = kind;
        this.view = view;
        this.surface = surface;
        this.canvas = canvas;
    }
    @Override
    public final void run() {
        int defaultColor = AlignmentDeviceView.DEFAULT_COLOR;
        AlignmentDeviceView winView = this.view;
        Surface surface = this.surface;
        Canvas canvas = this.canvas;

        switch (kind) {
            case 0:
                Objects.requireNonNull(canvas);
                winView.drawFrame(surface, canvas);

                break;
            case 1:
                Objects.requireNonNull(canvas);
                winView.drawFrame(surface, canvas);

                break;
            default:
                Objects.requireNonNull(canvas);
                winView.drawFrame(surface, canvas);

                break;
        }
    }
}
