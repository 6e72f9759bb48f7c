/*
 * Shows one program with its episodes, a subscription toggle, an author link, sharing and an
 * in-app purchase button. S reads the program id and school flag from the arguments and creates
 * billingProcessor; W, which needs showId already set, builds the views, reads subscription state
 * from the local TShowOrder table, empties TShowEpisode and sends a GET for the program details.
 * appendEpisodes then adds episodes five at a time to one of two adapters and copies them into
 * TShowEpisode. A finished purchase reaches N or the BillingHandler, and both post a
 * VerifyPurchaseRequest; X releases billing and resets AppState.
 */
package app.corp.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.AppState;
import app.common.DatabaseHelper;
import tw.bridanex.R;
import tw.bridanex.SignUpActivity;
import tw.bridanex.myGlobalValue;

public class ShowDetailFragment extends c.m.b.m_2 {

    public RecyclerView episodeList;
    public EpisodeAdapter episodeAdapter;                      //主項目
    public PurchaseListAdapter schoolAdapter;                  //認證學校或viewMode為1時使用
    public RelativeLayout mainLayout;
    public LinearLayoutManager layoutManager;
    public Button iabButton, buyButton,authorButton, subscribeButton;
    public DatabaseHelper dbHelper = null;
    public myGlobalValue globalValue;
    /**
     * Static, so one value is shared by every instance; RefreshPrice queries it and
     * VerifyPurchaseRequest sends it as productid, so it must hold the current product before
     * either of them runs.
     */
    public static String productId = "";
    public String showId, showName, showDescription, authorId, productUrl, authorName, donateUrl;
    public TextView titleText, descText, showAllText, donateText, priceText;
    public View rootView;
    /**
     * isSchool starts false in S and turns true only when the arguments carry isSchool set to "Y";
     * it selects the school URL, hides the options menu and routes episodes to schoolAdapter.
     */
    public boolean isSchool, descExpanded = false, viewLogged;              //是否為認證學校
    public String  sortMode = "0"; //顯示順序
    /**
     * Paging cursor for appendEpisodes: loadedCount counts episodes already added, and pageEnd is
     * the exclusive end of the latest page, never above totalCount.
     */
    public int totalCount = 0, loadedCount = 0, pageEnd = 0;

    //google v3 IAP
    public d.b.a.a.a.c_2 billingProcessor;

    @Override
    public View W(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_show_data_v2, null);
        globalValue = (myGlobalValue) l().getApplicationContext();
        episodeList = (RecyclerView) rootView.findViewById(R.id.idEpisode);
        mainLayout = (RelativeLayout) rootView.findViewById(R.id.mainlayout);
        buyButton = (Button) rootView.findViewById(R.id.btnBuy);
        priceText = (TextView) rootView.findViewById(R.id.txtPrice);
        iabButton = (Button) rootView.findViewById(R.id.btnIab);
        subscribeButton = (Button) rootView.findViewById(R.id.btnOrder);
        authorButton = (Button) rootView.findViewById(R.id.btnAuthor);
        donateText = (TextView)rootView.findViewById(R.id.txtDonate);

        Context context = x0();
        dbHelper = new DatabaseHelper(context);
        // A writable handle is needed because the same db is used further down to delete the rows
        // of TShowEpisode.
        SQLiteDatabase db=dbHelper.getWritableDatabase();

        //判斷是否訂閱中
        if (!AppState.userId.equals(""))
        {
            // Subscription state comes only from the local TShowOrder table: any row for this user
            // and show means subscribed. When no user is logged in the query is skipped and the
            // button keeps the styling from the layout. A null showId is bound as the text "null".
            Cursor cursor=db.rawQuery("select * from TShowOrder where userid=? and showid=?", new String[]{AppState.userId, String.valueOf(showId)});

            if (cursor.getCount() == 0) {

                subscribeButton.setBackgroundResource(R.drawable.white_bg_round_button);
                subscribeButton.setText("訂閱");
                subscribeButton.setTextColor(Color.parseColor("#000000"));

            } else {

                subscribeButton.setBackgroundResource(R.drawable.transparent_bg_round_button);
                subscribeButton.setText("已訂閱");
                subscribeButton.setTextColor(Color.parseColor("#B3FFFFFF"));

            }

            cursor.close();
        }

