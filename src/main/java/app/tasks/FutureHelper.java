/*
 * The helper always yields Futures.immediateFuture(null), an already completed future, whatever
 * processor and numbers are passed.
 */
package app.tasks;

import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.core.processing.SurfaceProcessorInternal;

import b9.s_2;

public abstract class FutureHelper
{
    public static s_2 immediateFuture(SurfaceProcessorInternal processorInternal, final int n, final int n2) {
        return Futures.immediateFuture(null);
    }
}
