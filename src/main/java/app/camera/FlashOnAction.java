/*
 * One-argument function that sets a camera Parameters object's flash mode to "on"; FLASH_ON is a
 * shared instance with arity 1 and no state of its own.
 */
package app.camera;

import p.niska.reflection.CommonCamera;

public final class FlashOnAction extends kotlin.jvm.internal.Lambda<Object> implements vc.l_2 {
    public static final FlashOnAction FLASH_ON = new FlashOnAction(1);

    @Override
    public final Object k(Object obj) {
        CommonCamera.Parameters parameters = (CommonCamera.Parameters) obj;
        wc.i_2.f("p", parameters);

        parameters.setFlashMode("on");
        return kotlin.Unit.INSTANCE;
    }

    public FlashOnAction(int arity) {
        super(arity);
    }
}
