/*
 * Supplies fixed one-element iterators of coroutine services: an Android exception pre-handler and
 * an Android main-dispatcher factory. Any Throwable raised while building either list is rethrown
 * as a ServiceConfigurationError that keeps the original message and cause.
 */
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

public final class CoroutineServiceLoader {

   public static Iterator exceptionHandlers() {
      try {
         return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
      } catch (Throwable e) {
         throw new ServiceConfigurationError(e.getMessage(), e);
      }

   }


   public static Iterator dispatcherFactories() {
      try {
         return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
      } catch (Throwable e) {
         throw new ServiceConfigurationError(e.getMessage(), e);
      }

   }

}
