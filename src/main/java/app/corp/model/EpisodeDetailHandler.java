/*
 * Applies a show-detail JSON reply to its ShowDetailFragment. Each object in "data" fills the
 * show's name, author, description, price, sale flags and links, and sets which buttons are
 * visible. The sale fields are written to AppState, where EpisodeAdapter and EpisodeClickListener
 * read them to lock rows. The "item" array then feeds a list adapter, picked from isSchool and
 * viewMode and wrapped in a LoadMoreAdapter whose listener appends rows from item. The cover image
 * also drives a palette-based header gradient, with a black-to-white fallback.
 */
package app.corp.model;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.palette.graphics.Palette;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.github.nukc.LoadMoreWrapper.LoadMoreAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.AppState;
import tw.bridanex.R;

public class EpisodeDetailHandler implements d.a.c.j_2.b_2 {
    public final ShowDetailFragment owner;
    public final ImageButton sortButton;
    public final ImageView coverView;
    public final ImageView appImageView;
    /**
     * Width for the optional app banner; the banner's height is a third of this.
     */
    public final int imageWidth;

    public EpisodeDetailHandler(ShowDetailFragment owner, ImageButton sortButton, ImageView coverView, ImageView appImageView, int imageWidth) {
        this.owner = owner;
        this.sortButton = sortButton;
        this.coverView = coverView;
        this.appImageView = appImageView;
        this.imageWidth = imageWidth;
    }

