/*
 * Opens a course's PDF in the MyWebView screen under the title 課程內容, or shows a long toast when
 * the course's Pdf field is empty. The course JSON is the record that ClassDetailCallback captured
 * when it attached this listener.
 */
package app.corp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.MyWebView;

public class PdfOpenClickListener implements View.OnClickListener {
    public final ClassDetailCallback owner;
    public final JSONObject course;

    @Override
    public void onClick(View view) {
        ClassDetailCallback owner = this.owner;

        try {
            // A record without a Pdf key throws JSONException, which is only logged, so the tap
            // then shows nothing.
            if (course.getString("Pdf").equals("")) {
                Toast.makeText(owner.fragment.o(), "此課程未上傳課程內容PDF檔案", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(owner.fragment.o(), MyWebView.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "課程內容");
                // The page URL is the fixed viewer prefix followed directly by the Pdf value.
                bundle.putString("url", "https://docs.google.com/viewer?url=" + course.getString("Pdf"));
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                owner.fragment.o().startActivity(intent);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    public PdfOpenClickListener(ClassDetailCallback owner, JSONObject course) {
        this.owner = owner;
        this.course = course;
    }
}
