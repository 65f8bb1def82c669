/*
 * Adapts a CameraIdSelector to ChangeObserver by passing every change to the selector's select
 * method. Equality and hash code follow the wrapped function, so two wrappers around equal
 * selectors count as the same observer. All kinds behave the same way.
 */
package app.camera;

import base.FunctionMarker;
import callbacks.CameraIdSelector;
import observe.ChangeObserver;
import runtime.ArityLambda;
import runtime.FunctionHolder;

public final class ObserverWrapper implements ChangeObserver, FunctionHolder {

    public final int kind;

    public ObserverWrapper(final int kind, final CameraIdSelector target) {
        this.kind = kind;
        // every kind wraps its target the same way
        this.target = (ArityLambda) target;
    }

    @Override
    public final boolean equals(final Object other) {

        switch (this.kind) {
            case 0: {
                // Any object that is both a ChangeObserver and a FunctionHolder matches when its
                // function equals target, not only another ObserverWrapper. Kind is never
                // compared.
                if (other instanceof ChangeObserver && other instanceof FunctionHolder) {
                    return this.target.equals(
                            ((FunctionHolder) other).getFunction());
                } else {
                    return false;
                }
            }
            case 1: {
                if (other instanceof ChangeObserver && other instanceof FunctionHolder) {
                    return this.target.equals(
                            ((FunctionHolder) other).getFunction());
                } else {
                    return false;
                }
            }
            default: {
                if (other instanceof ChangeObserver && other instanceof FunctionHolder) {
                    return this.target.equals(
                            ((FunctionHolder) other).getFunction());
                } else {
                    return false;
                }
            }
        }
    }

    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0: {
                // Agrees with equals: equal targets give equal hashes, whatever the kind.
                return this.target.hashCode();
            }
            case 1: {
                return this.target.hashCode();
            }
            default: {
                return this.target.hashCode();
            }
        }
    }


    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            case 0: {
                (((CameraIdSelector) this.target)).select(object);
                return;
            }
            case 1: {
                (((CameraIdSelector) this.target)).select(object);
                return;
            }
            default: {
                (((CameraIdSelector) this.target)).select(object);
                return;
            }
        }
    }


    @Override
    public final FunctionMarker getFunction() {
        switch (this.kind) {
            case 0: {
                // Returns the same wrapped instance that equals compares against.
                return this.target;
            }
            case 1: {
                return this.target;
            }
            default: {
                return this.target;
            }
        }
    }

    public final ArityLambda target;
}
