/*
 * Starts the download of one purchased episode when its button is tapped. Nothing happens if the
 * button's tag marks an already started download or if TDownLoad already holds the episode's id.
 * Starting sets the sync icon and stores its resource id as the tag, and that tag blocks repeat
 * taps.
 */
package app.corp.model;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;

import app.common.DatabaseHelper;
import tw.bridanex.R;

public class DownloadClickListener implements View.OnClickListener {
    public final PurchaseListAdapter adapter;
    public final PurchaseListAdapter.PurchaseHolder holder;
    public final Episode item;

    @Override
    public void onClick(View view) {
        // The tag is null until a download starts, because only this listener sets it.
        Integer iconId = (Integer) holder.downloadButton.getTag();
        if(iconId!=null&&iconId==R.drawable.ic_baseline_sync_24)
            return;
        adapter.db=new DatabaseHelper(adapter.context);
        SQLiteDatabase db = adapter.db.getWritableDatabase();
        // Any existing row for this id means the episode is already downloaded, so the tap does
        // nothing.
        int count=adapter.db.countRows(db,"TDownLoad","id",item.id);
        adapter.db.close();
        if(count==0){
            holder.downloadButton.setImageResource(R.drawable.ic_baseline_sync_24);
            holder.downloadButton.setTag(R.drawable.ic_baseline_sync_24);
            // item.mp3 is still the remote URL here; DownloadTask replaces it with the local file
            // name.
            Uri uri = Uri.parse(item.mp3);
            adapter.new DownloadTask(holder,item).execute(uri);
        }
    }

    public DownloadClickListener(PurchaseListAdapter purchaseListAdapter, PurchaseListAdapter.PurchaseHolder holder, Episode item) {
        this.adapter=purchaseListAdapter;
        this.holder=holder;
        this.item=item;
    }
}