    @Override
    public void a(Object response) {
        JSONArray item;
        JSONArray dataArr;
        // A response that is not a JSONObject throws ClassCastException here, which the
        // JSONException handler below does not catch.
        JSONObject obj=(JSONObject) response;

        try {
            dataArr = obj.getJSONArray("data");
            // Each pass overwrites the same owner fields and AppState values, so when there are
            // several data objects the last one wins.
            for (int i = 0; i < dataArr.length(); ++i) {
                JSONObject jsonObject = dataArr.getJSONObject(i);
                // HtmlDesc is used when it is non-empty, otherwise the plain Description; either
                // one is rendered through Html.fromHtml.
                if(jsonObject.getString("HtmlDesc")!=null && !jsonObject.getString("HtmlDesc").equals(""))
                    owner.showDescription=jsonObject.getString("HtmlDesc");
                else
                    owner.showDescription = jsonObject.getString("Description");
                owner.showName = jsonObject.getString("Name");
                owner.authorId=jsonObject.getString("AuthorID");
                // The Author value is shown as the second title line.
                owner.authorName=jsonObject.getString("Author");
                owner.titleText.setText(owner.showName+"\n"+owner.authorName);
                owner.donateText.setText("點我贊助"+owner.showName);
                owner.descText.setText(Html.fromHtml(owner.showDescription));
                owner.descText.setMovementMethod(LinkMovementMethod.getInstance());
                // Price1 is shown struck through with a fixed cents suffix: "300" becomes
                // "$300.00".
                owner.priceText.setText("$"+jsonObject.getString("Price1")+".00");
                owner.priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // sortMode holds the isPurchase value. "0" is the unpurchased case, checked below
                // and by the row lock rule.
                owner.sortMode=jsonObject.getString("isPurchase");
                AppState.viewMode=owner.sortMode;
                AppState.saleStatus=jsonObject.getString("SaleStatus");
                AppState.sortOrder=jsonObject.getString("SortRule");

                owner.productUrl=jsonObject.getString("ProductUrl");
                owner.donateUrl=jsonObject.getString("DonateUrl");

                // An empty DonateUrl hides the donate text, and nothing here makes it visible
                // again.
                if(jsonObject.getString("DonateUrl").equals(""))
                    owner.donateText.setVisibility(View.INVISIBLE);

                // SaleStatus "1" shows only the buy button. "3" unpurchased shows price and in-app
                // purchase; "3" purchased shows subscribe, sort and author. Any other status
                // shows subscribe and author.
                if(jsonObject.getString("SaleStatus").equals("1")){
                    owner.buyButton.setVisibility(View.VISIBLE);
                    owner.subscribeButton.setVisibility(View.INVISIBLE);
                    owner.authorButton.setVisibility(View.INVISIBLE);
                    owner.priceText.setVisibility(View.INVISIBLE);
                    owner.iabButton.setVisibility(View.INVISIBLE);
                } else if(jsonObject.getString("SaleStatus").equals("3")){
                    if(owner.sortMode.equals("0")) {
                        // productId is static on ShowDetailFragment, so it keeps the value from
                        // the latest unpurchased show loaded. It is set before RefreshPrice is
                        // called.
                        ShowDetailFragment.productId=jsonObject.getString("androidProductID");
                        ShowDetailFragment.RefreshPrice(owner);

                        owner.buyButton.setVisibility(View.INVISIBLE);
                        owner.subscribeButton.setVisibility(View.INVISIBLE);
                        sortButton.setVisibility(View.INVISIBLE);
                        owner.authorButton.setVisibility(View.INVISIBLE);
                        owner.priceText.setVisibility(View.VISIBLE);
                        owner.iabButton.setVisibility(View.VISIBLE);
                    }else{
                        // Any isPurchase other than "0" becomes viewMode "1", which later selects
                        // schoolAdapter for the list.
                        AppState.viewMode="1";
                        owner.buyButton.setVisibility(View.INVISIBLE);
                        owner.subscribeButton.setVisibility(View.VISIBLE);
                        sortButton.setVisibility(View.VISIBLE);
                        owner.authorButton.setVisibility(View.VISIBLE);
                        owner.priceText.setVisibility(View.INVISIBLE);
                        owner.iabButton.setVisibility(View.INVISIBLE);
                    }
                }else{

                    owner.buyButton.setVisibility(View.INVISIBLE);
                    owner.subscribeButton.setVisibility(View.VISIBLE);
                    owner.authorButton.setVisibility(View.VISIBLE);
                    owner.priceText.setVisibility(View.INVISIBLE);
                    owner.iabButton.setVisibility(View.INVISIBLE);

                }

                // This runs after the status block, so for school shows it hides subscribe and
                // author whatever SaleStatus chose.
                if(owner.isSchool) {
                    owner.subscribeButton.setVisibility(View.INVISIBLE);
                    owner.authorButton.setVisibility(View.INVISIBLE);
                }

                d.c.a.b_2.e(coverView)
                        .m(jsonObject.getString("Img"))
                        .a(new d.c.a.p.e_2()
                                .j(R.mipmap.ic_launcher)
                                .f()
                                .p(new CenterCrop(), true)
                                .p(new RoundedCorners(20), true))
                        .w(coverView);

                try {
                    // A drawable that is not a BitmapDrawable, or no drawable at all, throws here
                    // and falls into the catch.
                    Drawable drawable=coverView.getDrawable();
                    Bitmap bitmap=((BitmapDrawable) drawable).getBitmap();
                    // Palette.Builder.generate with a listener works in the background, so
                    // HeaderGradientListener sets the header color later.
                    new Palette.Builder(bitmap).generate(new HeaderGradientListener(this));

                } catch (Exception e) {
                    // Fallback gradient when the cover bitmap is not available yet
                    int colorStart = Color.argb(255,0,0,0);
                    int colorEnd =Color.argb(255,255,255,255);
                    // The old background is dimmed to alpha 150 before the gradient replaces it.
                    owner.mainLayout.getBackground().setAlpha(150);
                    int[] colors={
                            colorStart,
                            colorEnd
                    };
                    GradientDrawable gradientDrawable=new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
                    owner.mainLayout.setBackground(gradientDrawable);
                }

                // AppImg is optional; without it the banner view is left as it was.
                if(jsonObject.has("AppImg")) {
                    d.c.a.b_2.e(appImageView)
                            .m(jsonObject.getString("AppImg"))
                            .a(new d.c.a.p.e_2().j(R.mipmap.ic_launcher).f().p(new CenterCrop(),true ))
                            .w(appImageView);
                    appImageView.getLayoutParams().width=imageWidth;
                    // Integer division keeps about a 3:1 ratio: a width of 1000 gives a height of
                    // 333.
                    appImageView.getLayoutParams().height=imageWidth/3;
                    appImageView.requestLayout();
                    // The Click value is extended exactly as given: "...?id=7" becomes
                    // "...?id=7&os=android".
                    String appUrl=jsonObject.getString("Click")+"&os=android";
                    appImageView.setOnClickListener(new LinkClickListener(this,appUrl));
                }

            }

            item = obj.getJSONArray("item");
            // totalCount is the full item count, which DelayedEpisodeListLoader compares with 5
            // and with pageEnd to stop loading.
            owner.totalCount = item.length();
            // School shows and viewMode "1" shows both use schoolAdapter, but showOnlyOwned is
            // true only for school shows.
            if (owner.isSchool || AppState.viewMode.equals("1")) {

                owner.episodeList.setAdapter(owner.schoolAdapter);
                owner.schoolAdapter.showOnlyOwned = owner.isSchool;

                LoadMoreAdapter loadMoreAdapter = new LoadMoreAdapter(owner.schoolAdapter);
                loadMoreAdapter.mFooterResId = View.NO_ID;
                loadMoreAdapter.mLoadMoreEnabled = true;

                // The loader receives the whole item array and passes it on with each append.
                loadMoreAdapter.mOnLoadMoreListener = new DelayedPurchaseListLoader(this,item);

                // The wrapper copies mAdapter.b into its own b. The check before the copy throws
                // IllegalStateException if a_4.a() is true.
                boolean hasStableIds = loadMoreAdapter.mAdapter.b;
                if (loadMoreAdapter.a_4.a()) {
                    throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
                }
                loadMoreAdapter.b = hasStableIds;
                // Setting the wrapper replaces the plain adapter set just above, so the list ends
                // up showing the wrapper.
                owner.episodeList.setAdapter(loadMoreAdapter);

            } else {

                owner.episodeList.setAdapter(owner.episodeAdapter);

                LoadMoreAdapter loadMoreAdapter = new LoadMoreAdapter(owner.episodeAdapter);
                loadMoreAdapter.mFooterResId = View.NO_ID;
                loadMoreAdapter.mLoadMoreEnabled = true;

                // Episode mode pairs episodeAdapter with DelayedEpisodeListLoader, which holds
                // this handler to reach the fragment's paging counters.
                loadMoreAdapter.mOnLoadMoreListener = new DelayedEpisodeListLoader(this,item);

                boolean hasStableIds = loadMoreAdapter.mAdapter.b;
                if (loadMoreAdapter.a_4.a()) {
                    throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
                }
                loadMoreAdapter.b = hasStableIds;
                owner.episodeList.setAdapter(loadMoreAdapter);

            }

            // The viewLogged flag limits the screen-view and event logs to the first response.
            if(!owner.viewLogged) {
                AppState.logScreenView(owner.o(), "節目-" +owner.showName, "showDataFragment");
                AppState.logEvent(owner.o(),"瀏覽節目","節目名稱", owner.showName);
                owner.viewLogged =true;
            }

        }   catch (JSONException e) {
            // A missing key anywhere stops the rest of the method, so a bad data object also skips
            // the item list and the view logging.
            e.printStackTrace();
        }
    }

}
