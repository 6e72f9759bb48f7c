/*
 * Shows and sends the messages of one episode, using the title and "episodeid" extras of the
 * launching intent. On creation it binds a MessageAdapter to the shared messages list in a
 * vertical RecyclerView, shows a loading dialog and queues a GET for the list, with
 * MessageListListener and MessageListErrorListener both given this activity. The send button
 * builds a URL-encoded GET query from episode id, user id and text, queues it with a
 * MessageSendListener that keeps the plain text, then clears the input and hides the keyboard.
 * Focusing the input while AppState.userId is empty opens SignUpActivity instead.
 */
package tw.bridanex;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.b.c.g_2;
import c.b.c.t;
import c.m.b.c0;

import com.android.volley.Request;
import d.a.c.h_2;
import d.a.c.i_2;

import app.auth.MessageListErrorListener;
import app.auth.MessageListListener;
import app.auth.MessageSendErrorListener;
import app.auth.MessageSendListener;
import app.common.AppState;
import app.corp.model.MessageAdapter;
import app.core.ui.model.MessageItem;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends g_2 implements c0.m_2 {
    /**
     * Created empty in onCreate and passed to the adapter as the same object, so anything that
     * changes this list through the activity changes what the adapter holds.
     */
    public List<app.corp.model.Message> messages;
    /**
     * Rebuilt on every send, so it holds the URL of the latest send and never the list URL.
     */
    public String requestUrl = "";
    public Button sendButton;
    public EditText messageInput;
    public MessageAdapter adapter;
    public RecyclerView messageList;
    /**
     * Read from the "episodeid" extra; the send path URL-encodes it and the list path appends it
     * as it stands.
     */
    public String episodeId = "";
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        messages = new ArrayList<>();

        // The launching intent must carry extras with "title" and "episodeid", since the bundle is
        // read without a null check.
        Bundle bundle = this.getIntent().getExtras();
        String title = bundle.getString("title");
        episodeId = bundle.getString("episodeid");

        myGlobalValue globals = (myGlobalValue) getApplicationContext();
        u().c(true);
        ((t) u()).g.setTitle(title);
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#ffffff"));
        ((t) u()).f.setPrimaryBackground(colorDrawable);
        p().b(this);

        View.OnClickListener onclick = new View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                if(v.equals(sendButton))
                {
                    Log.i("btnSend", messageInput.getText().toString());
                    // Empty input returns before any dialog or request, so nothing is sent; text
                    // made only of spaces is still sent.
                    if(messageInput.getText().toString().equals("")){return;}
                    String userId = "";
                    String encode_episodeId = "";
                    String encode_message = "";
                    String message = messageInput.getText().toString();
                    // Shown before the request is queued; nothing in this handler dismisses it.
                    showLoadingDialog();

                    String urls = MessageActivity.this.getString(R.string.SetMessageAPI);
                    // UTF-8 encoding keeps spaces, "&" and non-ASCII text from breaking the query;
                    // if any call throws, the values not yet encoded stay "" and the request is
                    // still built and queued.
                    try
                    {
                        userId = URLEncoder.encode(AppState.userId,"utf-8");
                        encode_episodeId = URLEncoder.encode(episodeId,"utf-8");
                        encode_message = URLEncoder.encode(message,"utf-8");
                    }
                    catch (Exception ex){
                        Log.i("URLEncoder",ex.getMessage());

                    }

                    // Nothing is inserted before "episodeid=", so the SetMessageAPI string must
                    // already end with the query separator; with episode "12", user "u1" and text
                    // "hi there" this appends episodeid=12&userid=u1&message=hi+there.
                    requestUrl = urls+"episodeid="+encode_episodeId+"&userid="+userId+"&message="+encode_message+"";
                    // The listener gets the unencoded text, not the encoded query value.
                    MessageSendListener listener = new MessageSendListener(MessageActivity.this,message);


                    i_2 queue = c.p.g0.a.z(getApplicationContext());

                    h_2 request = new d.a.c.p.a(Request.Method.GET, requestUrl,null,listener,new MessageSendErrorListener(MessageActivity.this));
                    request.m_3 = new d.a.c.c_2(0, 0, 1.0F);
                    queue.a(request);
                    // Cleared right after queuing, before any response; the listener keeps its own
                    // copy of the text.
                    messageInput.setText("");
                    // The keyboard is hidden only when some view has focus, because its window
                    // token is needed for the call.
                    View view = MessageActivity.this.getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }

            }
        };

        sendButton =(Button)findViewById(R.id.buttonSend);
        messageInput = (EditText)findViewById(R.id.editMessage);

        sendButton.setOnClickListener(onclick);
        messageInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                {
                    Log.i("editText","點擊");
                    // With an empty user id, focusing the input opens SignUpActivity with a fixed
                    // title extra and then drops focus.
                    if(AppState.userId == "")
                    {
                        Intent intent = new Intent(getBaseContext(),SignUpActivity.class);

                        Bundle bundle = new Bundle();
                        bundle.putString("title", "建立/修改密碼");
                        intent.putExtras(bundle);

                        // Needed because the activity is started from the base context rather than
                        // from this activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getBaseContext().startActivity(intent);
                        messageInput.clearFocus();
                    }
                }
            }
        });


        // A separate dialog from the one the send button shows; this one covers loading the list.
        this.showLoadingDialog();
        messageList = (RecyclerView) findViewById(R.id.idMessage);

        adapter = new MessageAdapter(MessageActivity.this, messages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MessageActivity.this, LinearLayoutManager.VERTICAL, false);
        messageList.setLayoutManager(layoutManager);
        messageList.setAdapter(adapter);
        String url = getString(R.string.GetMessageAPI);
        // The GetMessageAPI string must likewise end with the query separator, since "episodeid="
        // follows it directly.
        url = url+"episodeid="+episodeId+"&memberid="+AppState.userId;
        i_2 queue = c.p.g0.a.z(getApplicationContext());
        MessageListListener listener = new MessageListListener(MessageActivity.this);
        h_2 request = new d.a.c.p.a(Request.Method.GET, url, null,listener,new MessageListErrorListener(this));
        request.m_3 = new d.a.c.c_2(0, 0, 1.0F);
        queue.a(request);
    }

    @Override
    public void e() {
        u().c(p().K() > 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()){
            // The home arrow finishes this activity rather than navigating to a parent.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Each call creates and shows a new dialog and overwrites progressDialog, so only the most
     * recent dialog is reachable through the field.
     */
    public void showLoadingDialog(){
        progressDialog = new ProgressDialog(MessageActivity.this);  // 建立一個ProgressDialog物件
        progressDialog.setMessage("Loading...");  // 設定訊息文字內容

        progressDialog.setIndeterminate(false);  // 設定是否使用不明確的進度  (用於水平進度條)

        progressDialog.setCancelable(true);  // 設定對話盒是否可取消

        progressDialog.show(); // 顯示對話盒
    }

}
