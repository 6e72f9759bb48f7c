/*
 * Handles a tap on a purchased row. It rewrites TNowPlay from the adapter's list, refuses the tap
 * on a locked show, and otherwise passes the list and position to MainActivity's controller.
 * AppState.saleStatus and AppState.viewMode decide the lock, and adapter.showOnlyOwned decides
 * which controller method runs. The holder and the shared playlist sheet are updated only after
 * playback starts.
 */
package app.corp.model;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.common.AppState;
import app.common.DatabaseHelper;
import app.player.PlayListBottomSheetFragment;
import tw.bridanex.MainActivity;
import tw.bridanex.R;

/**
 * Plays the purchased list from the tapped row. For sale status "3" in view mode "0", only the first
 * row may be played.
 */
public class PurchasePlayClickListener implements View.OnClickListener {

    public final PurchaseListAdapter adapter;
    public final int position;
    public final PurchaseListAdapter.PurchaseHolder holder;

    @Override
    public void onClick(View view) {
        // The helper goes into the adapter's shared db field and is closed before any dialog or
        // playback.
        adapter.db=new DatabaseHelper(adapter.context);
        SQLiteDatabase db2 = adapter.db.getWritableDatabase();
        adapter.db.deleteTable(db2,"TNowPlay");  //刪除全部
        for (int i=0;i<adapter.items.size();i++){
            // On a locked show (sale status "3") only the first episode is written to TNowPlay.
            if(i>0&&AppState.saleStatus.equals("3")&&AppState.viewMode.equals("0")){
                break;
            }
            Episode item=adapter.items.get(i);
            // Same thirteen-column order as in PlayAllClickListener, so both fill TNowPlay the
            // same way.
            db2.execSQL("insert into TNowPlay(id,name,img,mp3,description,buildDate,duration,views,showName,author,showid,showimg,htmldesc) values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{item.id,item.name,item.img,item.mp3,item.description,item.buildDate,item.duration,item.views,item.showName,item.author,item.showId,item.showImg,item.htmlDesc});

        }
        adapter.db.close();
        // Checked only after TNowPlay has been rewritten. Example: saleStatus 3, viewMode 0 and
        // position 2 show the dialog and return, while position 0 goes on to play.
        if(position>0 && AppState.saleStatus.equals("3")&&AppState.viewMode.equals("0")){
            Drawable drawable = adapter.context.getDrawable(R.drawable.msg_info);
            adapter.globalValue.showDialog("此節目要先購買才能解鎖", drawable,adapter.context);
            return;
        }

        // Both calls get the full list and the tapped position; playWithOptions also gets two more
        // flags, true and false.
        if(adapter.showOnlyOwned){
            ((MainActivity)adapter.context).controller.playWithOptions(adapter.items, position,true,true,false,true,false);//播放來源是NowPlay
        }else{
            ((MainActivity)adapter.context).controller.play(adapter.items, position,true,true,false);//播放來源是NowPlay
        }

        // Only the tapped holder is recoloured; other rows keep their colours until they are bound
        // again.
        holder.nameView.setTextColor(adapter.context.getResources().getColor(R.color.colorPrimary));
        d.f.a.c.i.e_2 playListBottomSheetFragment = PlayListBottomSheetFragment.instance;
        // N0 runs only when the static instance is non-null.
        if (playListBottomSheetFragment != null) {
            playListBottomSheetFragment.N0();
        }
    }

    public PurchasePlayClickListener(PurchaseListAdapter purchaseListAdapter, int position, PurchaseListAdapter.PurchaseHolder holder) {
        this.adapter=purchaseListAdapter;
        this.position=position;
        this.holder=holder;
    }
}
