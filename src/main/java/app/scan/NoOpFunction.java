/*
 * Function object of arity one that accepts an IdentifierStatus and returns Unit without doing
 * anything else; INSTANCE is the shared copy.
 */
package app.scan;

import wc.i_2;

public final class NoOpFunction extends kotlin.jvm.internal.Lambda<Object> implements vc.l_2 {

    public static final NoOpFunction INSTANCE = new NoOpFunction(1);

    public NoOpFunction(int arity) {
        super(arity);
    }

    @Override
    public final Object k(Object p1) {
        IdentifierStatus it = (IdentifierStatus) p1;
        i_2.f("it", it);
        return kotlin.Unit.INSTANCE;
    }
}
