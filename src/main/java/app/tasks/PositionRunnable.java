/*
 * Runnable that branches on kind. Kind 0 casts the owner to SurfaceEdge and passes it with both
 * ints to SurfaceEdge.d. Any other kind casts the owner to SwipeScrollerView and smooth-scrolls it
 * horizontally, so the owner must match the kind or the cast fails when run.
 */
package app.tasks;

import androidx.camera.core.processing.SurfaceEdge;

import com.lannovo.certieyebase.SwipeScrollerView;

public final class PositionRunnable implements Runnable
{
    public final Object owner;
    public final int first;
    public final int second;
    public final int kind;
    
    public PositionRunnable(final Object owner, final int first, final int second, final int kind) {
		this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }
    
    public final void run() {
    	int scrollInc;
    	switch (kind) {
    		case 0 :
    			SurfaceEdge.d((SurfaceEdge) owner, first, second);
    			break;
    		default:
    			SwipeScrollerView scroller = (SwipeScrollerView) owner;
    			scrollInc = this.second;
    			// The target x is first times second, so first 3 and second 200 scroll to x 600,
    			// while y stays 0.
    			scroller.smoothScrollTo(this.first * scrollInc, 0);
    			break;
    	}
    }
}
