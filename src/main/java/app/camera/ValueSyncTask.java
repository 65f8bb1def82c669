package app.camera;

import j8.FloatHolder;
import q1.BaseTask;
import kotlin.jvm.internal.Intrinsics;

public final class ValueSyncTask extends BaseTask {

    public final FloatHolder valueHolder;

    public ValueSyncTask(FloatHolder holder) {
        this.valueHolder = holder;
    }

    @Override
    public final void run() {
        // The stored value must be present and numeric, or this throws before the holder is
        // touched.
        Object value = CameraDefaults.emptyValue.value;
        Intrinsics.checkNotNull(value);
        float floatValue = ((Number) value).floatValue();
        this.valueHolder.setValue(floatValue);
    }
}
