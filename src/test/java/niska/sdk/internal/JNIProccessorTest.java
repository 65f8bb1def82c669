package niska.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.function.IntBinaryOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.AppContextHolder;

/** Frames given to the processor as the program gives them come back too dark, too blurred or as a mark. */
@RunWith(RobolectricTestRunner.class)
public class JNIProccessorTest {
    private static ImageHolder frame(IntBinaryOperator grey) {
        int[] pixels = new int[64 * 48];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xff000000 | grey.applyAsInt(i % 64, i / 64) * 0x010101;
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, 64, 48, Bitmap.Config.ARGB_8888);
        return (ImageHolder) Proxy.newProxyInstance(ImageHolder.class.getClassLoader(), new Class<?>[]{ImageHolder.class},
                (proxy, method, args) -> method.getName().equals("hasBitmap") ? Boolean.TRUE
                        : method.getName().equals("getBitmap") ? bitmap : null);
    }

    @Test
    public void judgesDarkFlatAndTexturedFrames() {
        AppContextHolder.contextRef = new WeakReference<>(RuntimeEnvironment.getApplication());
        JNIProccessor processor = JNIProccessor.getInstance();

        JNIProccessor.ProcessorOutput dark = processor._1(frame((x, y) -> (x + y) % 2 * 30), true, false);
        assertEquals("TooDark", dark.markStatus);
        assertFalse(dark.markDetected);

        JNIProccessor.ProcessorOutput flat = processor._1(frame((x, y) -> 128), true, false);
        assertEquals("TooBlur", flat.markStatus);
        assertFalse(flat.markDetected);

        JNIProccessor.ProcessorOutput mark = processor._1(frame((x, y) -> (x / 8 + y / 8) % 2 * 200 + 40), true, false);
        JNIProccessor.ProcessorOutput same = processor._1(frame((x, y) -> (x / 8 + y / 8) % 2 * 200 + 40), true, false);
        JNIProccessor.ProcessorOutput other = processor._1(frame((x, y) -> x < 32 ? (x / 4) % 2 * 200 + 40 : 60), true, false);
        assertTrue(mark.markDetected);
        assertEquals(1, mark.result);
        assertNotNull(mark.markID);
        assertEquals(mark.markID, same.markID);
        assertNotEquals(mark.markID, other.markID);
        assertNotEquals(mark.getUUID(), same.getUUID());
    }
}
