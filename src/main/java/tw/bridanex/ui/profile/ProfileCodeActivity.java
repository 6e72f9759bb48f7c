/*
 * Shows the user's own referral code, lets them submit a friend's code, and offers copy and share
 * for their own code. onCreate logs the screen view, asks for the storage permissions when write
 * access is missing, styles the bar, and sends a GET to the GetMemberData address with the user
 * id, handing the reply to ProfileCodeLoadListener and errors to ProfileCodeErrorListener. Sending
 * a friend's code rejects an empty input or one equal to the displayed code, then GETs
 * SetFriendCodeAPI. A result of "true" locks the input, hides the send button and stores the code
 * in the friendcode column of TMember. Copy puts the displayed code on the clipboard and relabels
 * the button for two seconds; share sends the code with a download link as plain text through a
 * chooser.
 */
package tw.bridanex.ui.profile;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;

import c.b.c.g_2;
import c.b.c.t;
import c.m.b.c0;

import com.android.volley.Request;
import d.a.c.h_2;
import d.a.c.i_2;
import d.a.c.j_2;

import app.common.AppState;
import app.profile.ProfileCodeLoadListener;
import app.profile.ProfileCodeErrorListener;

import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

public class ProfileCodeActivity extends g_2 implements c0.m_2 {

    public EditText codeInput;
    /**
     * Holds the user's own code: the send check compares the input against it, and copy and share
     * read it.
     */
    public EditText codeDisplay;
    public Button sendButton;
    public Button copyButton;
    public Button shareButton;
    public myGlobalValue globalValue;
    public ProgressDialog progressDialog;

