/*
 * On a click, reads Pdf from the JSON object captured when the detail response arrived. An empty
 * value shows a long toast. Any other value starts MyWebView with a Bundle holding a title and a
 * viewer URL built from it. Both paths use the fragment reached through holder.
 */
package app.corp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.MyWebView;

/**
 * Opens the item's Pdf through the document viewer in a web view, or shows a toast when Pdf is the
 * empty string.
 */
public class ClassPlayPdfClickListener implements View.OnClickListener {

    public final JSONObject json;

    public final ClassBeforeResponseListener holder;

    public ClassPlayPdfClickListener(ClassBeforeResponseListener holder, JSONObject json) {
        this.holder = holder;
        this.json = json;
    }

    @Override
    public void onClick(View view) {

        String strPdf = "";

        try {

            // getString returns the value's text form, so a JSON null or a number under Pdf is not
            // the empty string and goes to the viewer.
            strPdf = json.getString("Pdf");

            if (strPdf.equals("")) {
                Toast.makeText(holder.fragment.o(), "未上傳PDF檔案", Toast.LENGTH_LONG).show();
            } else {
                Intent intent;
                intent = new Intent(holder.fragment.o(), MyWebView.class);
                final Bundle bundle = new Bundle();
                bundle.putString("title", "課程內容");
                // Pdf is appended without URL-encoding, so a '&' or '#' inside it would end the
                // url parameter early.
                bundle.putString("url", "https://docs.google.com/viewer?url=" + json.getString("Pdf"));
                intent.putExtras(bundle);
                // FLAG_ACTIVITY_NEW_TASK starts MyWebView in a new task, which Android also
                // requires when the starting context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                holder.fragment.o().startActivity(intent);
            }

        } catch (JSONException e) {
            // A missing Pdf key ends up here, and nothing is shown to the user.
            e.printStackTrace();
        }
    }
}
