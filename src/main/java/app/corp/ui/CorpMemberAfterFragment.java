/*
 * Shows one class, fetched by the "thisTitle" argument, with up to two playable items and a
 * message list where the user can post. S shows the progress dialog and queues the class request.
 * CorpMemberAfterResponseListener then fills the image, the play rows and the messages through the
 * static helpers here, so W must have bound those views before the response arrives. A play button
 * writes its playlist to the TNowPlay table and hands it to the activity's controller. The send
 * button posts a message, and that response redraws the list.
 */
package app.corp.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.AppState;
import app.common.DatabaseHelper;
import app.corp.model.Episode;
import tw.bridanex.MainActivity;
import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

public class CorpMemberAfterFragment extends c.m.b.m_2 {

    public ImageView mainImage;
    public TextView headTitle;
    public TextView subTitle;
    public LinearLayout playLayout1,playLayout2;
    /**
     * Also becomes the id of every Episode the two add helpers build, so both playlists carry the
     * class title rather than a per-episode id.
     */
    public String classTitle;
    //layout 1
    public ImageView playImage1;
    public TextView playTitle1;
    public TextView playViews1;
    public ImageButton playButton1;
    //layout 2
    public ImageView playImage2;
    public TextView playTitle2;
    public TextView playViews2;
    public ImageButton playButton2;

    public RecyclerView messageList;
    public MessageAdapter messageAdapter;
    public Button sendButton;
    public EditText messageInput;

    /**
     * Each list is appended to by one add helper and never cleared here, so a second response
     * would add a second entry.
     */
    public List<Episode> playlist1 = new ArrayList<Episode>();
    public List<Episode> playlist2 = new ArrayList<Episode>();

    /**
     * showMessages clears and refills this list in place rather than assigning a new one.
     */
    public List<MessageItem> messages = new ArrayList<MessageItem>();

    /**
     * Holds the dialog from the latest showLoading call, and the response listeners dismiss it
     * through this field.
     */
    public ProgressDialog progressDialog;
    /**
     * Null until a play button is clicked. Each click creates a new helper and closes it after the
     * inserts.
     */
    public DatabaseHelper dbHelper = null;