        //訂閱及作者按鈕click
        View.OnClickListener subscribeClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // One listener serves both buttons and tells them apart by the clicked view; both
                // checks run, but a view can match at most one of them.
                if (v.equals(subscribeButton)) {

                    // Without a logged-in user the click only opens SignUpActivity in a new task
                    // with a title extra, and no subscription state is touched.
                    if (AppState.userId.equals("")) {

                        Intent intent = new Intent(o(), SignUpActivity.class);
                        Bundle bundle = new Bundle();

                        bundle.putString("title","登入");
                        intent.putExtras(bundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        o().startActivity(intent);

                    } else {

                        // The button's current background is the state itself: the white round
                        // background means not subscribed, so this click subscribes; any other
                        // background means subscribed, so the click cancels. The look flips first,
                        // then setShowOrder is told "Y" or "N".
                        if (subscribeButton.getBackground().getConstantState().equals(D().getDrawable(R.drawable.white_bg_round_button).getConstantState())) {   //訂閱

                            subscribeButton.setBackgroundResource(R.drawable.transparent_bg_round_button);
                            subscribeButton.setText("已訂閱");
                            subscribeButton.setTextColor(Color.parseColor("#B3FFFFFF"));

                            globalValue.setShowOrder(showId, AppState.userId, "Y");

                        } else {    //取消訂閱

                            subscribeButton.setBackgroundResource(R.drawable.white_bg_round_button);
                            subscribeButton.setText("訂閱");
                            subscribeButton.setTextColor(Color.parseColor("#000000"));

                            globalValue.setShowOrder(showId, AppState.userId, "N");

                        }
                    }

                }

                if (v.equals(authorButton)) {

                    AuthorDataFragment authorDataFragment = new AuthorDataFragment();
                    String authorId = ShowDetailFragment.this.authorId;
                    AuthorDataFragment myFragment = new AuthorDataFragment();

                    //將作者id傳給fragment
                    Bundle bundle = new Bundle();
                    // The author id is copied from this fragment's authorId field at click time
                    // and travels under the "id" key of the new fragment's arguments.
                    bundle.putString("id", authorId);
                    myFragment.D0(bundle);

                    c.m.b.c0 fm = ((c.b.c.g_2) o()).p();
                    c.m.b.a transaction = new c.m.b.a(fm);

                    // The transaction looks up the fragment tagged "showDataFragment" for q() and
                    // puts myFragment into R.id.frame_layout under the tag "authorDataFragment",
                    // the same name later given to e().
                    transaction.q(fm.J("showDataFragment"));
                    transaction.h(R.id.frame_layout, myFragment, "authorDataFragment", 1);
                    transaction.e("authorDataFragment");
                    transaction.f = 4097;   //開啟畫面的轉場
                    transaction.f();
                }
            }
        };

        subscribeButton.setOnClickListener(subscribeClick);
        authorButton.setOnClickListener(subscribeClick);

        // Emptied every time the view is built, so rows left from an earlier program are gone
        // before appendEpisodes inserts this program's episodes.
        dbHelper.deleteTable(db, "TShowEpisode");
        dbHelper.close();

        // Both adapters are created every time; appendEpisodes decides which one receives the
        // episodes and which one is refreshed.
        episodeAdapter  = new EpisodeAdapter(o());
        schoolAdapter  = new PurchaseListAdapter(o());
        layoutManager   = new LinearLayoutManager(o());
        episodeList.setLayoutManager(layoutManager);

        ImageView imageCover = (ImageView) rootView.findViewById(R.id.imageView);
        titleText = (TextView) rootView.findViewById(R.id.idTitle);
        descText = (TextView) rootView.findViewById(R.id.idShowDesc);
        showAllText = (TextView) rootView.findViewById(R.id.idShowAll);

        ImageButton sortBtn = (ImageButton) rootView.findViewById(R.id.btnSort);
        ImageView adImgView = (ImageView) rootView.findViewById(R.id.adImageView);

        // A single ShowDetailClickListener handles the sort, buy, in-app purchase, show-all and
        // donate clicks, and it receives sortBtn along with this fragment.
        ShowDetailClickListener buttonClick = new ShowDetailClickListener(this, sortBtn);

        sortBtn.setOnClickListener(buttonClick);
        buyButton.setOnClickListener(buttonClick);
        iabButton.setOnClickListener(buttonClick);
        showAllText.setOnClickListener(buttonClick);
        donateText.setOnClickListener(buttonClick);

        int width = AppState.screenWidth; //螢幕寬度

        // Default detail URL: showId "42" and userId "u7" give GetShowDetailAPI +
        // "?id=42&memberid=u7".
        String episodeUrl = H(R.string.GetShowDetailAPI) + "?id=" + showId + "&memberid=" + AppState.userId;

        // The school endpoint replaces it only when the program is a school one and AppState.edcId
        // is set, sending edcid instead of memberid.
        if (this.isSchool && !AppState.edcId.equals("")) {

            episodeUrl = H(R.string.GetEdcShowDetailAPI) + "?id=" + showId + "&edcid=" + AppState.edcId;

        }

        //取得節目資料
        d.a.c.i_2 requestQueue = c.p.g0.a.z(o());

        // Method 0 is a GET with no body; the response goes to EpisodeDetailHandler together with
        // sortBtn, the cover and ad image views and the screen width, and failures go to
        // ShowDetailErrorListener.
        d.a.c.h_2 jsonObjReq = new d.a.c.p.a(0, episodeUrl, null,   //GET
                new EpisodeDetailHandler(this, sortBtn, imageCover, adImgView, width),
                new ShowDetailErrorListener(this));

        jsonObjReq.m_3 = new d.a.c.c_2(0, 0, 1.0F);

        // Queued only after every view, adapter and listener above exists, because the response
        // handlers are given those views and this fragment.
        requestQueue.a(jsonObjReq);

        return rootView;

    }

    /**
     * Adds the next page of up to five episodes from jsonArray, which must hold at least
     * totalCount entries. Example: with totalCount 12 and loadedCount 10, pageEnd becomes 15 and
     * is capped to 12, so items 10 and 11 are added and loadedCount becomes 12; a further call
     * adds nothing.
     */
    public static void appendEpisodes(ShowDetailFragment fragment, final JSONArray jsonArray) {

        // When o() returns null, nothing is read, stored or counted, and loadedCount stays where
        // it was.
        if(fragment.o() != null){

            // Each call replaces the fragment's dbHelper with a new DatabaseHelper, which is
            // closed after the page is written.
            fragment.dbHelper = new DatabaseHelper(fragment.o());

            try {

                SQLiteDatabase db=fragment.dbHelper.getWritableDatabase();

                int startIdx = fragment.loadedCount;

                fragment.pageEnd = fragment.loadedCount + 5;
                if (fragment.pageEnd > fragment.totalCount) {
                    fragment.pageEnd = fragment.totalCount;
                }

                for (int i = startIdx; i < fragment.pageEnd; i++)
                {
                    JSONObject showJson = jsonArray.getJSONObject(i);
                    Episode item = new Episode();

                    item.id = showJson.getString("ID");
                    item.name = showJson.getString("Name");
                    item.img = showJson.getString("Img");
                    item.mp3 = showJson.getString("Mp3");
                    item.description = showJson.getString("Description");
                    item.buildDate = showJson.getString("BuildDate");
                    item.duration = showJson.getString("Duration");
                    item.views = showJson.getString("Views");
                    item.showName = showJson.getString("ShowName");
                    item.author = showJson.getString("Author");
                    item.isPlay = "";
                    item.showId = showJson.getString("Showid");
                    item.showImg = showJson.getString("Showimg");
                    // htmlDesc falls back to the plain Description when HtmlDesc is empty;
                    // getString throws on a missing key, and the catch below handles that like any
                    // other failure.
                    item.htmlDesc = showJson.getString("HtmlDesc") == null || showJson.getString("HtmlDesc").equals("") ? showJson.getString("Description") : showJson.getString("HtmlDesc");

                    // Rewritten for every item, so once any episode is added
                    // schoolAdapter.showOnlyOwned equals isSchool.
                    fragment.schoolAdapter.showOnlyOwned = fragment.isSchool;

                    // Routing rule, repeated when the adapter to refresh is picked: regular
                    // programs with viewMode other than "1" fill episodeAdapter, while school
                    // programs or viewMode "1" fill schoolAdapter. Each adapter's count is bumped
                    // next to every add.
                    if (!fragment.schoolAdapter.showOnlyOwned && !AppState.viewMode.equals("1")) {

                        fragment.episodeAdapter.episodes.add(item);
                        fragment.episodeAdapter.count++;

                    } else {

                        fragment.schoolAdapter.items.add(item);
                        fragment.schoolAdapter.count++;

                    }

                    //insert into table TShowEpisode
                    db.execSQL("INSERT INTO TShowEpisode(id,name,img,mp3,description,buildDate,duration,views,showName,author,showid,showimg,htmldesc)" +
                                    " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                            new Object[]{ item.id, item.name, item.img, item.mp3, item.description, item.buildDate, item.duration, item.views, item.showName, item.author, item.showId, item.showImg, item.htmlDesc });
                }

                // Advanced only after the loop finishes; an exception inside the loop skips this
                // line and leaves loadedCount unchanged.
                fragment.loadedCount = fragment.pageEnd;

                db.close();

                fragment.dbHelper.close();

                // Uses the same test as the routing above, so the adapter that received the items
                // is the one that gets notified.
                RecyclerView.Adapter adapter = !fragment.isSchool && !AppState.viewMode.equals("1") ? fragment.episodeAdapter : fragment.schoolAdapter;

                adapter.notifyDataSetChanged();

            }
            catch (Exception e) {
                Log.d("", e.getMessage());
            }

        }

    }

    /**
     * Handles only the purchase request code; any other code, or that code with null data, goes on
     * to super.N unchanged.
     */
    @Override
    public void N(int requestCode, int resultCode, Intent data) {

        boolean isHandled = false;

        d.b.a.a.a.c_2 processor = billingProcessor;

        if (requestCode == 32459) { //購買流程的requestCode

            if (data == null) {

                Log.e("iabv3", "handleActivityResult: data is null!");

            } else {

                int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
                Log.d("iabv3", String.format("resultCode = %d, responseCode = %d", resultCode, responseCode));

                // An activity result of -1 (Activity.RESULT_OK) together with RESPONSE_CODE 0 is
                // the only path that reads the purchase, and a missing RESPONSE_CODE extra reads
                // as 0. Any other combination is passed to processor.j with the response code.
                if (resultCode == -1 && responseCode == 0) { //RESULT_OK
                    String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                    String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

                    try {

                        JSONObject purchase = new JSONObject(purchaseData);
                        String productId = purchase.getString("productId");
                        boolean billingSecurity = false;

                        try {

                            // An exception from the check counts as a failed check, so the
                            // purchase is reported to processor.j with 102 instead of being
                            // recorded.
                            billingSecurity = TextUtils.isEmpty(processor.f) || c.p.g0.a.N(productId, processor.f, purchaseData, dataSignature);

                        }
                        catch (Exception e) {

                            billingSecurity = false;

                        }

                        if (billingSecurity) {
                            String key = processor.b() + ".purchase.last.v2_6";
                            String lastType = processor.c(key, null);
                            // Recorded as "subs" when the last stored type under key starts with
                            // "subs" or the purchase JSON has autoRenewing, and as "inapp"
                            // otherwise. Example: a purchase with autoRenewing and no stored type
                            // goes to processor.h.
                            String type = (!TextUtils.isEmpty(lastType) && lastType.startsWith("subs")) || purchase.has("autoRenewing") ? "subs" : "inapp";

                            (type.equals("subs") ? processor.h : processor.g).i(productId, purchaseData, dataSignature);

                            // The server is asked to verify only when processor.i is set; the
                            // order id comes from purchaseInfo.g.e and is sent as transid.
                            if (processor.i != null) {
                                d.b.a.a.a.e_2 purchaseInfo = new d.b.a.a.a.e_2(purchaseData, dataSignature);
                                String ownedOrderId = purchaseInfo.g.e;

                                Log.d("", "onProductPurchased: " + productId);
                                Log.d("", purchaseInfo.g.e);

                                //Verify Purchase API
                                Log.d("", "Owned OrderID: " + ownedOrderId);

                                String verifyUrl = H(R.string.SetShowPurchaseAndroid);

                                // Method 1 is a POST. On success the listener shows the purchase
                                // dialog; on failure the error is only logged.
                                VerifyPurchaseRequest verifyPurchaseRequest = new VerifyPurchaseRequest(
                                        this,
                                        1,  //POST
                                        verifyUrl,
                                        new PurchaseSuccessListener(this),
                                        new PurchaseErrorListener(this),
                                        ownedOrderId);

                                c.p.g0.a.z(o()).a(verifyPurchaseRequest);
                            }

                        } else {
                            Log.e("iabv3", "Public key signature doesn't match!");
                            processor.j(102, null);
                        }

                    } catch (Exception e) {
                        Log.e("iabv3", "Error in handleActivityResult", e);
                        processor.j(110, e);
                    }

                    // Runs after both the recorded and the rejected branches of an OK result, but
                    // not when the result itself was not OK.
                    processor.k(null);

                } else {

                    processor.j(responseCode, null);

                }
                // Set for every non-null result with the purchase code, so super.N is skipped for
                // it.
                isHandled = true;
            }
        }
        if (!isHandled) {
            super.N(requestCode, resultCode, data);
        }
    }

    /**
     * Sets showId and isSchool from the arguments bundle this.l, which W relies on for its queries
     * and URLs, and creates billingProcessor for the purchase paths.
     */
    @Override
    public void S(Bundle savedInstanceState) {

        super.S(savedInstanceState);
        viewLogged = false;
        isSchool = false;

        Bundle bundle = this.l;

        if (bundle != null) {

            this.showId = bundle.getString("id");

            // Only the exact string "Y" marks a school program; a missing key or any other value
            // leaves isSchool false, and newInstance never sets this key.
            if (bundle.getString("isSchool") != null && bundle.getString("isSchool").equals("Y")) {

                this.isSchool = true;

            }
        }

        //付款相關
        Context context = o();
        PackageManager packageManager = context.getPackageManager();
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");

        serviceIntent.setPackage("com.android.vending");
        List<ResolveInfo> intentServices = packageManager.queryIntentServices(serviceIntent, 0);
        // The check only logs a message; billingProcessor is created below whether or not any
        // service answered the intent query.
        boolean isAvailable = (intentServices != null) && intentServices.size() > 0;

        if (!isAvailable) {
            // In-app billing service is not available

            Log.d("", "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }

        // This purchase callback repeats N's verification step: it reads the order id from
        // details.i.g.e and posts it with the same listeners, but skips N's signature check and
        // type recording.
        this.billingProcessor = new d.b.a.a.a.c_2(o(), null, null, new BillingHandler() {

            @Override
            public void a(String s, d.b.a.a.a.g_2 details) {

                //付款成功，送出購買驗證
                Log.d("", "onProductPurchased: " + s);
                Log.d("", details.i.g.e);

                String ownedOrderId = details.i.g.e;

                //Verify Purchase API
                Log.d("", "Owned OrderID: " + ownedOrderId);

                String verifyUrl = H(R.string.SetShowPurchaseAndroid);

                VerifyPurchaseRequest verifyPurchaseRequest = new VerifyPurchaseRequest(
                        ShowDetailFragment.this,
                        1,  //POST
                        verifyUrl,
                        new PurchaseSuccessListener(ShowDetailFragment.this),
                        new PurchaseErrorListener(ShowDetailFragment.this),
                        ownedOrderId);

                c.p.g0.a.z(o()).a(verifyPurchaseRequest);

            }
        });

    }

    /**
     * Unbinds billing.k from billing.a_4 only when billing.g() is true and k is set. An unbind
     * error is only logged and d_4 is still cleared, and RefreshPrice then finds no service and
     * hides iabButton.
     */
    @Override
    public void X() {

        d.b.a.a.a.c_2 billing = billingProcessor;

        if (billing != null && billing.g()) {

            if (billing.k != null) {

                try {

                    billing.a_4.unbindService(billing.k);

                } catch (Exception e) {

                    Log.e("iabv3", "Error in release", e);

                }

                billing.d_4 = null;
            }
        }

        //恢復預設
        AppState.saleStatus = "0";

        // saleStatus and viewMode go back to "0" so a later screen does not inherit this one's
        // mode; with viewMode "0", appendEpisodes sends episodes of regular programs to
        // episodeAdapter.
        AppState.viewMode = "0";

        J = true;

    }

    //離開頁面
    @Override
    public void o0() {
        J = true;
    }

    //回到頁面
    @Override
    public void m0() {

        J = true;

        ((c.b.c.g_2) this.l()).u().d();

        //將ToolBar的標題設為空值
        if (((c.b.c.g_2) this.l()).u() != null) {
            ((c.b.c.t) ((c.b.c.g_2) this.l()).u()).g.setTitle("");
        }

        //讓ToolBar背景透明
        c.b.c.a actionBar = ((c.b.c.g_2) this.l()).u();
        // ColorDrawable(0) is the ARGB value 0x00000000, which is fully transparent.
        ColorDrawable transparent = new ColorDrawable(0);
        ((c.b.c.t) actionBar).f.setPrimaryBackground(transparent);

        ((c.b.c.g_2) this.l()).u().c(true);

        Drawable upArrow = c.i.c.a.getDrawable(l(), R.drawable.abc_ic_ab_back_material);

        // The back arrow is tinted black with SRC_ATOP so it stays visible over the transparent
        // toolbar background set above.
        upArrow.setColorFilter(c.i.c.a.getColor(l(), R.color.black), PorterDuff.Mode.SRC_ATOP);

        ((c.b.c.t) ((c.b.c.g_2) this.l()).u()).g.t(upArrow);

        F0(true);

    }

    /** The purchase callback handed to the billing processor; its a() sends the order for verification. */
    public interface BillingHandler extends d.b.a.a.a.c_2.c_3 {
    }

    public Context getHostContext() {
        return getContext();
    }

    public androidx.activity.ComponentActivity getHostActivity() {
        return getActivity();
    }

    public void startActivityIntent(Intent intent) {
        startActivity(intent);
    }

    /**
     * Stores id under the "id" key that S reads into showId; isSchool is not set, so fragments
     * built here are treated as regular programs.
     */
    public static ShowDetailFragment newInstance(String id) {
        ShowDetailFragment myFragment = new ShowDetailFragment();

        Bundle args = new Bundle();
        args.putString("id", id);
        myFragment.D0(args);

        return myFragment;
    }

    @Override
    public void V(Menu menu, MenuInflater inflater) {

        // School programs get no options menu, so the share item is only offered for regular
        // programs.
        if(!this.isSchool){

            inflater.inflate(R.menu.menu_main, menu);
        }
    }

    //Menu Event
    @Override
    public boolean f0(MenuItem item) {

        // Returns true for the two items handled here and false for any other item.
        switch (item.getItemId()) {

            case android.R.id.home:

                //返回
                if(l() != null)
                    l().onBackPressed();

                return true;

            case R.id.menu_share:

                //分享
                AppState.logEvent(o(), "分享節目", "節目名稱", showName);

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, "好好聽FM");
                // The share text is the app name line followed by ShareShowUrl, then showId, then
                // fixed query parameters; for example, showId "42" gives ShareShowUrl +
                // "42&apn=tw.bridanex&...".
                intent.putExtra(Intent.EXTRA_TEXT, "好好聽FM\n"+ H(R.string.ShareShowUrl) + this.showId + "&apn=tw.bridanex&ibi=tw.bridanex&isi=APP_STORE_ID&openExternalBrowser=1");
                intent.setType("text/plain");

                L0(Intent.createChooser(intent, null));

                return true;

        }
        return false;
    }

    /**
     * Looks up the single static productId as an "inapp" item through the billing service d_4,
     * using billing API version 3, and puts the first result's s text on iabButton. If d_4 is
     * null, the call throws, the response code is not 0 or no details come back, the button is
     * made invisible instead.
     */
    public static void RefreshPrice(ShowDetailFragment fragment) {

        d.b.a.a.a.c_2 processor = fragment.billingProcessor;

        ArrayList<String> productIds = new ArrayList<>();
        productIds.add(productId);

        IInAppBillingService service = processor.d_4;

        d.b.a.a.a.f_2 details = null;

        ArrayList<d.b.a.a.a.f_2> products;

        if (service != null && productIds.size() > 0) {

            try {

                Bundle query = new Bundle();
                query.putStringArrayList("ITEM_ID_LIST", productIds);

                Bundle skuDetails = processor.d_4.getSkuDetails(3, processor.e, "inapp", query);
                int responseCode = skuDetails.getInt("RESPONSE_CODE");

                // Code 0 means success; any other code is passed to processor.j and treated as no
                // product.
                if (responseCode == 0) {

                    products = new ArrayList<>();
                    List<String> detailsList = skuDetails.getStringArrayList("DETAILS_LIST");

                    // A missing DETAILS_LIST leaves products empty, which also hides the button.
                    if (detailsList != null) {
                        for (String detailsJson : detailsList) {
                            JSONObject object = new JSONObject(detailsJson);
                            products.add(new d.b.a.a.a.f_2(object));
                        }
                    }

                } else {

                    processor.j(responseCode, null);
                    Log.e("iabv3", String.format("Failed to retrieve info for %d products, %d", productIds.size(), responseCode));
                    products = null;

                }

            } catch (Exception e) {

                Log.e("iabv3", "Failed to call getSkuDetails", e);
                // Exceptions from the service call or from parsing DETAILS_LIST are reported to
                // processor.j with 112.
                processor.j(112, e);
                products = null;

            }

        } else {

            products = null;

        }

        if(products != null && products.size() > 0){

            details = products.get(0);

        }

        final Button btn = fragment.iabButton;

        if (details == null) {

            // INVISIBLE keeps the button's space in the layout; this method never makes it visible
            // again, not even on the setText branch.
            btn.setVisibility(View.INVISIBLE);

        }
        else{

            btn.setText(details.s);

        }

    }
}
