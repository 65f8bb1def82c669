package l9;

import app.core.SwitchedHolder;
import app.ui.BaseApplication;
import app.ui.ComponentLifecycle;
import app.ui.CompositeLifecycle;
import app.ui.LifecycleFactory;
import app.ui.UsbDeviceReceiver;

/**
 * Component factories of the remote control's connection holder (SwitchedHolder kind 11) chosen by
 * kind; kind 23 is the USB side, a UsbDeviceReceiver.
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
        if (kind != 23) {
            throw new IllegalArgumentException("kind " + kind);
        }
        return new UsbDeviceReceiver(holder, app, parent);
    }
}
