package u2;

import app.core.SwitchedHolder;
import app.ui.BaseApplication;
import app.ui.ComponentLifecycle;
import app.ui.CompositeLifecycle;
import app.ui.LifecycleFactory;

/**
 * Stand-in for the Bluetooth device side of the remote control's connection (SwitchedHolder kind 11, built
 * only in the "beta" flavour): the factory of its Bluetooth scanner component. The project's BluetoothScanner
 * needs the Bluetooth/USB device code that is not in the build; here no device is present, so the component
 * it creates starts and stops nothing.
 */
public final class l3_2 implements LifecycleFactory {
    public final SwitchedHolder holder;

    public l3_2(SwitchedHolder holder) {
        this.holder = holder;
    }

    @Override
    public ComponentLifecycle create(BaseApplication app, CompositeLifecycle parent) {
        return new NoDevice();
    }

    /** The component of a device that is not there. */
    public static final class NoDevice implements ComponentLifecycle {
        @Override
        public void start() {
        }

        @Override
        public void stop() {
        }
    }
}
