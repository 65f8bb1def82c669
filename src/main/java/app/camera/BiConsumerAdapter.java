package app.camera;

import java.util.function.BiConsumer;
import kotlin.jvm.internal.Lambda;

/**
 * Every kind forwards both arguments unchanged to target, which must be a KeyMatchSetter or the
 * cast throws.
 */
public final class BiConsumerAdapter implements BiConsumer {

    public final Lambda target;

    public final int kind;

    public BiConsumerAdapter(Lambda lambda, int i) {
        this.kind = i;
        this.target = lambda;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ((KeyMatchSetter) this.target).invoke(obj, obj2);
                return;
            case 1:
                ((KeyMatchSetter) this.target).invoke(obj, obj2);
                return;
            default:
                ((KeyMatchSetter) this.target).invoke(obj, obj2);
                return;
        }
    }
}
