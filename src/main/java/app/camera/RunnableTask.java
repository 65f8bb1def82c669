package app.camera;

import jc.m;
import vc.a_2;
import wc.j;

public final class RunnableTask extends j implements a_2 {
    public final int id;
    public final Runnable runnable;

    public RunnableTask(Runnable runnable, int id) {
        this.id = id;
        this.runnable = runnable;
        super(0);
    }

    @Override  // vc.a_2
    public final Object b() {
        // Every id runs the wrapped runnable once and returns m.a, so id never changes the
        // behaviour.
        switch(this.id) {
            case 0:
                this.runnable.run();
                return m.a;
            case 1:
                this.runnable.run();
                return m.a;
            default:
                this.runnable.run();
                return m.a;
        }
    }
}