    public CorpMemberAfterFragment() {
        // Required empty public constructor
    }

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        myGlobalValue appcontext = (myGlobalValue)this.o().getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            l().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // classTitle comes from the "thisTitle" argument. It is appended encoded to both request
        // URLs.
        Bundle args = this.l;
        if(args!=null){
            classTitle = args.getString("thisTitle");
        }
        // The encoded title follows H's result with no separator. A null classTitle makes
        // Uri.encode return null, so the text "null" is appended.
        String url = H(R.string.CorpGetClassAfter)+Uri.encode(classTitle);
        // Shown before queueing, so the dialog is in place when CorpMemberAfterResponseListener
        // dismisses it.
        showLoading();
        // The response goes to CorpMemberAfterResponseListener and errors go to
        // IgnoreErrorListener.
        d.a.c.h_2 request = new d.a.c.p.a(0, url, null,
                new CorpMemberAfterResponseListener(this), new IgnoreErrorListener(this));
        // request retry policy
        request.m_3 = new d.a.c.c_2(0, 0, 1.0F);
        d.a.c.i_2 queue = c.p.g0.a.z(o());
        queue.a(
                request
        );

    }

    @Override
    public void X() {
        J = true;
    }

    @Override
    public void m0() {
        J = true;
        ((c.b.c.g_2)l()).u().d();
        c.b.c.a sa = ((c.b.c.g_2)l()).u();
        ((c.b.c.t) sa).f.setPrimaryBackground(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ((c.b.c.g_2)l()).u().c(true);
        Drawable upArrow = c.i.c.a.getDrawable(l(), R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(c.i.c.a.getColor(l(), R.color.black), PorterDuff.Mode.SRC_ATOP);
        ((c.b.c.t)((c.b.c.g_2)l()).u()).g.t(upArrow);

        F0(true);

    }

    @Override
    public void o0() {
        J = true;
    }

    /**
     * Creates a new cancelable dialog on each call, so the user can close it with back before a
     * response arrives.
     */
    public void showLoading() {
        progressDialog = new ProgressDialog(o());
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * Rebuilds the message list from a JSON array. Each call attaches a new adapter and a vertical
     * LinearLayoutManager, then clears messages and refills it from eight string fields per
     * element. A missing key throws JSONException midway, which leaves the elements read so far in
     * the list and skips notifyDataSetChanged. messageList must already be bound by W.
     */
    public static void showMessages(CorpMemberAfterFragment fragment, JSONArray messageArray) throws JSONException {
        fragment.messageAdapter = new MessageAdapter(fragment.o(), fragment.messages);
        fragment.messages.clear();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(fragment.o(), LinearLayoutManager.VERTICAL,false);
        fragment.messageList.setLayoutManager(mLayoutManager);
        fragment.messageList.setAdapter(fragment.messageAdapter);

        for (int i = 0; i < messageArray.length(); i++) {
            JSONObject item=messageArray.getJSONObject(i);
            MessageItem message = new MessageItem();
            message.id = item.getString("ID");
            message.classId = item.getString("ClassID");
            message.userId = item.getString("UserID");
            message.userName = item.getString("UserName");
            message.createTime = item.getString("CreateTime");
            message.message = item.getString("Message");
            message.userImg = item.getString("UserImg");
            message.num = item.getString("Num");

            fragment.messages.add(message);
        }
        fragment.messageAdapter.notifyDataSetChanged();
    }

    /**
     * Adds one Episode to playlist1 and shows it in the first play row. Only title, img, mp3 and
     * duration come from the arguments, with title also filling description and htmlDesc; the
     * other fields are set to "". The views argument is only displayed, after a listen-count
     * label, while the stored views field stays empty.
     */
    public static void addFirstPlayItem(CorpMemberAfterFragment fragment, String title, String img, String mp3, String duration, String views) {
        Episode item = new Episode();
        item.id = fragment.classTitle;
        item.name =  title;
        item.img =  img;
        item.mp3 =  mp3;
        item.duration = duration;
        item.description =  title;
        item.htmlDesc = title;
        item.buildDate =  "";
        item.views =  "";
        item.showName =  "";
        item.author =  "";
        item.isPlay =  "";
        item.showId = "";
        item.showImg = "";

        fragment.playlist1.add(item);

        d.c.a.p.e_2 options = (d.c.a.p.e_2) ((d.c.a.p.e_2) ((d.c.a.p.e_2) new d.c.a.p.e_2()
                .j(R.mipmap.ic_launcher).f())
                .p(new CenterCrop(), true)).p(new RoundedCorners(20), true);

        d.c.a.b_2.e(fragment.playImage1).m(img).a(options).w(fragment.playImage1);
        fragment.playTitle1.setText(title);
        fragment.playViews1.setText("收聽數："+views);
    }

    /**
     * Same as addFirstPlayItem but for playlist2 and the second row's image, title and views.
     */
    public static void addSecondPlayItem(CorpMemberAfterFragment fragment, String title, String img, String mp3, String duration, String views) {
        Episode item = new Episode();
        item.id = fragment.classTitle;
        item.name =  title;
        item.img =  img;
        item.mp3 =  mp3;
        item.duration = duration;
        item.description =  title;
        item.htmlDesc = title;
        item.buildDate =  "";
        item.views =  "";
        item.showName =  "";
        item.author =  "";
        item.isPlay =  "";
        item.showId = "";
        item.showImg = "";
        fragment.playlist2.add(item);

        d.c.a.p.e_2 options = (d.c.a.p.e_2) ((d.c.a.p.e_2) ((d.c.a.p.e_2) new d.c.a.p.e_2()
                .j(R.mipmap.ic_launcher).f())
                .p(new CenterCrop(), true)).p(new RoundedCorners(20), true);

        d.c.a.b_2.e(fragment.playImage2).m(img).a(options).w(fragment.playImage2);
        fragment.playTitle2.setText(title);
        fragment.playViews2.setText("收聽數："+views);
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_corpmemberafter, container, false);
        mainImage = (ImageView)rootView.findViewById(R.id.mainImageView);
        // The main image spans AppState.screenWidth with a 200:750 height ratio. For example, 1000
        // px wide gives 1000*200/750 = 266 px high, because integer division truncates 266.67.
        int tempWidth = AppState.screenWidth;
        mainImage.getLayoutParams().width = tempWidth;
        mainImage.getLayoutParams().height = tempWidth*200/750;
        mainImage.requestLayout();

        headTitle = (TextView)rootView.findViewById(R.id.txthead);
        subTitle = (TextView)rootView.findViewById(R.id.txthead1);
        TextView headTitle2 = (TextView)rootView.findViewById(R.id.txthead2);
        playLayout1 = (LinearLayout)rootView. findViewById(R.id.LinearPlay);
        playLayout2 = (LinearLayout)rootView. findViewById(R.id.LinearPlay1);
        messageList = (RecyclerView) rootView.findViewById(R.id.idMessage);

        playImage1 = (ImageView)rootView.findViewById(R.id.CorpsongImg1);
        playTitle1 = (TextView)rootView.findViewById(R.id.CorpsongTitle1);
        playViews1 = (TextView)rootView.findViewById(R.id.CorpsongView1);
        playButton1 = (ImageButton) rootView. findViewById(R.id.btnCorpPlay1);

        playImage2 = (ImageView)rootView.findViewById(R.id.CorpsongImg2);
        playTitle2 = (TextView)rootView.findViewById(R.id.CorpsongTitle2);
        playViews2 = (TextView)rootView.findViewById(R.id.CorpsongView2);
        playButton2 = (ImageButton) rootView. findViewById(R.id.btnCorpPlay2);

        // One listener serves both play buttons and picks the playlist by comparing the clicked
        // view.
        View.OnClickListener playOnclick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteTable is called on TNowPlay before the inserts, so the rows written next
                // follow that call.
                dbHelper = new DatabaseHelper(o());
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                dbHelper.deleteTable(db,"TNowPlay");
                // A click from neither button leaves this list empty, so nothing is inserted and
                // an empty list reaches the controller.
                List<Episode> plays = new ArrayList<Episode>();
                if(v.equals(playButton1)){
                    plays = playlist1;
                }
                if(v.equals(playButton2)){
                    plays = playlist2;
                }

                for(int i=0;i<plays.size();i++){
                    Episode episode = plays.get(i);
                    // The 13 bound values follow the column list order, with showId going to
                    // showid, showImg to showimg and htmlDesc to htmldesc.
                    db.execSQL("insert into TNowPlay(id,name,img,mp3,description,buildDate,duration,views,showName,author,showid,showimg,htmldesc) values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
                            new Object[]{episode.id, episode.name, episode.img, episode.mp3, episode.description, episode.buildDate,episode.duration,episode.views,episode.showName,episode.author,episode.showId,episode.showImg,episode.htmlDesc});

                }
                // The helper is closed before the controller call, which receives the in-memory
                // list rather than reading the table.
                dbHelper.close();
                ((MainActivity) o()).controller.playWithOptions(plays,0, true, true, false,
                        false, true);
            }
        };
        playButton1.setOnClickListener(playOnclick);
        playButton2.setOnClickListener(playOnclick);

        sendButton = (Button) rootView.findViewById(R.id.buttonSend);
        messageInput = (EditText) rootView.findViewById(R.id.editMessage);
        View.OnClickListener sendOnclick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored unless the click came from sendButton.
                if(v.equals(sendButton)){
                    Log.i("btnSend",messageInput.getText().toString());
                    // An empty input returns before any dialog or request is created.
                    if (messageInput.getText().toString().equals("")){return;}
                    String msg = messageInput.getText().toString();
                    showLoading();
                    String url = H(R.string.NewCorpClassMessage);
                    String err_msg = "";
                    String userId = "";
                    try {
                        // URLEncoder form-encodes the user id and message as UTF-8, turning a
                        // space into "+". If encoding throws, for example on a null
                        // AppState.userId, msg becomes "", userId keeps what was assigned before
                        // the failure, and the request is still sent.
                        userId = URLEncoder.encode(AppState.userId,"utf-8");
                        msg = URLEncoder.encode(msg,"utf-8");
                    } catch (Exception e) {
                        err_msg = e.getMessage();
                        Log.i("URLEncoder",err_msg);
                        msg = "";
                    }
                    // The "id=" part follows H's result directly. For example, classTitle "A B",
                    // user "u1" and message "hi there" end with
                    // id=A%20B&userid=u1&message=hi+there, because Uri.encode turns the space into
                    // %20.
                    url = url+"id="+Uri.encode(classTitle)+"&userid="+userId+"&message="+msg+"";

                    // MessageResponseListener redraws the message list from the reply, and
                    // CorpMessageErrorListener receives errors.
                    d.a.c.h_2 request = new d.a.c.p.a(0, url, null,
                            new MessageResponseListener(CorpMemberAfterFragment.this),new CorpMessageErrorListener(CorpMemberAfterFragment.this));
                    // request retry policy
                    request.m_3 = new d.a.c.c_2(0, 0, 1.0F);
                    d.a.c.i_2 queue = c.p.g0.a.z(o());
                    queue.a(
                            request
                    );
                    // The input is cleared and the keyboard hidden right after queueing, without
                    // waiting for the reply.
                    messageInput.setText("");
                    View view = l().getCurrentFocus();
                    // getCurrentFocus is null when nothing has focus, and the keyboard can only be
                    // hidden through a focused view's window token.
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager)l().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        };
        sendButton.setOnClickListener(sendOnclick);

        return rootView;

    }

    @Override
    public boolean f0(MenuItem item)   {
        // Only the home item is consumed, and it returns true even when l() is null and no back
        // press is sent.
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            if (l()!=null) {
                l().onBackPressed();
            }
            return true;
        }
        return false;
    }

}
