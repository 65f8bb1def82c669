package l9;

import app.core.SwitchedHolder;
import app.ui.BaseApplication;
import app.ui.ComponentLifecycle;
import app.ui.CompositeLifecycle;
import app.ui.LifecycleFactory;

/**
 * Stand-in for the USB device side of the remote control's connection (SwitchedHolder kind 11, built only in
 * the "beta" flavour): the factory (kind 23) of its USB device receiver. The project's UsbDeviceReceiver needs
 * the usb-serial library, which is not served; here no device is attached, so the component it creates starts
 * and stops nothing.
 */
public final class h_2 implements LifecycleFactory {
    public final int kind;
    public final SwitchedHolder holder;

    public h_2(int kind, SwitchedHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public ComponentLifecycle create(BaseApplication app, CompositeLifecycle parent) {
        return new u2.l3_2.NoDevice();
    }
}
