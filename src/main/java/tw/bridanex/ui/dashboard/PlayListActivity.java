/*
 * Shows the user's playlists and lets the user create a new one, carrying an episode id into each
 * adapter. onCreate reads the title and episode id from the intent extras, styles the action bar,
 * and, only when AppState.userId is non-empty, attaches a PlayListAdapter and sends a GET to the
 * list API whose replies go to PlayListLoadListener or PlayListErrorListener. The add menu item
 * opens a name dialog whose positive button calls createPlayList, which swaps in a new adapter and
 * sends a GET to the create API handled by the short listeners. Both paths show a loading dialog
 * first and share the requestUrl, adapter and progressDialog fields.
 */
package tw.bridanex.ui.dashboard;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.b.c.g_2;
import c.m.b.c0;

import com.android.volley.Request;
import d.a.c.h_2;
import d.a.c.i_2;

import java.net.URLEncoder;

import app.common.AppState;
import app.mylist.PlayListAdapter;
import app.mylist.PlayListErrorListener;
import app.mylist.PlayListLoadListener;
import app.mylist.ShortPlayListErrorListener;
import app.mylist.ShortPlayListLoadListener;

import tw.bridanex.R;

public class PlayListActivity extends g_2 implements c0.m_2{
    public RecyclerView recyclerView;
    public PlayListAdapter adapter;
    /**
     * Holds the most recently built request URL; createPlayList overwrites the one set in
     * onCreate.
     */
    public String requestUrl = "";
    /**
     * Taken from the "episodeid" extra and handed to every PlayListAdapter this activity creates.
     */
    public String episodeId = "";

    /**
     * Refers only to the latest dialog, since each showLoadingDialog call replaces it with a new
     * one.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);

        //*取得  Data
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("title");
        episodeId = bundle.getString("episodeid");

        //顯示 ActionBar 返回鍵
        u().c(true);
        //設定標題
        ((c.b.c.t) u()).g.setTitle(title);

        ( (c.b.c.t) this.u() ).f.setPrimaryBackground( new ColorDrawable( Color.parseColor("#ffffff") ) );

        //用來判斷何時需要顯示 ActionBar 返回鍵
        p().b(this);



        //RecyclerView 必要的動作,產生一個 RecyclerView 型態的 Object 呼叫方法 findViewById, 並加入剛剛設置的 id
        recyclerView = (RecyclerView) findViewById(R.id.idPlayListRecyclerView);

        // Without a user id the list is neither requested nor given an adapter or layout manager,
        // and no loading dialog is shown.
        if( !AppState.userId.equals("") ) {
            //顯示 loading dialog
            showLoadingDialog();

            adapter = new PlayListAdapter(PlayListActivity.this, "from_activity", episodeId);

            //唯有設定LayoutManager,才能正確顯示list中的元素
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PlayListActivity.this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);

            //建構 API
            String apiUri = getString(R.string.GetPlayListAPI);

            // Stays empty if encoding throws, in which case the request is still sent with an
            // empty userid parameter.
            String userId = "";
            try {
                userId = URLEncoder.encode(AppState.userId, "utf-8");

            } catch (Exception e) {
                Log.i("URLEncoder", e.getMessage());
            }

            // Plain concatenation: the resource string has to end so that "userid=" can follow
            // directly, for example with a question mark.
            requestUrl = apiUri + "userid=" + userId;
            h_2 request = new d.a.c.p.a(
                    Request.Method.GET,
                    requestUrl,
                    null,
                    new PlayListLoadListener(PlayListActivity.this),
                    new PlayListErrorListener(PlayListActivity.this)
            );

            //要求 request 在 time out 的時候不要重試
            request.m_3 = new d.a.c.c_2(
                    0,
                    0,
                    1.0F
            );

            i_2 requestQueue = c.p.g0.a.z(getApplicationContext());
            requestQueue.a(request);
        }
    }

    @Override
    public void e() {
        // Passes true to u().c only while p().K() is above zero, re-evaluated on every call.
        u().c(p().K() > 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_playlist, menu);

        return true;
    }

    //點擊上方菜單欄後的動作
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Home finishes the activity, the add item opens the dialog and is reported as handled by
        // the return after the switch, and any other item goes to the superclass.
        switch (id){
            case android.R.id.home:
                finish();
                return true;

            case R.id.menu_addlist:
                Log.i("menu_addlist", "新增");

                AlertDialog.Builder builder = new AlertDialog.Builder(PlayListActivity.this);
                builder.setTitle("新增播放清單");

                //輸入清單名稱的欄位
                final EditText nameInput = new EditText(PlayListActivity.this);

                //這個屬性是預設顯示 hint ,而不是像以前那種 holder
                nameInput.setHint(R.string.myListInput);

                //不顯示輸入建議
                nameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                builder.setView(nameInput);

                //設定按鈕
                YesOnClickListener okOnClickListener = new YesOnClickListener(nameInput);
                NoOnClickListener cancelClickListener = new NoOnClickListener();

                //設定按鈕的文字
                builder.setPositiveButton("建立",okOnClickListener);
                builder.setNegativeButton("取消", cancelClickListener);

                //跳出對話方塊
                builder.show();

                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Reads the field's text only when the positive button is pressed, so the name typed at that
     * moment is the one used.
     */
    private class YesOnClickListener implements DialogInterface.OnClickListener{

