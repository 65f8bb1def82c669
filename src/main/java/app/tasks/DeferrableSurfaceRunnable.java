/*
 * Runnable that, when run, closes the wrapped DeferrableSurface for kind 0 and decrements its use
 * count for any other kind.
 */
package app.tasks;

import androidx.camera.core.impl.DeferrableSurface;

public final class DeferrableSurfaceRunnable implements Runnable
{
    public final DeferrableSurface surface;
    public final int kind;
    
    public DeferrableSurfaceRunnable(final DeferrableSurface surface, final int kind) {
		this.kind = kind;
        this.surface = surface;
    }
    
    public final void run() {
    	switch (kind) {
    		case 0 : this.surface.close(); break;
    		default :
    			surface.decrementUseCount();
    	}
    }
}
