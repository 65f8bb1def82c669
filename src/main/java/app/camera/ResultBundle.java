/*
 * Result callback that only stores a list of items and the camera fragment given at construction.
 * It declares no methods of its own.
 */
package app.camera;

import java.util.ArrayList;

import app.callback.ResultCallback;
import niska.sdk.internal.AbstractCameraFragment;

public final class ResultBundle implements ResultCallback {
    public final ArrayList items;
    public final AbstractCameraFragment listener;

    public ResultBundle(ArrayList arrayList, AbstractCameraFragment abstractCameraFragment) {
        this.items = arrayList;
        this.listener = abstractCameraFragment;
    }
}
