/*
 * Runnable that turns the first entry of an ads JSON array into a full-window dialog. It reads
 * four string fields from that entry and asks the fragment's globalValue.recordAdView whether to
 * go on. If so, it inflates customview, loads AppImg into the image view and wires two taps. The
 * close text only dismisses, while the image first opens the Click link, if there is one, and then
 * dismisses. Every JSON or view failure is caught and printed, so a bad entry shows nothing.
 */
package app.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import org.json.JSONArray;
import org.json.JSONObject;

import tw.bridanex.R;
import tw.bridanex.ui.home.Tab1Fragment;

/**
 * Shows a full-window ad dialog for the first entry of the ads array when globalValue.recordAdView
 * allows it.
 */
public class AdDialogTask implements Runnable {

    public final JSONArray ads;
    public final Tab1Fragment fragment;

    public AdDialogTask(Tab1Fragment fragment, JSONArray ads) {
        this.fragment = fragment;
        this.ads = ads;
    }

    @Override
    public void run() {
        // Entries after index 0 are ignored, and an empty array does nothing.
        if (this.ads.length() > 0) {
            try {
                JSONObject item = this.ads.getJSONObject(0);

                // getString throws when a key is missing, so all four fields must be present or
                // the catch below skips the dialog.
                String url = item.getString("GUID");
                String appImg = item.getString("AppImg");
                String click = item.getString("Click");
                String delayMins = item.getString("DelayMins");
                // An empty GUID never shows an ad, whatever recordAdView would return.
                if (!url.equals("") && this.fragment.globalValue.recordAdView(url, appImg, click, delayMins)) {

                    // The visible area of the fragment's window sets the dialog's minimum size, so
                    // the dialog fills the space the window can show.
                    Rect rectangle = new Rect();
                    Window window = fragment.l().getWindow();
                    window.getDecorView().getWindowVisibleDisplayFrame(rectangle);

                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.o(), R.style.CustomAlertDialog);

                    final ViewGroup viewGroup = fragment.L.findViewById(android.R.id.content);
                    final View dialogView = LayoutInflater.from(fragment.o()).inflate(R.layout.customview, viewGroup, false);

                    // At 1 the minimum size equals the whole visible frame: a 1080 by 2200 frame
                    // gives a 1080 by 2200 minimum.
                    float ratio = 1;
                    dialogView.setMinimumWidth((int) (rectangle.width() * ratio));
                    dialogView.setMinimumHeight((int) (rectangle.height() * ratio));
                    dialogView.setFitsSystemWindows(true);
                    builder.setView(dialogView);

                    AlertDialog alertDialog = builder.create();

                    TextView closeView = dialogView.findViewById(R.id.txtClose);
                    // alertDialog is captured by both tap listeners, so it has to be created
                    // before they are attached.
                    closeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });

                    final ImageView imgView = (ImageView) dialogView.findViewById(R.id.adImgView);
                    d.c.a.g_2<Drawable> requestBuilder = (d.c.a.g_2) d.c.a.b_2.e(imgView).m(appImg).d(DiskCacheStrategy.ALL);
                    d.c.a.p.a options = (d.c.a.p.e_2) new d.c.a.p.e_2().j(R.mipmap.ic_launcher);
                    // CENTER_INSIDE downsampling with a CenterInside transformation fits the whole
                    // image inside the view without cropping.
                    d.c.a.p.a transformedOptions = options.q(DownsampleStrategy.CENTER_INSIDE, new CenterInside());
                    transformedOptions.C = true;
                    requestBuilder.a(transformedOptions).w(imgView);

                    // Width is the screen width minus 20 pixels, and height keeps the screen's
                    // height-to-width ratio. For 1080 by 2340 pixels the ratio is about 2.167,
                    // giving 1060 by 2296.
                    int imageWidth = window.getWindowStyle().getResources().getDisplayMetrics().widthPixels;
                    double imgRatio=(window.getWindowStyle().getResources().getDisplayMetrics().heightPixels)/(double)(imageWidth);
                    imgView.getLayoutParams().width = imageWidth - 20;
                    imgView.getLayoutParams().height = (int)(imgRatio * (imageWidth - 20));
                    imgView.requestLayout();

                    imgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // An empty Click value skips the link and only dismisses.
                            if(!click.equals("")){
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");

                                // The suffix is appended as plain text, so a Click of x?id=7
                                // becomes x?id=7&os=android.
                                String url = click + "&os=android";
                                Uri content_url = Uri.parse(url);

                                intent.setData(content_url);
                                fragment.L0(intent);
                            }
                            alertDialog.dismiss();
                        }
                    });

                    alertDialog.show();
                }
            } catch (Exception e) {
                // Any failure, from JSON parsing to inflation, ends the task with only this
                // printed trace.
                e.printStackTrace();
            }
        }
    }
}
