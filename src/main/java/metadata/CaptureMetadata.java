package metadata;

import android.hardware.camera2.DngCreator;

import java.util.function.Function;

import app.camera.DelegatingImageHolder;
import kotlin.jvm.internal.Ref;
import niska.sdk.internal.ImageHolder;

/**
 * Attaches a still capture's metadata to its image once the image arrives: whether the lens was
 * in focus, the DNG creator (reject mode with raw only) and the capture's start and end times.
 */
public final class CaptureMetadata implements Function<Object, Object> {
    public final Ref.BooleanRef focused;
    public final DngCreator dngCreator;
    public final Long start;
    public final long end;
    public final int kind;

    public CaptureMetadata(Ref.BooleanRef focused, DngCreator dngCreator, Long start, long end, int kind) {
        this.focused = focused;
        this.dngCreator = dngCreator;
        this.start = start;
        this.end = end;
        this.kind = kind;
    }

    @Override
    public Object apply(Object image) {
        return new DelegatingImageHolder((ImageHolder) image, focused, dngCreator, start, end);
    }
}
