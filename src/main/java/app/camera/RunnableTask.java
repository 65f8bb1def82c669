package app.camera;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RunnableTask extends Lambda implements Function0 {
    public final int id;
    public final Runnable runnable;

    public RunnableTask(Runnable runnable, int id) {
        super(0);
        this.id = id;
        this.runnable = runnable;
    }

    @Override  // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every id runs the wrapped runnable once and returns Unit.INSTANCE, so id never changes the
        // behaviour.
        switch(this.id) {
            case 0:
                this.runnable.run();
                return Unit.INSTANCE;
            case 1:
                this.runnable.run();
                return Unit.INSTANCE;
            default:
                this.runnable.run();
                return Unit.INSTANCE;
        }
    }
}
