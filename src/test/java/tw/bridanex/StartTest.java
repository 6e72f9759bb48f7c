/*
 * Drives the app from its launcher activity into the main screen under Robolectric with native
 * graphics, against the stub backend started once for the class. The test checks that the splash
 * starts MainActivity and finishes. It then waits for the home fragment's progress dialog to close
 * and lets the delayed loaders run. Next it gathers the text of every TextView in the window to
 * check each feed section, and finally renders the window into a PNG under target. layOut must run
 * before the tree is read or drawn, and texts reads what that layout produced.
 */
package tw.bridanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import stub.backend.BackendServer;
import tw.bridanex.ui.home.Tab1Fragment;

/** S1: the launcher screen opens MainActivity with the home tab, which shows its feed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartTest {

    /**
     * Runs once before any test of the class, so every test here shares one running backend.
     */
    @BeforeClass
    public static void backend() {
        AppTestSupport.startBackend();
    }

    @Test
    public void splashOpensMainWithTheHomeFeed() throws Exception {
        // Robolectric plays no audio: every source prepares at once and lasts three minutes
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        // setup() drives the splash through create, start and resume, so the activity it launched
        // is already recorded on its shadow.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building MainActivity from the recorded intent keeps whatever extras the splash put on
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The home fragment is added after setup returns, so its tag is polled for before the cast
        // below; a direct lookup could still return null.
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("Tab1Fragment") != null);
        Tab1Fragment home = (Tab1Fragment) main.getSupportFragmentManager().findFragmentByTag("Tab1Fragment");
        // Requiring a non-null dialog first keeps the wait from passing before the feed request
        // has even started.
        AppTestSupport.waitFor(() -> home.progressDialog != null && !home.progressDialog.isShowing());
        // the feed's loaders run 300 ms after the answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(main.getSupportActionBar().isShowing());

        View root = main.getWindow().getDecorView();
        // The tree is laid out before it is walked so the recycler views have bound their rows and
        // their text views exist to be read.
        layOut(root);
        String shown = texts(root, new StringBuilder()).toString();
        assertTrue(shown, shown.contains("本週推薦"));      // first subject row
        assertTrue(shown, shown.contains("晨間文學時光"));  // a show of that row
        assertTrue(shown, shown.contains("Morning Greetings")); // one of the newest episodes (最新上架)
        assertTrue(shown, shown.contains("編輯精選"));      // a playlist section
        assertEquals(2, home.adapter.getCount());          // both banners in the slider
        assertEquals("At the Cafe", main.controller.currentEpisode().name); // queued in the mini player

        // let the images arrive (Glide loads on its own threads, the slider 300 ms after binding)
        for (int i = 0; i < 40; i++) {
            // Both clocks are needed: the real sleep gives background image threads time, and the
            // simulated idle delivers their results and the slider's delayed post; 40 rounds make
            // 2 s simulated and at least 1 s real.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        layOut(root);

        // 1080x1920 matches layOut and the 360x640 dp screen of the @Config qualifiers at the
        // xxhdpi factor of 3.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start-screen.png");
        // Creates target when it is missing so the stream can open; the stream is closed by
        // try-with-resources.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    /** Lays the window out as a 1080x1920 phone screen. */
    private static void layOut(View root) {
        // EXACTLY specs force the decor view to the full screen size whatever its content asks
        // for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Depth-first walk that appends each TextView's text and a newline in tree order; buttons
     * count too, as they extend TextView. It returns the same builder so the caller can chain
     * toString.
     */
    private static StringBuilder texts(View view, StringBuilder into) {
        if (view instanceof TextView) {
            into.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }
}
