/*
 * Shows the replies to one message and lets the user post a new reply, within a view whose
 * design_bottom_sheet is stretched to full height. On create it reads the message and class ids
 * from the arguments, shows a loading dialog and queues a request for the reply list. The send
 * button URL-encodes the user id and the message and queues a post request, then clears the field
 * and hides the keyboard. Taps anywhere else on the root view only hide the keyboard. showMessages
 * rebuilds the list from a JSON array into the shared messages list, and the action-bar home item
 * triggers the activity's back handling.
 */
package app.corp.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.AppState;
import c.b.c.g_2;
import c.b.c.t;
import d.a.c.c_2;
import d.a.c.h_2;
import d.a.c.i_2;
import tw.bridanex.R;

public class CorpMessageFragment extends d.f.a.c.i.e_2 {
    public static final int DEFAULT_VALUE = 0;

    public String messageId;
    public String classId;

    public ProgressDialog loadingDialog;
    public RecyclerView messageList;

    public Button sendButton;
    public EditText messageEdit;

    public MessageAdapter messageAdapter;

    /**
     * This one list instance is handed to each new MessageAdapter, and showMessages clears and
     * refills it in place, so the adapter always reads the current items.
     */
    public List<MessageItem> messages = new ArrayList<MessageItem>();

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            l().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Bundle b = this.l;
        if (b != null) {
            messageId = b.getString("mID");
            classId = b.getString("mClassID");
        }

        // The reply list is requested during creation, before any view exists. The request's
        // listeners receive this fragment so they can act on it later.
        showLoading();

