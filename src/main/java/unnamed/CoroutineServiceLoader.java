package unnamed;

import j.a.d0;
import j.a.l2.n;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

public final class CoroutineServiceLoader {

   public static Iterator exceptionHandlers() {
      try {
         return Arrays.asList(new d0[]{new AndroidExceptionPreHandler()}).iterator();
      } catch (Throwable e) {
         throw new ServiceConfigurationError(e.getMessage(), e);
      }

   }


   public static Iterator dispatcherFactories() {
      try {
         return Arrays.asList(new n[]{new AndroidDispatcherFactory()}).iterator();
      } catch (Throwable e) {
         throw new ServiceConfigurationError(e.getMessage(), e);
      }

   }

}
