// Bridge: shrunk name for androidx.core.view.ViewCompat. Field a = its generated-view-id counter
// (sNextGeneratedId), read from the real class.
package c.i.j;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.core.view.ViewCompat;

public class q {

    /**
     * This is ViewCompat's own counter object, read by reflection; a missing field fails class
     * loading.
     */
    public static final AtomicInteger a = nextGeneratedId();

    private static AtomicInteger nextGeneratedId() {
        try {
            Field field = ViewCompat.class.getDeclaredField("sNextGeneratedId");
            field.setAccessible(true);
            return (AtomicInteger) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