    /**
     * 取得頁面載入事件
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_code);

        AppState.logScreenView(ProfileCodeActivity.this,"推薦碼","ProfileCodeActivity");

        //取得存儲空間權限
        final String[] perms ={
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // Only WRITE_EXTERNAL_STORAGE is checked, but when it is missing both permissions in perms
        // are requested together under request code 1.
        if (c.i.c.a.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                .PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,perms,1);
        }

        u().c(true);//逆回上一頁
        ((t)u()).g.setTitle("推薦碼");

        c.b.c.a actionBar = u();
        ColorDrawable drawable = new ColorDrawable(Color.parseColor("#ffffff"));
        ((t) actionBar).f.setPrimaryBackground(drawable);
        p().b(this);
        globalValue = (myGlobalValue) getApplicationContext();


        codeInput = findViewById(R.id.editText);
        codeDisplay = findViewById(R.id.editCode);
        sendButton = findViewById(R.id.btnSend);
        copyButton = findViewById(R.id.btnCopy);
        shareButton = findViewById(R.id.btnShare);

        //API讀取會員資料
        String path =  getString(R.string.GetMemberData);
        // The user parameter is joined straight onto the resource text with no separator, so the
        // GetMemberData string has to end where userid=... can follow directly.
        String userParam = "userid="+AppState.userId;

        i_2 queue = c.p.g0.a.z(this);
        // A GET request with no body; its reply and its errors go to listener objects built with
        // this activity.
        h_2 jsr = new d.a.c.p.a(Request.Method.GET, path + userParam, null, new ProfileCodeLoadListener(this), new ProfileCodeErrorListener(this));
        // m_3 is replaced with a new c_2(0,0,1.0F) before queueing; the send request below uses
        // the same values.
        jsr.m_3 = new d.a.c.c_2(0,0,1.0F);
        queue.a(jsr);

        sendButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // An empty input is rejected first, then an input equal to the displayed code, so
                // the user cannot enter their own code. The comparison is exact, so any difference
                // in case or spaces makes the codes count as different.
                if(codeInput.getText().toString().equals(""))
                    Toast.makeText(getApplicationContext(),"請輸入您朋友的推薦碼",Toast.LENGTH_LONG).show();
                else if(codeDisplay.getText().toString().equals(codeInput.getText().toString()))
                    Toast.makeText(getApplicationContext(),"您不能輸入自己的推薦碼",Toast.LENGTH_LONG).show();
                else {

                    progressDialog = new ProgressDialog(ProfileCodeActivity.this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(true);
                    progressDialog.show();

                    String path = getString(R.string.SetFriendCodeAPI);
                    String userParam = "userid=" + AppState.userId;
                    // The code is encoded with Uri.encode and joined with &, so user U typing a b
                    // sends userid=U&code=a%20b.
                    String codeParam = "&code=" + Uri.encode(codeInput.getText().toString());


                    //取得推薦碼資料
                    i_2 queue = c.p.g0.a.z(getApplicationContext());
                    h_2 jsr = new d.a.c.p.a(Request.Method.GET, path + userParam + codeParam, null, new j_2.b_2(){
                        @Override
                        public void a(Object response) {
                            // The reply is cast to JSONObject. A missing result key throws
                            // JSONException, which is printed, and the dialog is still dismissed
                            // after the catch.
                            JSONObject data = (JSONObject)response;
                            // 此方法運行於主執行緒
                            try{
                                // On "true" the input is disabled and the send button hidden, so
                                // the code can be sent only once on this screen. The local TMember
                                // row for the user then gets the friend code.
                                if(data.getString("result").equals("true")) {
                                    Toast.makeText(getApplicationContext(), "存檔成功", Toast.LENGTH_LONG).show();
                                    codeInput.setEnabled(false);
                                    sendButton.setVisibility(View.GONE);
                                    String userId = AppState.userId;
                                    // Read from the field after success; disabling the field just
                                    // above leaves its text as it was.
                                    String friendCode = codeInput.getText().toString();
                                    SQLiteDatabase writableDatabase = globalValue.dbHelper.getWritableDatabase();
                                    // Bound arguments carry the code and user id; if no TMember
                                    // row matches the user id, nothing is updated.
                                    writableDatabase.execSQL("update TMember set friendcode=? where userid=?",
                                            new Object[]{friendCode, userId});
                                    writableDatabase.close();
                                    globalValue.dbHelper.close();
                                }
                                else
                                    Toast.makeText(getApplicationContext(),"您輸入的推薦碼不存在，請確認您的朋友推薦碼",Toast.LENGTH_LONG).show();
                            }
                            catch(JSONException e){
                                e.printStackTrace();
                            }
                            progressDialog.dismiss();
                        }
                    }, new j_2.a(){
                        // A network error closes the dialog and shows the error.
                        @Override
                        public void a(d.a.c.n.g_2 exception) {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), exception.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                    jsr.m_3 = new d.a.c.c_2(0,0,1.0F);
                    queue.a(jsr);
                }
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The text of the displayed code is put on the clipboard as it is at click time.
                ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(codeDisplay.getText());

                copyButton.setText("已複製");
                // The no-argument Handler posts to the thread that creates it, here the main
                // thread of the click, and resets the label 2000 ms later.
                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        copyButton.setText("複製");
                    }}, 2000);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                //分享
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT,"好好聽FM");
                //APP下載網址
                String sharingUrl = getApplicationContext().getString(R.string.DownLoadAppUrl);
                String txt = "您好，邀請您下載好好聽FM，請在『帳號->登入->我的推薦碼』請輸入我的推薦碼：\n";
                // The message is the invitation text, then the displayed code, a newline and the
                // download URL, so code ABC123 sits on its own line just above the link.
                sharingIntent.putExtra(Intent.EXTRA_TEXT,txt+codeDisplay.getText().toString()+"\n"+sharingUrl);

                sharingIntent.setType("text/plain");
                Intent chooser =  Intent.createChooser(sharingIntent, null);
                // The chooser is started from the application context rather than an activity,
                // which requires FLAG_ACTIVITY_NEW_TASK.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(chooser);
            }
        });
    }

    @Override
    public void e() {
        // The up arrow is turned on only while p().K() is above zero.
        u().c(p().K() > 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The home item ends this activity; every other item goes to the superclass.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
