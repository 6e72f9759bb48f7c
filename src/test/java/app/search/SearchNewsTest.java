/*
 * Tests search launched from the home toolbar and the news tab. The search helper clicks the
 * action bar's image buttons, waits for SearchFragment and its menu item, and submits the query.
 * The results arrive in four pager pages in a fixed order (shows, episodes, authors, playlists),
 * which the tests index directly. Checks cover results loaded from the stub backend, results
 * opening their detail fragments, dialogs closing when the user leaves early or the backend is
 * down, and a news row opening its article.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.auth.WebViewFragment;
import app.common.AppState;
import app.news.NewsFragment;
import stub.backend.BackendServer;
import tw.bridanex.AppTestSupport;
import tw.bridanex.MainActivity;
import tw.bridanex.R;

/** Search from the home toolbar, and the news tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchNewsTest {

    @BeforeClass
    public static void backend() {
        AppTestSupport.startBackend();
    }

    @Before
    public void reset() {
        BackendServer.reset();
        // defaultKeyword is static and would otherwise carry a keyword set by an earlier test into
        // this one.
        AppState.defaultKeyword = "";
    }

    @Test
    public void typedQueryReloadsTheFourTabsAndResultsOpen() {
        MainActivity main = AppTestSupport.startMain();
        FragmentManager fm = main.getSupportFragmentManager();
        SearchFragment search = search(main, "故事");
        ShowSearchFragment shows = (ShowSearchFragment) search.pagerAdapter.fragments.get(0);
        EpisodeSearchFragment episodes = (EpisodeSearchFragment) search.pagerAdapter.fragments.get(1);
        AuthorSearchFragment authors = (AuthorSearchFragment) search.pagerAdapter.fragments.get(2);
        PlaylistSearchFragment lists = (PlaylistSearchFragment) search.pagerAdapter.fragments.get(3);
        // All four pages load independently, so the wait covers each of them before any result is
        // checked.
        AppTestSupport.waitFor(() -> shows.gridView.getAdapter() != null && authors.gridView.getAdapter() != null
                && episodes.adapter.getItemCount() > 0 && lists.playlistAdapter.getItemCount() > 0);
        assertEquals(List.of("14", "15", "17"), shows.ids);
        assertEquals(List.of("504"), authors.ids);
        assertEquals("小熊找月亮", episodes.episodes.get(0).name);
        assertEquals("大同的故事單", lists.playlistAdapter.items.get(0).name);

        // a show opens its page, an author the author page, a playlist its episodes
        shows.gridView.performItemClick(null, 0, 0);
        AppTestSupport.waitFor(() -> fm.findFragmentByTag("showDataFragment") != null);
        // Popping the back stack returns to the search before the next result is opened.
        fm.popBackStack();
        authors.gridView.performItemClick(null, 0, 0);
        AppTestSupport.waitFor(() -> fm.findFragmentByTag("authorDataFragment") != null);
        fm.popBackStack();
        // The pop is asynchronous, so the playlist row is clicked only once the search is visible
        // again.
        AppTestSupport.waitFor(() -> search.isVisible());
        RecyclerView listRows = lists.recyclerView;
        AppTestSupport.waitFor(() -> listRows.getChildCount() > 0);
        listRows.getChildAt(0).performClick();
        // A playlist result replaces the content of frame_layout with its episodes fragment.
        AppTestSupport.waitFor(() -> fm.findFragmentById(R.id.frame_layout) instanceof app.mylist.PlayListEpisodeFragment);
    }

    /** Leaving the search before its answers arrive: the pages that are gone take them without a crash. */
    @Test
    public void leavingBeforeTheAnswersArrive() {
        MainActivity main = AppTestSupport.startMain();
        SearchFragment search = search(main, "故事");
        ShowSearchFragment shows = (ShowSearchFragment) search.pagerAdapter.fragments.get(0);
        AuthorSearchFragment authors = (AuthorSearchFragment) search.pagerAdapter.fragments.get(2);
        main.bottomNav.setSelectedItemId(R.id.navigation_news);
        // Executing the navigation at once removes the search pages before their answers land.
        // Those answers must then be taken without a crash, and the dialogs still closed.
        main.getSupportFragmentManager().executePendingTransactions();
        AppTestSupport.waitFor(() -> !shows.progressDialog.isShowing() && !authors.progressDialog.isShowing());
    }

    /** A search that gets no answer closes every tab's dialog and says so. */
    @Test
    public void failedSearchClosesTheDialogs() {
        MainActivity main = AppTestSupport.startMain();
        // Stopped so that all four page requests fail; the finally block restarts the backend for
        // other tests.
        BackendServer.stop();
        try {
            SearchFragment search = search(main, "故事");
            List<?> pages = search.pagerAdapter.fragments;
            AppTestSupport.waitFor(() -> !((ShowSearchFragment) pages.get(0)).progressDialog.isShowing()
                    && !((EpisodeSearchFragment) pages.get(1)).progressDialog.isShowing()
                    && !((AuthorSearchFragment) pages.get(2)).progressDialog.isShowing()
                    && !((PlaylistSearchFragment) pages.get(3)).progressDialog.isShowing());
            // Four toasts, one for each page's failed request.
            assertEquals(4, ShadowToast.shownToastCount());
        } finally {
            BackendServer.start();
        }
    }

    /** Taps the home toolbar's search icon and submits the query in the search field. */
    public static SearchFragment search(MainActivity main, String query) {
        FragmentManager fm = main.getSupportFragmentManager();
        Toolbar bar = main.findViewById(androidx.appcompat.R.id.action_bar);
        // Every ImageButton in the toolbar is clicked, since the search icon is not looked up by
        // id here.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        // The action_search item exists only once the search menu has been inflated, so both
        // conditions are waited for.
        AppTestSupport.waitFor(() -> fm.findFragmentByTag("SearchFragment") != null
                && bar.getMenu().findItem(R.id.action_search) != null);
        ((SearchView) bar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, true);
        return (SearchFragment) fm.findFragmentByTag("SearchFragment");
    }

    @Test
    public void newsTabListsArticlesAndOpensOne() {
        MainActivity main = AppTestSupport.startMain();
        FragmentManager fm = main.getSupportFragmentManager();
        main.bottomNav.setSelectedItemId(R.id.navigation_news);
        AppTestSupport.waitFor(() -> fm.findFragmentByTag("newsFragment") != null
                && ((NewsFragment) fm.findFragmentByTag("newsFragment")).gridView.getAdapter() != null);
        GridView grid = ((NewsFragment) fm.findFragmentByTag("newsFragment")).gridView;
        assertEquals(3, grid.getAdapter().getCount());
        // The adapter builds row 1 directly, so its text is read without waiting for the grid to
        // lay out its children.
        View row = grid.getAdapter().getView(1, null, grid);
        assertEquals("親子故事徵稿", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("2024-03-15", ((TextView) row.findViewById(R.id.txtDesc)).getText().toString());
        row.performClick();
        AppTestSupport.waitFor(() -> fm.findFragmentByTag("MyWebViewFragment") != null);
        WebViewFragment page = (WebViewFragment) fm.findFragmentByTag("MyWebViewFragment");
        // Only the ending of thisUrl is checked, so whatever the app puts before the article path
        // does not matter here.
        assertTrue(page.getArguments().getString("thisUrl").endsWith("/9002"));
    }
}
