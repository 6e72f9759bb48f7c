/*
 * Opens an item's PDF in MyWebView through the Google Docs viewer, or shows a long toast when the
 * item's "Pdf" value is empty.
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
 * Click handler for pdf thing
 */
public class PdfClickListener implements View.OnClickListener {
    public final FileInfoResponseListener host;
    public final JSONObject item;

    public PdfClickListener(FileInfoResponseListener host, JSONObject item)
    {
        this.host = host;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        try {
            String pdfUrl = this.item.getString("Pdf");
            if (pdfUrl.equals("")) {
                // An empty string means no file is attached, so no screen is opened.
                Toast.makeText(this.host.owner.o(), "未上傳PDF檔案", Toast.LENGTH_LONG).show();
            } else {
                Intent i = new Intent(this.host.owner.o(), MyWebView.class);
                Bundle b = new Bundle();
                b.putString("title", "課程內容");
                // The raw PDF address is appended after "url=", so the viewer page receives it as
                // that query value.
                b.putString("url", "https://docs.google.com/viewer?url=" + pdfUrl);
                i.putExtras(b);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.host.owner.o().startActivity(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