        String url = this.H(R.string.CorpClassMessageReply);
        i_2 queue = c.p.g0.a.z(o());
        // messageId is appended directly after the CorpClassMessageReply string with no separator
        // or encoding.
        h_2 jsonArrayRequest = new d.a.c.p.a(0, url + messageId, null,
                new ReplyListResponseListener(this),new ReplyListErrorListener(this));
        jsonArrayRequest.m_3 = new c_2(0, 0, 1.0F);
        queue.a(jsonArrayRequest);
    }

    @Override
    public void X() {
        J = true;
    }

    @Override
    public void m0() {
        J = true;

        ((g_2)l()).u().d();
        c.b.c.a actionBar=((g_2)l()).u();
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        ((t)actionBar).f.setPrimaryBackground(colorDrawable);
        ((g_2)l()).u().c(true);
        Drawable backArrow = c.i.c.a.getDrawable(l(),R.drawable.abc_ic_ab_back_material);
        backArrow.setColorFilter(c.i.c.a.getColor(l(), R.color.black), PorterDuff.Mode.SRC_ATOP);
        ((t)((g_2)l()).u()).g.t(backArrow);

        F0(true);

    }

    @Override
    public void o0() {
        super.o0();
        // When m0 is non-null, the view with id design_bottom_sheet inside it is set to
        // MATCH_PARENT height.
        if (m0 != null) {
            View bottomSheet = m0.findViewById(R.id.design_bottom_sheet);
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        View view = L;
        // Posting defers BottomSheetHeightRunnable until the root view has been attached and laid
        // out.
        view.post(new BottomSheetHeightRunnable(view));
    }

    /**
     * Each call creates and shows a new dialog and overwrites loadingDialog, so only the most
     * recent dialog is reachable through the field.
     */
    public void showLoading(){
        loadingDialog = new ProgressDialog(o());
        loadingDialog.setMessage("Loading...");
        loadingDialog.setIndeterminate(false);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_corpmessage, container, false);

        TextView headText=(TextView)view.findViewById(R.id.txthead);

        messageList = (RecyclerView) view.findViewById(R.id.idMessage);
        sendButton=(Button)view.findViewById(R.id.buttonSend);
        messageEdit=(EditText)view.findViewById(R.id.editMessage);

        // The same listener serves both the send button and the root view, so it branches on which
        // view was clicked.
        View.OnClickListener ocl = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.equals(sendButton)){
                    // An empty field returns early, so no dialog is shown and no request is sent.
                    if(messageEdit.getText().toString().equals("")){
                        return;
                    }
                    String message=messageEdit.getText().toString();
                    showLoading();

                    String url = H(R.string.NewCorpClassMessageReply);
                    String userId = "";

                    // If encoding throws, message is reset to "" and the request is still sent;
                    // userId stays "" when its own encoding was the call that failed.
                    try {
                        userId= URLEncoder.encode(AppState.userId, "utf-8");
                        message = URLEncoder.encode(message, "utf-8");
                    } catch (Exception e) {
                        Log.i("URLEncoder", e.getMessage());
                        message = "";
                    }
                    // For example, messageId "5", classId "2", userId "u1" and the text "hi there"
                    // give "id=5&classid=2&userid=u1&message=hi+there", because URLEncoder turns
                    // the space into "+".
                    String urlTotal = url +"id="+ messageId + "&classid="+ classId + "&userid="+ userId + "&message="+ message+"";
                    i_2 queue = c.p.g0.a.z(o());

                    h_2 jsonArrayRequest = new d.a.c.p.a(0, urlTotal, null,
                            new ReplyPostResponseListener(CorpMessageFragment.this),new ReplyPostErrorListener(CorpMessageFragment.this));

                    jsonArrayRequest.m_3 = new c_2(0, 0, 1.0F);
                    queue.a(jsonArrayRequest);
                    // The field is cleared as soon as the request is queued, without waiting for
                    // the post to succeed.
                    messageEdit.setText("");
                    hideKeyboard(CorpMessageFragment.this);
                }
                if(!v.equals(sendButton)){
                    hideKeyboard(CorpMessageFragment.this);
                }
            }
        };
        sendButton.setOnClickListener(ocl);
        view.setOnClickListener(ocl);

        return view;
    }

    @Override
    public boolean f0(MenuItem item) {
        // Only android.R.id.home is consumed; every other item returns false so it can be handled
        // elsewhere.
        switch (item.getItemId()) {
            default:
                return false;
            case android.R.id.home:
                if (l() != null) {
                    l().onBackPressed();
                }
                return true;
        }
    }

    public static void hideKeyboard(CorpMessageFragment corpMessageFragment){
        View view =corpMessageFragment.L;

        // L is null before the view is created or after it is destroyed, and in that case nothing
        // is done.
        if(view !=null) {
            InputMethodManager imm = (InputMethodManager) corpMessageFragment.l().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showMessages(CorpMessageFragment corpMessageFragment, JSONArray jsonArray) throws JSONException {
        JSONObject jsonObject;

        // The adapter and layout manager are recreated on every call, and the adapter wraps the
        // same messages list that is cleared on the next line.
        corpMessageFragment.messageAdapter = new MessageAdapter(corpMessageFragment.o(), corpMessageFragment.messages);
        corpMessageFragment.messages.clear();
        LinearLayoutManager layoutManager = new LinearLayoutManager(corpMessageFragment.o(), RecyclerView.VERTICAL, false);
        corpMessageFragment.messageList.setLayoutManager(layoutManager);
        corpMessageFragment.messageList.setAdapter(corpMessageFragment.messageAdapter);
        // A missing key makes getString throw JSONException out to the caller. The items added so
        // far stay in the list, and the adapter call after the loop is skipped.
        for (int i=0;i<jsonArray.length();i++){
            jsonObject = jsonArray.getJSONObject(i);
            MessageItem item = new MessageItem();
            item.id = jsonObject.getString("ID");
            item.classId = jsonObject.getString("ClassID");
            item.userId = jsonObject.getString("UserID");
            item.userName = jsonObject.getString("UserName");
            item.createTime = jsonObject.getString("CreateTime");
            item.message = jsonObject.getString("Message");
            item.userImg = jsonObject.getString("UserImg");
            corpMessageFragment.messages.add(item);
        }
        corpMessageFragment.messageAdapter.a_4.b();
    }
}
