/*
 * Inflates every file under src/main/res/layout with the app theme and gathers the failures, so
 * one run reports all broken layouts instead of stopping at the first. Files are matched to
 * R.layout fields by name, and the folder is found from user.dir, so the test must run from the
 * module folder.
 */
package tw.bridanex;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every layout the app ships inflates with the app's theme, so no screen fails on its views. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        List<String> failed = new ArrayList<>();
        String[] files = new File(System.getProperty("user.dir"), "src/main/res/layout").list();
        for (String file : files) {
            // Drops the ".xml" suffix; a name with no matching R.layout field makes getField
            // throw, and that is recorded like any other failure.
            String name = file.substring(0, file.length() - ".xml".length());
            try {
                LayoutInflater.from(context).inflate(R.layout.class.getField(name).getInt(null),
                        new FrameLayout(context), false);
            } catch (Exception | Error e) {
                failed.add(name + ": " + e);
            }
        }
        // Comparing against an empty list makes a failure print every failed layout with its
        // exception.
        assertEquals(new ArrayList<String>(), failed);
    }
}
