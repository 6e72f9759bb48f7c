/*
 * Handles every click on the show detail page in one listener: the sort toggle, the description
 * expander, the buy and donate links, and the in-app purchase button. Each branch compares the
 * clicked view with a field of the fragment, so the listener must be set on those same views. The
 * sort branch flips AppState.sortOrder, builds new adapters and reloads TShowEpisode, and
 * AppState.viewMode decides which adapter gets the rows. The purchase branch first needs
 * AppState.userId and a host activity.
 */
package app.corp.model;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.UUID;

import app.common.AppState;
import app.common.DatabaseHelper;
import tw.bridanex.SignUpActivity;

public class ShowDetailClickListener implements View.OnClickListener {
    public final ShowDetailFragment fragment;
    public final ImageButton sortButton;

    public ShowDetailClickListener(ShowDetailFragment fragment, ImageButton sortButton) {
        this.fragment = fragment;
        this.sortButton = sortButton;
    }

    @Override
    public void onClick(View view) {

        //排序-----------------------------------------------
        if (view.equals(sortButton)) {
            CharSequence descOrder = "Desc";
            // AppState.sortOrder must be non-null here. "Asc" or "" becomes "Desc", "Desc" becomes
            // "Asc", and any other value is left as it is.
            if (AppState.sortOrder.equals("Asc") || AppState.sortOrder.equals("")) {
                AppState.sortOrder = "Desc";
            } else {
                if (AppState.sortOrder.equals(descOrder)) {
                    AppState.sortOrder = "Asc";
                }
            }

            // A new helper and new adapters are made on every click, so the list shows only the
            // rows loaded below and not the previous sort's rows as well.
            fragment.dbHelper = new DatabaseHelper(fragment.getHostContext());
            SQLiteDatabase database = fragment.dbHelper.getWritableDatabase();
            fragment.episodeAdapter = new EpisodeAdapter(fragment.getHostContext());
            fragment.schoolAdapter = new PurchaseListAdapter(fragment.getHostContext());
            LinearLayoutManager layoutManager = (fragment.layoutManager = new LinearLayoutManager(fragment.getHostContext(), RecyclerView.VERTICAL, false));
            fragment.episodeList.setLayoutManager(layoutManager);
            // viewMode "1" shows the purchase list adapter; any other value shows the episode
            // adapter.
            if (AppState.viewMode.equals("1")) {
                fragment.episodeList.setAdapter(fragment.schoolAdapter);
            } else {
                fragment.episodeList.setAdapter(fragment.episodeAdapter);
            }
            Cursor cursor;
            if (!AppState.sortOrder.equals("")) {
                StringBuilder builder = new StringBuilder();
                // For sortOrder "Desc" the query is "SELECT * FROM TShowEpisode order by builddate
                // Desc ". The value is joined into the SQL text, not bound.
                String query = builder.append("SELECT * FROM TShowEpisode order by builddate ").append(AppState.sortOrder).append(" ").toString();
                cursor = database.rawQuery(query, null);
            } else {
                cursor = database.rawQuery("SELECT * FROM TShowEpisode ", null);
            }
            // Each row becomes one Episode; columns 0 to 9 fill the fields from id to author in
            // order, and a null column leaves its field null.
            while (cursor.moveToNext()) {
                Episode episode = new Episode();
                episode.id = cursor.getString(0);
                episode.name = cursor.getString(1);
                episode.img = cursor.getString(2);
                episode.mp3 = cursor.getString(3);
                episode.description = cursor.getString(4);
                episode.buildDate = cursor.getString(5);
                episode.duration = cursor.getString(6);
                episode.views = cursor.getString(7);
                episode.showName = cursor.getString(8);
                episode.author = cursor.getString(9);
                // Column 10 is never read and isPlay is left empty. From here the column index runs
                // one ahead of the field order: showId, showImg and htmlDesc come from columns 12
                // to 14.
                episode.isPlay = "";
                episode.showId = cursor.getString(12);
                episode.showImg = cursor.getString(13);
                episode.htmlDesc = cursor.getString(14);

                // This test matches the adapter choice above, so the rows land in the list the
                // RecyclerView shows; count rises by one with each added row.
                if (AppState.viewMode.equals("1")) {
                    fragment.schoolAdapter.items.add(episode);

                    fragment.schoolAdapter.count++;
                } else {
                    fragment.episodeAdapter.episodes.add(episode);

                    fragment.episodeAdapter.count++;
                }
            }

            cursor.close();
            // The helper is closed only after every row has been copied, because the cursor reads
            // from its database.
            fragment.dbHelper.close();
            // episodeAdapter is signalled only when isSchool is false and viewMode is not "1"; in
            // every other case schoolAdapter is.
            if (!fragment.isSchool && !AppState.viewMode.equals("1")) {
                fragment.episodeAdapter.a_4.b();
            } else {
                fragment.schoolAdapter.a_4.b();
            }
        }

        //展開全文-----------------------------------------------
        if (view.equals(this.fragment.showAllText)) {
            // When descExpanded is true the text collapses to 5 lines; when it is false it opens to
            // 200 lines. The flag flips after the label changes.
            if (this.fragment.descExpanded) {
                this.fragment.descText.setMaxLines(5);
                this.fragment.showAllText.setText("展開全文");
            } else {
                this.fragment.descText.setMaxLines(200);
                this.fragment.showAllText.setText("收起");
            }
            this.fragment.descExpanded = !this.fragment.descExpanded;
        }

        if (view.equals(this.fragment.buyButton)) {
            // A null or empty productUrl ends the click without opening anything.
            if (this.fragment.productUrl == null || this.fragment.productUrl.equals("")) {
                return;
            }
            // The product page opens with an ACTION_VIEW intent through the fragment's
            // startActivityIntent.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Intent result = intent.setData(Uri.parse(this.fragment.productUrl));
            this.fragment.startActivityIntent(result);
        }

        if (view.equals(this.fragment.donateText)) {
            // The donate link follows the same rule: with no url the click does nothing.
            if (this.fragment.donateUrl == null || this.fragment.donateUrl.equals("")) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Intent result = intent.setData(Uri.parse(this.fragment.donateUrl));
            this.fragment.startActivityIntent(result);
        }

        if (view.equals(this.fragment.iabButton)) {
            // An empty AppState.userId opens SignUpActivity with the title extra "登入" instead of
            // starting a purchase; a null userId throws here.
            if (AppState.userId.equals("")) {
                Context context = this.fragment.getHostContext();
                Intent intent = new Intent(context, SignUpActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "登入");
                intent.putExtras(bundle);
                intent.addFlags(268435456);
                this.fragment.getHostContext().startActivity(intent);
            } else if(this.fragment.getHostActivity() != null){

                d.b.a.a.a.c_2 bp = this.fragment.billingProcessor;
                ComponentActivity activity = this.fragment.getHostActivity();
                String productId = ShowDetailFragment.productId;

                // The request goes ahead only when bp.g() returns true and productId is non-empty.
                if (bp.g() && !TextUtils.isEmpty(productId) && !TextUtils.isEmpty("inapp")) {
                    try {
                        // For productId "p1", developerPayload is "inapp:p1:" followed by the
                        // 36-character UUID text. It goes to bp.k and then travels with the
                        // version 3, type "inapp" buy request.
                        String purchaseToken = "inapp:" + productId;
                        String developerPayload = purchaseToken + ":" + UUID.randomUUID().toString();
                        bp.k(developerPayload);
                        Bundle buyIntentBundle = bp.d_4.getBuyIntent(3, bp.e, productId, "inapp", developerPayload);
                        // A null bundle ends the click with no call to bp.j.
                        if (buyIntentBundle != null) {
                            int response = buyIntentBundle.getInt("RESPONSE_CODE");
                            // Code 0 carries a BUY_INTENT PendingIntent, which is started for a
                            // result with request code 32459; the activity gets the result under
                            // that code. A missing activity or intent goes to bp.j with 103.
                            if (response == 0) {
                                PendingIntent pendingIntent = (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
                                if (activity != null && pendingIntent != null) {
                                    activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 32459, new Intent(), 0, 0, 0);
                                } else {
                                    bp.j(103, null);
                                }
                            } else if (response == 7) {
                                // For code 7, bp.g is checked for the productId key after its j()
                                // call, then bp.h the same way, and bp.h() runs only if neither
                                // holds the key.
                                d.b.a.a.a.b_2 cachedPurchases = bp.g;
                                cachedPurchases.j();
                                if (!cachedPurchases.b.containsKey(productId)) {
                                    cachedPurchases = bp.h;
                                    cachedPurchases.j();
                                    if (!cachedPurchases.b.containsKey(productId)) {
                                        bp.h();
                                    }
                                }

                                // details comes from bp.g. When bp.e rejects it, the log line and
                                // bp.j(104, null) follow. Otherwise, if bp.i is set, a null result
                                // is looked up again in bp.h and passed to the BillingHandler.
                                d.b.a.a.a.g_2 details = bp.f(productId, bp.g);
                                if (!bp.e(details)) {
                                    Log.i("iabv3", "Invalid or tampered merchant id!");
                                    bp.j(104, null);
                                } else if (bp.i != null) {
                                    if (details == null) {
                                        details = bp.f(productId, bp.h);
                                    }
                                    ((ShowDetailFragment.BillingHandler) bp.i).a(productId, details);
                                }
                            } else {
                                // Any other response code goes to bp.j with 101.
                                bp.j(101, null);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("iabv3", "Error in purchase", e);
                        bp.j(110, e);
                    }
                }
            }
        }
    }
}
