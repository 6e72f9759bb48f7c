/*
 * Shows the episodes of one playlist and lets rows be swiped away. S reads the playlist id and
 * name from the argument Bundle, and W sets the toolbar title to that name. When AppState.userId
 * is non-empty, W shows a progress dialog, binds an empty episodes list to a NowPlayAdapter and
 * sends a GET request. EpisodeListLoadListener or EpisodeListErrorListener handles the reply, and
 * each one dismisses the dialog. Swipe-left deletes are reported to this fragment as the
 * SwipeDeleteCallback.DeleteListener, and undoPressed is shared with UndoClickListener and
 * UndoSnackbarCallback.
 */
package app.mylist;

import android.app.ProgressDialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;

import bridge.RecyclerView.b0;

import java.util.ArrayList;
import java.util.List;

import app.common.AppState;
import app.home.NowPlayAdapter;
import app.corp.model.Episode;
import tw.bridanex.R;
import tw.bridanex.myGlobalValue;
import c.p.g0.a;

public class PlayListEpisodeFragment extends c.m.b.m_2 implements SwipeDeleteCallback.DeleteListener {

    public RecyclerView recyclerView;

    /**
     * episodes, episodeAdapter and progressDialog are created only in W's non-empty userId branch;
     * with an empty userId they stay null.
     */
    public List<Episode> episodes;
    public NowPlayAdapter episodeAdapter;
    public myGlobalValue app;
    public ProgressDialog progressDialog;

    public FrameLayout frameLayout;

    public String playlistId;
    public String playlistName;

    public String url = "";

    /**
     * UndoClickListener sets this to true. UndoSnackbarCallback reads it when its snackbar goes
     * away to decide whether to call app.setPlayListEpisode with "N".
     */
    public Boolean undoPressed = false;

    public PlayListEpisodeFragment() {

    }

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);

        Bundle arg = this.l;

        // Without arguments, playlistId and playlistName stay null, so the toolbar title is null
        // and the request URL ends in listid=null.
        if ( arg != null ) {
            playlistId = arg .getString("playlistid");
            playlistName = arg .getString("playlistname");
        }
    }

    @Override
    public void V(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean f0(MenuItem item) {
        // menu_editlist only logs, and home calls onBackPressed on l() when it is non-null; both
        // return true, and any other id returns false.
        switch (item.getItemId()) {
            case R.id.menu_editlist: {
                Log.i("menu_editlist", "編輯");
                return true;
            }
            case android.R.id.home: {
                if (l() != null) {
                    l().onBackPressed();
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_play_list_episode, container, false);

        // toolbar
        ((c.b.c.g_2) l())
                .u()
                .d();

        if ( ((c.b.c.g_2) l()).u() != null ) {

            ((c.b.c.t) ((c.b.c.g_2) l()) .u()).g
                    .setTitle(playlistName);
        }

        // bg color
        ( (c.b.c.t) ((c.b.c.g_2) l()).u() ).f
                .setPrimaryBackground(new ColorDrawable(Color.parseColor("#ffffff")));

        ((c.b.c.g_2) l())
                .u()
                .c(true);

        // The back arrow is tinted black with SRC_ATOP, which keeps the drawable's shape and
        // replaces its color.
        Drawable upArrow = c.i.c.a.getDrawable(l(), R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(c.i.c.a.getColor(l(), R.color.black), PorterDuff.Mode.SRC_ATOP);

        ( (c.b.c.t) ((c.b.c.g_2) l()).u() ).g
                .t(upArrow);

        // fragment 和 actionbar 整合
        this.F0(true);

        app = (myGlobalValue) o().getApplicationContext();

        recyclerView = view.findViewById(R.id.idRecyclerViewVerticalList);

        if ( !AppState.userId.equals("") ) {

            progressDialog = new ProgressDialog(o());
            progressDialog.setMessage("Loading...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(true);
            // Dismissed by EpisodeListLoadListener or EpisodeListErrorListener. Cancelable, so
            // the user can still close it.
            progressDialog.show();

            // The adapter is built with the episodes list that EpisodeListLoadListener later
            // fills.
            episodes = new ArrayList<>();
            episodeAdapter = new NowPlayAdapter(o(), episodes);

            LinearLayoutManager layoutManager = new LinearLayoutManager(o(), LinearLayoutManager.VERTICAL, false);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(episodeAdapter);

            // 取得連結
            url = H(R.string.GetPlayListEpisodeAPI ) + "listid=" + playlistId;

            d.a.c.i_2 queue = a.z( l().getApplicationContext() );

            d.a.c.h_2 jsonObjectRequest;
            // Success replies go to EpisodeListLoadListener and errors to
            // EpisodeListErrorListener. Both dismiss progressDialog, so it must be shown before
            // the request is queued.
            jsonObjectRequest = new d.a.c.p.a(
                    Request.Method.GET, url, null,
                    new EpisodeListLoadListener(this),
                    new EpisodeListErrorListener(this) );
            jsonObjectRequest.m_3 = new d.a.c.c_2(0, 0, 1f);

            queue.a(jsonObjectRequest);

        }

        frameLayout = (FrameLayout) view.findViewById(R.id.frameLayout_layout);

        // swipe to delete
        SwipeDeleteCallback touchHelperCallback = new SwipeDeleteCallback(0, ItemTouchHelper.LEFT, PlayListEpisodeFragment.this);
        c.u.b.o itemTouchHelper = new c.u.b.o(touchHelperCallback);
        itemTouchHelper.i(recyclerView);

        // swipe with no action
        c.u.b.o itemTouchHelper2 = new c.u.b.o(new c.u.b.o.g_2( 0, 13 ) {
            @Override
            public boolean j(RecyclerView recyclerView, b0 viewHolder, b0 target) {
                return false;
            }

            @Override
            public void l(b0 viewHolder, int direction) {

            }

            @Override
            public void h(Canvas c, RecyclerView recyclerView, b0 viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.h(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

            }
        });
        itemTouchHelper2.i(recyclerView);

        return view;
    }
}
