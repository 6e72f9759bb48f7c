/*
 * Starts playback from a tapped downloaded episode. It replaces TNowPlay with the adapter's list,
 * closes the database, and then hands the full list and the tapped position to MainActivity's
 * controller. After that it colours the row's name as playing and calls N0 on the shared
 * PlayListBottomSheetFragment instance when one exists.
 */
package app.corp.model;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.common.AppState;
import app.common.DatabaseHelper;
import app.player.PlayListBottomSheetFragment;
import tw.bridanex.MainActivity;
import tw.bridanex.R;

public class PlayAllClickListener implements View.OnClickListener {

    public final DownloadListAdapter adapter;
    public final int position;
    public final DownloadListAdapter.DownloadHolder holder;

    @Override
    public void onClick(View view) {
        adapter.db=new DatabaseHelper(adapter.context);
        SQLiteDatabase db2 = adapter.db.getWritableDatabase();
        // Every earlier row is removed first, so TNowPlay holds only this list, in list order.
        adapter.db.deleteTable(db2,"TNowPlay");  //刪除全部
        for (int i=0;i<adapter.items.size();i++){
            // For sale status "3" in view mode "0", only the first episode is written. Playback
            // still receives the full list and the tapped position.
            if(i>0&&AppState.saleStatus.equals("3")&&AppState.viewMode.equals("0")){
                break;
            }
            Episode item=adapter.items.get(i);
            // Thirteen placeholders match thirteen values in the same column order, so adding a
            // column means changing both lists together.
            db2.execSQL("insert into TNowPlay(id,name,img,mp3,description,buildDate,duration,views,showName,author,showid,showimg,htmldesc) values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{item.id,item.name,item.img,item.mp3,item.description,item.buildDate,item.duration,item.views,item.showName,item.author,item.showId,item.showImg,item.htmlDesc});

        }
        adapter.db.close();


        ((MainActivity)adapter.context).controller.play(adapter.items, position,true,true,false);//播放來源是NowPlay
        // Only this holder is recoloured; isPlay on the items is left alone, so a later bind
        // colours rows by isPlay again.
        holder.nameView.setTextColor(adapter.context.getResources().getColor(R.color.colorPrimary));
        d.f.a.c.i.e_2 playListBottomSheetFragment = PlayListBottomSheetFragment.instance;
        // N0 runs only when the static instance is non-null.
        if (playListBottomSheetFragment != null) {
            playListBottomSheetFragment.N0();
        }
    }

    public PlayAllClickListener(DownloadListAdapter downloadListAdapter, int position, DownloadListAdapter.DownloadHolder holder) {
        this.adapter=downloadListAdapter;
        this.position=position;
        this.holder=holder;
    }
}
