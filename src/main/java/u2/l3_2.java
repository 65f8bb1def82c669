package u2;

import app.core.SwitchedHolder;
import app.ui.BaseApplication;
import app.ui.BluetoothScanner;
import app.ui.ComponentLifecycle;
import app.ui.CompositeLifecycle;
import app.ui.LifecycleFactory;
import app.ui.ScanListener;

/**
 * The factory of the Bluetooth side of the remote control's connection holder (SwitchedHolder
 * kind 11): a BluetoothScanner whose found devices go to that holder.
 */
public final class l3_2 implements LifecycleFactory {
    public final SwitchedHolder holder;

    public l3_2(SwitchedHolder holder) {
        this.holder = holder;
    }

    @Override
    public ComponentLifecycle create(BaseApplication app, CompositeLifecycle parent) {
        return new BluetoothScanner(holder, app, new ScanListener(holder));
    }
}
