/*
 * Tests ActionSheetBuilder on a Robolectric activity and JsonFetcher against the stub
 * BackendServer. The sheet test taps item and cancel views directly. The fetcher test checks the
 * parsed answer, the POST request line, and an empty result while the server is down.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;
import tw.bridanex.R;

/** The item sheet (ActionSheetBuilder, ItemClickListener, DismissListener) and JsonFetcher. */
@RunWith(RobolectricTestRunner.class)
public class CommonCodeTest {

    @Test
    public void sheetHandsTheTappedPositionOnAndCancelOnlyCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> chosen = new ArrayList<>();
        ActionSheetBuilder sheet = new ActionSheetBuilder(activity).setTitle("分享")
                .addItem("複製連結", 7, chosen::add)
                .addItem("刪除", 8, chosen::add);
        sheet.show();
        assertTrue(sheet.dialog.isShowing());
        assertEquals("分享", sheet.titleView.getText().toString());
        // Rows are added to container in addItem order, so child 1 is the second item.
        TextView second = (TextView) sheet.container.getChildAt(1);
        assertEquals("刪除", second.getText().toString());
        second.performClick();
        // The listener receives the row's position, 1, not the 8 given to addItem, and the dialog
        // closes after the tap.
        assertEquals(List.of(1), chosen);
        assertFalse(sheet.dialog.isShowing());

        sheet.show();
        ViewGroup whole = (ViewGroup) sheet.scrollView.getParent();
        // The cancel view is the last child of the scroll view's parent. Tapping it closes the
        // dialog without calling any item listener, so chosen is unchanged.
        whole.getChildAt(whole.getChildCount() - 1).performClick();
        assertFalse(sheet.dialog.isShowing());
        assertEquals(List.of(1), chosen);
    }

    @Test
    public void fetcherPostsAndParsesTheAnswer() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        String url = RuntimeEnvironment.getApplication().getString(R.string.GetSearchAPI)
                + "q=" + URLEncoder.encode("故事", "utf-8") + "&type=author";
        JSONObject answer = new JsonFetcher().fetchJson(url);
        assertEquals("故事工作室", answer.getJSONArray("data").getJSONObject(0).getString("Name"));
        // The fetch goes out as a POST with the query left in the URL.
        assertTrue(BackendServer.requests().get(0).startsWith("POST /api/GetSearchAPI?"));
        BackendServer.stop();
        try {
            assertEquals(0, new JsonFetcher().fetchJson(url).length()); // no answer, and not the last one
        } finally {
            // Restarted in finally so later tests find the server running even if the assertion
            // fails.
            BackendServer.start();
        }
    }
}
