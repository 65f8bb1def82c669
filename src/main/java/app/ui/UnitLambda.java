/*
 * Adapter through which each notification arriving via vc.l_2 causes a DeviceInfoPublisher
 * refresh; the action number only decides which argument type is expected.
 */
package app.ui;

/**
 * Single-argument callback that calls publisher.update() for every action and returns kotlin.Unit.INSTANCE. The
 * value itself is never used.
 */
public final class UnitLambda extends kotlin.jvm.internal.Lambda<Object> implements vc.l_2 {
    /**
     * Actions 3, 4 and 7 expect a Boolean and every other value a String; any number outside 0 to
     * 7 falls into the String default.
     */
    public final int action;
    public final DeviceInfoPublisher publisher;

    public UnitLambda(DeviceInfoPublisher deviceInfoPublisher, int i) {
        super(1);
        this.action = i;
        this.publisher = deviceInfoPublisher;
    }

    @Override // vc.l_2
    public final Object k(Object obj) {
        switch (this.action) {
            case 0: {
                // The cast runs before update(), so an argument of the wrong type throws
                // ClassCastException and no update happens, while null passes any cast and still
                // triggers update().
                String str = (String) obj;
                this.publisher.update();
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                String str = (String) obj;
                this.publisher.update();
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                String str = (String) obj;
                this.publisher.update();
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                // A Boolean case works the same way: a String passed here throws before the
                // publisher is called.
                Boolean bool = (Boolean) obj;
                this.publisher.update();
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                Boolean bool = (Boolean) obj;
                this.publisher.update();
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                String str = (String) obj;
                this.publisher.update();
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                String str = (String) obj;
                this.publisher.update();
                return kotlin.Unit.INSTANCE;
            }
            case 7: {
                Boolean bool = (Boolean) obj;
                this.publisher.update();
                return kotlin.Unit.INSTANCE;
            }
            default: {
                String str = (String) obj;
                this.publisher.update();
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
