/*
 * Runnable that passes the wrapped SurfaceEdge to SurfaceEdge.b for kind 0, to SurfaceEdge.e for
 * kind 1, and to SurfaceEdge.c for any other kind.
 */
package app.tasks;

import androidx.camera.core.processing.SurfaceEdge;

public final class SurfaceEdgeRunnable implements Runnable
{
    public final SurfaceEdge surface;
    public final int kind;
    
    public SurfaceEdgeRunnable(final SurfaceEdge surface, final int kind) {
        this.kind = kind;
        this.surface = surface;
    }
    
    public final void run() {
    	switch (kind) {
    		case 0 : SurfaceEdge.b(this.surface); break;
    		case 1 : SurfaceEdge.e(this.surface); break;
    		default :
    			SurfaceEdge.c(this.surface);
    			break;
    	}
    }
}
