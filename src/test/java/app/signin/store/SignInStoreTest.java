/*
 * Checks that the SignInStore singleton reads the default account from preferences: a stored id,
 * plus that account's JSON under a key ending in the id.
 */
package app.signin.store;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signed-in account kept in preferences. */
@RunWith(RobolectricTestRunner.class)
public class SignInStoreTest {

    @Test
    public void readsTheDefaultAccountKeptInPreferences() {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the static instance makes getInstance build a new store, and the next call must
        // return the same one.
        SignInStore.instance = null;
        SignInStore store = SignInStore.getInstance(app);
        assertSame(store, SignInStore.getInstance(app));
        assertNull(store.getDefaultSignInAccount());

        SharedPreferences prefs = app.getSharedPreferences("com.google.android.gms.signin", 0);
        prefs.edit().putString("defaultGoogleSignInAccount", "1001")
                .putString("googleSignInAccount:1001", "{\"id\":\"1001\",\"email\":\"a@b.tw\"}").commit();
        assertNotNull(store.getDefaultSignInAccount());

        // Text that is not valid JSON yields null instead of throwing.
        prefs.edit().putString("googleSignInAccount:1001", "not json").commit();
        assertNull(store.getDefaultSignInAccount());
    }
}
