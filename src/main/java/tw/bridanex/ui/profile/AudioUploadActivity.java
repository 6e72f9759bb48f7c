/*
 * Collects a show name, title and description for a recording whose path arrives in the "mp3"
 * intent extra, then posts them with the file as a multipart request. onCreate reads the extra,
 * builds a File from the path part of the parsed Uri, styles the bar with a white back arrow, the
 * path as a white title and a dark background, registers itself through p().b, and wires the send
 * button. A click checks the three fields in order and stops at the first empty one with a toast.
 * Otherwise it shows a progress dialog, builds the request with userid, the fields and the file,
 * and queues it. The reply closes the dialog and, when the body is exactly "true", also ends the
 * activity.
 */
package tw.bridanex.ui.profile;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import c.b.c.g_2;
import c.b.c.t;
import c.m.b.c0;

import com.android.volley.Request;
import d.a.c.i_2;
import d.a.c.j_2;
import com.android.volley.toolbox.MultiPartRequest;
import com.android.volley.toolbox.SimpleMultiPartRequest;

import app.common.AppState;

import java.io.File;

import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

public class AudioUploadActivity extends g_2 implements c0.m_2 {

    public myGlobalValue globalValue;
    public Button sendButton;
    public EditText showField;
    public EditText titleField;
    public EditText descField;
    /**
     * The raw string from the "mp3" extra; it is shown as given in the bar title and parsed as a
     * Uri to find the file.
     */
    public String mp3Path;
    public ProgressDialog progressDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_upload);

        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so this activity expects to be
        // started with the mp3 extra set.
        mp3Path = extras.getString("mp3");
        Uri contentUri = Uri.parse(mp3Path);
        final File file = new File(contentUri.getPath());
        Log.i("錄音檔",mp3Path);

        Drawable upArrow = c.i.c.a.getDrawable(this, R
                .drawable
                .abc_ic_ab_back_material);
        upArrow
                .setColorFilter(c.i.c.a.getColor(this, R
                        .color
                        .white), PorterDuff.Mode.SRC_ATOP);
        ((t) u()).g.t(upArrow);
        u().c(true);//逆回home回手機的上一頁

        c.b.c.a actionBar = u();
        // The path is wrapped in a font tag so Html.fromHtml renders it white on the dark bar
        // background set below.
        Spanned titleName= Html.fromHtml("<font color='#ffffff'>"+mp3Path+"</font>");
        ((t) actionBar).g.setTitle(titleName);

        actionBar = u();
        ColorDrawable drawable = new ColorDrawable(Color.parseColor("#232325"));
        ((t) actionBar).f.setPrimaryBackground(drawable);
        p().b(this);
        globalValue = (myGlobalValue) getApplicationContext();

        sendButton = findViewById(R.id.btnSend);
        showField = findViewById(R.id.edit_show);
        titleField = findViewById(R.id.edit_title);
        descField = findViewById(R.id.edit_desc);

        sendButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Checks run in the order show, title, description, and only the first empty field
                // is reported. Text made of spaces counts as filled, because only an exact empty
                // string is rejected.
                if(showField.getText().toString().equals(""))
                    Toast.makeText(globalValue.getApplicationContext(), "請輸入節目名稱", Toast.LENGTH_SHORT).show();
                else if(titleField.getText().toString().equals(""))
                    Toast.makeText(globalValue.getApplicationContext(), "請輸入錄音檔標題", Toast.LENGTH_SHORT).show();
                else if(descField.getText().toString().equals(""))
                    Toast.makeText(globalValue.getApplicationContext(), "請輸入簡介", Toast.LENGTH_SHORT).show();
                else{

                    // A new dialog is made on each valid click and kept in the field, so the
                    // callbacks below dismiss the one for the latest send.
                    progressDialog = new ProgressDialog(AudioUploadActivity.this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(true);
                    progressDialog.show();

                    // The upload address comes from the UploadAudioAPI string resource.
                    String url = getString(R.string.UploadAudioAPI);

                    Log.i("上傳前取得檔案", String.valueOf(file));
                    // A POST request whose success callback receives the reply as an Object and
                    // casts it to String.
                    final MultiPartRequest multipartRequest = new SimpleMultiPartRequest(Request.Method.POST,url, new j_2.b_2() {
                        @Override
                        public void a(Object response) {
                            String s = (String) response;
                            Log.d("Response", s);
                            //進行其他動作
                            if(s.equals("true")) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(),"上傳完成",Toast.LENGTH_LONG).show();
                                finish();
                            }
                           // 此方法運行於主執行緒
                            progressDialog.dismiss();
                        }
                    }, new j_2.a() {
                        // On failure the exception message is shown in a toast and the dialog is
                        // closed; the form keeps its text.
                        @Override
                        public void a(d.a.c.n.g_2 exception) {
                            // 進行錯誤階段
                            // getMessage()可取得錯誤訊息
                            Toast.makeText(getApplicationContext(),exception.getMessage(),Toast.LENGTH_LONG).show();
                             progressDialog.dismiss();
                        }
                    });

                    // userid is read from AppState at click time, not in onCreate.
                    multipartRequest.addMultipartParam("userid","text/plain",AppState.userId);
                    //show節目名稱 title錄音檔標題 desc簡介
                    String show  = showField.getText().toString();
                    multipartRequest.addMultipartParam("show","text/plain",show);

                    String title  = titleField.getText().toString();
                    multipartRequest.addMultipartParam("title","text/plain",title);

                    String desc = descField.getText().toString();
                    multipartRequest.addMultipartParam("desc","text/plain",desc);

                    if(!file.equals("")) {
                        String audioFile = String.valueOf(file);
                        // The file goes under the part name mp3, named by the path string of the
                        // File built in onCreate.
                        multipartRequest.addFile("mp3",audioFile);
                    }

                    i_2 requestQueue = c.p.g0.a.z(getApplicationContext());
                    requestQueue.a(multipartRequest);


                }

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
