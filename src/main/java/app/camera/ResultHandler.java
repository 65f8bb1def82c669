/*
 * Shows the torch tip for a camera fragment, taking one of two inputs selected by mode. Mode 0
 * receives a CameraFeatureControl and reads the torch state from owner.torchEnabled. Any other
 * mode receives the torch Boolean and reads the control from owner.delegate. Both paths end in
 * AbstractCameraFragment.showTorchTip with the same callback and return kotlin.Unit.
 */
package app.camera;

import java.util.Objects;

import niska.sdk.internal.AbstractCameraFragment;
import ui.TorchTipCallback;

public final class ResultHandler extends kotlin.jvm.internal.Lambda<Object> implements vc.l_2 {

    public final int mode;
    public final AbstractCameraFragment owner;
    public final TorchTipCallback callback;

    public ResultHandler(AbstractCameraFragment owner, TorchTipCallback callback, int mode) {
        super(1);
        this.mode = mode;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final Object k(Object input) {
        switch (mode) {
            case 0:
                CameraFeatureControl delegate = (CameraFeatureControl) input;
                Objects.requireNonNull(delegate);

                AbstractCameraFragment owner = this.owner;
                // A null from owner.torchEnabled.d() throws NullPointerException instead of
                // counting as off.
                Object value = owner.torchEnabled.d();
                Objects.requireNonNull(value);

                boolean torchOn = (Boolean) value;
                AbstractCameraFragment.showTorchTip(owner, this.callback, delegate, torchOn);

                return kotlin.Unit.INSTANCE;
            default:
                Boolean enabled = (Boolean) input;
                AbstractCameraFragment owner1 = this.owner;

                // The control must already be present in owner.delegate; a null throws before the
                // tip is shown.
                Object current = owner1.delegate.d();
                Objects.requireNonNull(current);

                CameraFeatureControl control = (CameraFeatureControl) current;
                Objects.requireNonNull(enabled);

                boolean enabledValue = enabled;
                AbstractCameraFragment.showTorchTip(owner1, this.callback, control, enabledValue);

                return kotlin.Unit.INSTANCE;
        }
    }

}
