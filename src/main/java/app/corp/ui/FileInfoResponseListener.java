/*
 * Fills a CorpFileFragment from a file-info JSON response. When "result" is true, the first "data"
 * element sets the PDF, content and zoom click handlers. It then adds one song through addSong, or
 * collapses the play row when "Title" is empty, and loads "ImgMain" into the WebView. When it is
 * false, a no-data dialog is shown and the play row collapses. A JSONException is printed and
 * skips the rest, and no loading dialog is dismissed here.
 */
package app.corp.ui;

import android.graphics.drawable.Drawable;
import android.webkit.WebSettings;

import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.R;

public class FileInfoResponseListener implements d.a.c.j_2.b_2 {

    public final CorpFileFragment owner;

    public FileInfoResponseListener(CorpFileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object response) {
        JSONObject jObject = (JSONObject)response;
        try {
            boolean result = jObject.getBoolean("result");
            if(result){
                JSONObject item = jObject.getJSONArray("data").getJSONObject(0);
                // The handlers are set before the title check, so they stay attached even if a
                // later getString throws.
                owner.pdfLabel.setOnClickListener(new PdfClickListener(this, item));
                owner.contentLabel.setOnClickListener(new ContentClickListener(this));

                // A missing "Title" key throws instead of collapsing the row, and it also skips
                // the WebView setup below.
                if(!item.getString("Title").equals("")){
                    String title = item.getString("Title");
                    String img = item.getString("Img");
                    String mp3 = item.getString("Mp3");
                    String duration = item.getString("Duration");
                    item.getString("Description");
                    owner.addSong(title, img, mp3, duration, item.getString("Views"));
                } else {
                    owner.playLayout.getLayoutParams().height = 0;
                    owner.playLayout.requestLayout();
                }

                WebSettings webSettings = owner.webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setAllowContentAccess(true);
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                webSettings.setDomStorageEnabled(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);

                owner.webView.setWebViewClient(new PageWebViewClient(this));
                String url = item.getString("ImgMain");
                owner.webView.loadUrl(url);

                owner.zoomLabel.setOnClickListener(new CorpFileClickListener(this, item));

            } else {
                // Only the play row is collapsed here, and the WebView and click handlers keep
                // whatever state they had.
                Drawable image = owner.D().getDrawable(R.drawable.msg_info);
                owner.appGlobal.showDialog("尚無資料!", image, owner.o());
                owner.playLayout.getLayoutParams().height = 0;
                owner.playLayout.requestLayout();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