        EditText nameInput;
        public YesOnClickListener( EditText editText) {
            this.nameInput = editText;
        }

        /**
         * Only an exactly empty name is skipped; the text is not trimmed, so a single space still
         * creates a playlist.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Log.i("輸入的名稱：", nameInput.getText().toString());

            //沒有輸入名稱則不動作
            if( !nameInput.getText().toString().equals("") ) {
                //建立新增播放清單
                createPlayList(nameInput.getText().toString());
            }
        }
    }

    /**
     * Cancelling only closes the dialog; no request is sent and the list is left untouched.
     */
    private class NoOnClickListener implements DialogInterface.OnClickListener{
        @Override
        public void onClick(DialogInterface dialog, int which) {
            //什麼都不動作
            dialog.cancel();
        }
    }

    /**
     * A new adapter instance replaces the current one before the request is sent, so the view no
     * longer uses the adapter made in onCreate.
     */
    private void createPlayList(String name) {

        //啟用 dialog
        showLoadingDialog();

        //重新建立清單的 adapter
        adapter = new PlayListAdapter(PlayListActivity.this, "from_activity", episodeId);

        //唯有設定LayoutManager,才能正確顯示list中的元素
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PlayListActivity.this, LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setAdapter(adapter);

        //建構 API
        String apiUri = getString(R.string.SetPlayListAPI);

        // Both values share one try: if encoding the user id throws, userId stays empty and the
        // name is sent unencoded.
        String userId = "";
        try {
            userId = URLEncoder.encode(AppState.userId, "utf-8");

            name = URLEncoder.encode(name, "utf-8");

        } catch (Exception e) {
            Log.i("URLEncoder", e.getMessage());
        }

        // Example: user "a b" and name "My List" give apiUri + "userid=a+b&name=My+List", since
        // URLEncoder turns spaces into plus signs; the trailing + "" adds nothing.
        requestUrl = new StringBuilder().append(apiUri)
                                        .append("userid=")
                                        .append(userId)
                                        .append("&name=")
                                        .append(name)
                                        .toString() + "";

        // Replies go to the short listeners, not to the ones used when the list is first loaded in
        // onCreate.
        h_2 request = new d.a.c.p.a(
                Request.Method.GET,
                requestUrl,
                null,
                new ShortPlayListLoadListener(PlayListActivity.this),
                new ShortPlayListErrorListener(PlayListActivity.this)
        );

        //要求 request 在 time out 的時候不要重試
        request.m_3 = new d.a.c.c_2(
                0,
                0,
                1.0F
        );

        i_2 requestQueue = c.p.g0.a.z(getApplicationContext());
        requestQueue.a(request);
    }

    /**
     * Each call creates and shows a new dialog without dismissing an earlier one;
     * setCancelable(true) lets the user close it with the back key.
     */
    public void showLoadingDialog(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }
}
