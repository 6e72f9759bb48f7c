/*
 * Checks CoroutineServiceLoader's two service iterators. The first exception handler registers
 * under CoroutineExceptionHandler.Key. The first main dispatcher factory builds a dispatcher that
 * posts work to the main Looper instead of running it on the spot.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Collections;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The coroutine services for Android, the main-thread dispatcher and the exception pre-handler. */
@RunWith(RobolectricTestRunner.class)
public class CoroutineServiceLoaderTest {

    @Test
    public void givesAMainLooperDispatcherAndAnExceptionHandler() {
        CoroutineExceptionHandler handler = (CoroutineExceptionHandler) CoroutineServiceLoader.exceptionHandlers().next();
        assertSame(CoroutineExceptionHandler.Key, handler.getKey());

        MainDispatcherFactory factory = (MainDispatcherFactory) CoroutineServiceLoader.dispatcherFactories().next();
        MainCoroutineDispatcher main = factory.createDispatcher(Collections.emptyList());
        boolean[] ran = {false};
        // dispatch only queues the block, so it has not yet run while Robolectric's main looper is
        // paused.
        main.dispatch(EmptyCoroutineContext.INSTANCE, () -> ran[0] = true);
        assertFalse(ran[0]);
        // Running the queued main-thread tasks executes the dispatched block.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);
    }
}
