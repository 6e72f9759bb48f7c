/*
 * Shows the first banner entry of a JSON array in the fragment's adImage view. It passes the
 * entry's AppImg string to a chain that also takes DiskCacheStrategy.ALL and a CenterCrop and ends
 * at adImage. It then sizes the view from the stored screen width and, on a tap, builds an
 * ACTION_VIEW intent from the Click link and hands it to fragment.L0. Nothing happens until run is
 * called, and an empty array leaves the view untouched.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.AppState;
import tw.bridanex.R;
import tw.bridanex.ui.home.Tab1Fragment;

public class BannerLoader implements  Runnable{
    public final Tab1Fragment fragment;
    public final JSONArray array;
    public BannerLoader(Tab1Fragment fragment, JSONArray array) {
        this.fragment=fragment;
        this.array=array;
    }
    @Override
    public void run() {
        int screenWidthPixels = AppState.screenWidth;

        // Only element 0 is used, so any further banners in the array never appear.
        if(this.array.length()>0){
            try {
                JSONObject jsonObject=this.array.getJSONObject(0);
                String link=jsonObject.getString("Click");
                // The suffix starts with '&', so the Click value has to carry a query string
                // already; for example "x?id=5" becomes "x?id=5&os=android".
                link+="&os=android";

                // The anonymous click listener below captures this final copy, because link itself
                // is reassigned above.
                final String finalLink=link;

                d.c.a.b_2.e(fragment.adImage)
                        .m(jsonObject.getString("AppImg"))
                        .d(DiskCacheStrategy.ALL)
                        .a(new d.c.a.p.e_2()
                                .j(R.mipmap.ic_launcher)
                                .f()
                                .p(new CenterCrop(), true))
                        .w(fragment.adImage);


                // Width keeps 20 pixels off the screen width, and height is a third of the screen
                // width, so a 1080-pixel screen gives 1060 by 360.
                fragment.adImage.getLayoutParams().width = screenWidthPixels-20;

                fragment.adImage.getLayoutParams().height=screenWidthPixels/3;
                fragment.adImage.requestLayout();

                fragment.adImage.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       Intent i=new Intent();
                       i.setAction(Intent.ACTION_VIEW);
                       i.setData(Uri.parse(finalLink));
                       fragment.L0(i);
                   }
               });
            } catch (Exception ex) {
                // A missing Click key stops setup before the image is loaded, and a missing AppImg
                // key stops it before sizing. Either error is only printed.
                ex.printStackTrace();
            }
        }
    }
}
