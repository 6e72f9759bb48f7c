/*
 * Parses the author request's JSON into the waiting AuthorDataFragment. Each entry of data sets
 * the description, name and cover image, and the cover's current drawable then picks the header
 * background. Each entry of item becomes a ShowItem in the fragment's adapter. It writes straight
 * into the fragment's public fields and views, so the fragment's W must already have run. A
 * JSONException from any missing key is caught once at the end, which skips everything after the
 * failing read, including the list refresh and the screen-view log.
 */
package app.corp.model;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.palette.graphics.Palette;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.AppState;
import app.home.ShowItem;
import tw.bridanex.R;

public class AuthorResponseListener implements d.a.c.j_2.b_2 {

    public final AuthorDataFragment fragment;
    public final ImageView coverView;

    @Override
    public void a(Object result) {
        JSONObject response = (JSONObject) result;
        try {
            JSONArray dataArray = response.getJSONArray("data");
            // Each data entry overwrites the same fields, so with several entries the last one
            // wins. With none, the title and description keep their layout text.
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject o = dataArray.getJSONObject(i);
                // 取出符合資料名稱的資料
                if(o.getString("HtmlDesc")!=null && !(o.getString("HtmlDesc").equals(""))) {
                    fragment.description=o.getString("HtmlDesc");
                }else{
                    fragment.description=o.getString("Description");
                }

                fragment.authorName=o.getString("Name");
                fragment.titleView.setText(fragment.authorName);
                fragment.descView.setText(Html.fromHtml(fragment.description));
                // LinkMovementMethod lets taps on links inside the rendered HTML be followed.
                fragment.descView.setMovementMethod(LinkMovementMethod.getInstance());

                // Centre-crops, then rounds the corners with radius 20; the launcher icon resource
                // is passed to j.
                d.c.a.p.e_2 options = (d.c.a.p.e_2) ((d.c.a.p.e_2) ((d.c.a.p.e_2) new d.c.a.p.e_2()
                        .j(R.mipmap.ic_launcher).f())
                        .p(new CenterCrop(), true))
                        .p(new RoundedCorners(20), true); //圓角

                d.c.a.b_2.e(coverView) //使用上下文
                        .m(o.getString("Img")) //加載圖片地址
                        .a(options)
                        .w(coverView); //顯示圖片的ImageView

            }
            RelativeLayout mainlayout=(RelativeLayout) fragment.rootView.findViewById(R.id.mainlayout);
            try {
                // The BitmapDrawable cast throws when the view holds another drawable type or
                // none. Any exception here switches to the fixed gradient below.
                Drawable drawable = coverView.getDrawable();
                Bitmap mBitmap = ((BitmapDrawable) drawable).getBitmap();
                // Use generate() method to return the palette asynchronously
                new Palette.Builder(mBitmap)
                        .generate(new PaletteGradientListener(this, mainlayout));
            }catch(Exception e){
                // Fallback background: a top-to-bottom gradient from black to white.
                int color1 = c.i.c.a.getColor(fragment.o(), R.color.black);
                int color2 = c.i.c.a.getColor(fragment.o(), R.color.white);
                mainlayout.getBackground().setAlpha(150);
                mainlayout.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                                color1, color2})
                );
            }

            // Shows are appended to the adapter's existing items, so a second response would add
            // them again.
            JSONArray itemArray = response.getJSONArray("item");
            for (int i = 0; i < itemArray.length(); i++) {
                JSONObject o = itemArray.getJSONObject(i);
                ShowItem item=new ShowItem();

                item.id=o.getString("ID");
                item.name=o.getString("Name");
                item.img=o.getString("Img");
                item.description="最新一集："+o.getString("Description");
                // These two reads keep nothing, yet a missing Author or Orders key still ends the
                // parse through the JSONException handler.
                o.getString("Author");
                o.getString("Orders");
                fragment.adapter.items.add(item);

            }
            // Called once, after every item has been added, rather than once per item.
            fragment.adapter.a_4.b();
            // Logs the screen under a fixed label joined with authorName, which stays null if data
            // held no entries.
            AppState.logScreenView(fragment.o(),"主講介紹-"+fragment.authorName,"authorDataFragment");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public AuthorResponseListener(AuthorDataFragment fragment, ImageView coverView) {
        this.fragment=fragment;
        this.coverView= coverView;
    }
}
