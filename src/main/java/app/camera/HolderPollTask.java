/*
 * Runnable that delivers one captured result, held in an ObjectRef, to the owner's shared
 * pendingImages queue of ImageFuture objects. It completes the first future that is not yet done,
 * if there is one. Otherwise it stores the result in a new, already completed future at the head
 * of the queue. Both kinds do the same.
 */
package app.camera;

import java.util.LinkedList;

import future.ImageFuture;
import niska.sdk.internal.Camera2Session;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class HolderPollTask implements Runnable {
    public final int kind;

    public HolderPollTask(final Camera2Session camera2Session, final ObjectRef holder, final int kind) {
        this.kind = kind;
        owner = camera2Session;
        this.holder = holder;

    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {

                final Camera2Session owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                ObjectRef holder = this.holder;
                Intrinsics.checkNotNullParameter(holder, "$holder");

                final LinkedList queue = owner.pendingImages;

                // hand the result to the first future still waiting, or queue a completed one
                ImageFuture imageFuture = null;

                // Scans from the head and skips completed futures, including ones pushed below, so
                // only a future that is not yet done can receive the result.
                for (Object next : queue) {
                    if (!((ImageFuture) next).isDone()) {
                        imageFuture = (ImageFuture) next;
                        break;
                    }
                }

                if (imageFuture != null) {
                    // The matched future leaves the queue as it is completed, so the result goes
                    // to that one future only.
                    queue.remove(imageFuture);
                    imageFuture.setResult(holder.element);
                    return;
                }

                final ImageFuture future = new ImageFuture();
                future.setResult(holder.element);
                // LinkedList.push inserts at the head, so this completed future is the first
                // element the next scan meets.
                queue.push(future);
                break;
            }

            default: {

                final Camera2Session owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                ObjectRef holder = this.holder;
                Intrinsics.checkNotNullParameter(holder, "$holder");

                final LinkedList queue = owner.pendingImages;

                // hand the result to the first future still waiting, or queue a completed one
                ImageFuture imageFuture = null;

                // Same steps as kind 0: the first future not yet done gets the result, or else a
                // completed future is pushed at the head.
                for (Object next : queue) {
                    if (!((ImageFuture) next).isDone()) {
                        imageFuture = (ImageFuture) next;
                        break;
                    }
                }

                if (imageFuture != null) {
                    queue.remove(imageFuture);
                    imageFuture.setResult(holder.element);
                    return;
                }

                final ImageFuture future = new ImageFuture();
                future.setResult(holder.element);
                queue.push(future);
                break;
            }
        }
    }

    public final Camera2Session owner;
    public final ObjectRef holder;
}
