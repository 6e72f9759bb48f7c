/*
 * Turns a JSON array of news articles into one grid row per article, each with a rounded cover
 * image, a title and a publish date. The row count is the array length, so row positions and array
 * indexes match. getView builds each row from the article at its position and adds a click handler
 * that passes that position to itemClickListener. The owner assigns itemClickListener after
 * creating the adapter.
 */
package app.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import d.c.a.p.e_2;

import org.json.JSONArray;
import org.json.JSONException;

import tw.bridanex.R;

public class NewsAdapter extends BaseAdapter {

    public final Context context;
    public final JSONArray articles;
    public final LayoutInflater inflater;

    public NewsAdapter(Context context, JSONArray articles) {

        this.context = context;
        this.articles=articles;
        this.inflater = LayoutInflater.from(context);
    }

   public int getCount(){ return articles.length();};

    public Object getItem(int position){return null;};
   public long getItemId(int position){return 0;};

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public View getView(final int position, View convertView, final ViewGroup parent) {

        String publishDate="";
        String title="";

        // A new row view is inflated on every call; convertView is not reused.
        final View item = inflater.inflate(R.layout.newsgridview_item, null);
        final ImageView articleImage = item.findViewById(R.id.imageView);
        final TextView txtTitle = item.findViewById(R.id.txtTitle);
        final TextView txtDesc = item.findViewById(R.id.txtDesc);

        // The image options turn disk caching off, pass the launcher icon to two option calls, and
        // apply a center crop before 60-pixel rounded corners.
        d.c.a.p.a<e_2> options = new e_2()
                .j(R.mipmap.ic_launcher)
                .d(DiskCacheStrategy.NONE)
                .e(R.mipmap.ic_launcher)
                .p(new CenterCrop(),true)
                .p(new RoundedCorners(60),true)
        ;

        // Keys are read in the order IntroImage, ArticleID, Publish, Title, and the first missing
        // key throws and skips the rest. An article without IntroImage therefore shows an empty
        // title and date, and one without Publish also loses its title.
        try {
            d.c.a.b_2
                    .d(context)
                    .m(articles.getJSONObject(position).getString("IntroImage"))
                    .a(options)
                    .w(articleImage);

            articles.getJSONObject(position).getString("ArticleID");
            publishDate=articles.getJSONObject(position).getString("Publish");
            title=articles.getJSONObject(position).getString("Title");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Resources resources =context.getResources();
        DisplayMetrics metrics =resources.getDisplayMetrics();
        int iWidth = metrics.widthPixels/1;
        // The image is as wide as the screen minus 50 pixels, so a 1080-pixel-wide screen gives
        // 1030, and its height is capped at 200 pixels.
        articleImage.getLayoutParams().width = iWidth-50;
        articleImage.setMaxHeight(200);

        // The title goes into txtTitle and the date goes into txtDesc.
        txtTitle.setText(title);
        txtDesc.setText(publishDate);

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if( context ==null)return;
                // Nothing happens when there is no context or when the click did not come from
                // this row's own view.
                if( !v.equals(item) ) return;

                try {
                    // A JSONException thrown by the listener, such as a missing ArticleID in
                    // ArticleClickListener, is printed and swallowed.
                    itemClickListener.onItemClick(position,v);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        return item;
    }


    //----- item clicked
    public interface OnItemClickListener {
        void onItemClick(int position, View view) throws JSONException;
    }

    /**
     * NewsFragment.populateNews assigns this right after setAdapter, and it must be set before any
     * row is clicked.
     */
    public OnItemClickListener itemClickListener;

}
