/*
 * Row adapter for purchased episodes with a download button per row. h binds each Episode and
 * checks TDownLoad to choose between a done icon and a DownloadClickListener. It also sets a
 * PurchasePlayClickListener on the row. DownloadTask runs the system DownloadManager on a
 * background thread and blocks until DownloadCompleteReceiver opens its ConditionVariable. It then
 * records the episode in TDownLoad on the main thread. The row count comes from count, not from
 * items, so callers must set count after filling items.
 */
package app.corp.model;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ConditionVariable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import bridge.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.common.DatabaseHelper;
import app.player.PlayListBottomSheetFragment;
import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

public class PurchaseListAdapter extends RecyclerView.e_2 {

    /**
     * h reads this by position up to count, so count must not exceed items.size() or items.get
     * throws.
     */
    public List<Episode> items = new ArrayList<>();
    public final Context context;
    public DatabaseHelper db=null;
    /**
     * Number of rows reported by a; it starts at 0, so no rows show until a caller sets it.
     */
    public int count = 0;
    /**
     * When true, PurchasePlayClickListener calls playWithOptions instead of play.
     */
    public boolean showOnlyOwned = false;
    /**
     * Comes from the application context, which must be a myGlobalValue; used for the completion
     * toast and the locked-show dialog.
     */
    public final myGlobalValue globalValue;

    public PurchaseListAdapter(Context context) {
        new PlayListBottomSheetFragment();
        this.context = context;
        this.count = 0;
        this.showOnlyOwned = false;
        globalValue=((myGlobalValue) context.getApplicationContext());
    }

    @Override
    public RecyclerView.b0 j(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.purchase_list_item, viewGroup, false);
        return new PurchaseListAdapter.PurchaseHolder(itemView);
    }

    @Override
    public void h(RecyclerView.b0 viewHolder, @SuppressLint("RecyclerView") int position) {
        PurchaseListAdapter.PurchaseHolder holder = (PurchaseListAdapter.PurchaseHolder) viewHolder;
        Episode item = items.get(position);
        if (item.isPlay != null && item.isPlay.equals("Y")) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.nameView.setTextColor(Color.parseColor("#212121"));
        }
        d.c.a.p.e_2 options = (d.c.a.p.e_2) ((d.c.a.p.e_2) ((d.c.a.p.e_2) new d.c.a.p.e_2()
                .j(R.mipmap.ic_launcher).f())
                .p(new CenterCrop(), true))
                .p(new RoundedCorners(20), true); //圓角

        d.c.a.b_2.e(holder.coverImage) //使用上下文
                .m(item.img) //加載圖片地址

                .a(options)
                .w(holder.coverImage); //顯示圖片的ImageView

        holder.nameView.setText(item.name);
        holder.descView.setText(item.buildDate);
        holder.authorView.setText("");

        // Each bind opens, queries and closes the database on the calling thread. The local db is
        // the SQLiteDatabase, while this.db is the shared helper field.
        db=new DatabaseHelper(context);
        SQLiteDatabase db = this.db.getWritableDatabase();
        // This local count shadows the field count; it is the number of TDownLoad rows for
        // item.id.
        int count=this.db.countRows(db,"TDownLoad","id",item.id);
        this.db.close();
        // Downloaded rows get the done icon and lose any button listener left on this holder by an
        // earlier bind. Other rows get the download icon and a fresh DownloadClickListener.
        if(count>0){
            holder.downloadButton.setImageResource(R.drawable.ic_baseline_file_download_done_24);
            holder.downloadButton.setOnClickListener(null);
        }else{
            holder.downloadButton.setImageResource(R.drawable.ic_baseline_file_download_24);
            holder.downloadButton.setOnClickListener(new DownloadClickListener(this,holder,item));
        }

        holder.itemRoot.setOnClickListener(new PurchasePlayClickListener(this,position,holder));
    }

    @Override
    public int a() {
        return count;
    }

    public class PurchaseHolder extends RecyclerView.b0 {
        public ImageView coverImage;
        public TextView nameView;
        public TextView descView;
        public TextView authorView;
        public ImageButton downloadButton;
        public View itemRoot;

        public PurchaseHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.idImage);
            nameView = (TextView) itemView.findViewById(R.id.idName);
            descView = (TextView) itemView.findViewById(R.id.idDesc);
            authorView = (TextView) itemView.findViewById(R.id.idAuthor);
            downloadButton = (ImageButton) itemView.findViewById(R.id.btnDownload);
            itemRoot = itemView;
        }
    }

    /**
     * Downloads one episode for one row holder. DownloadClickListener starts it with item.mp3
     * parsed as the only Uri, and only uri[0] is read.
     */
    public class DownloadTask extends AsyncTask<Uri, Integer, Integer> {
        public final PurchaseHolder holder;
        public final Episode item;

        public DownloadTask(PurchaseHolder holder, Episode item) {
            this.holder = holder;
            this.item = item;
        }

        /**
         * Runs off the main thread and stays blocked there until the matching completion broadcast
         * arrives.
         */
        @Override
        protected Integer doInBackground(Uri... uri) {
            long downloadId = -1;
            DownloadManager downloadManager;


            downloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uri[0]);
            // The name comes from the URL; for example, a URL ending in /ep12.mp3 gives ep12.mp3.
            String fileName = URLUtil.guessFileName(uri[0].toString(), null, null);

            request.setTitle(fileName);
            request.setDescription("Downloading");
            // item.mp3 becomes the bare file name. Deleting a download later resolves that name
            // under Music/bridanex/.
            item.mp3= fileName;
            // Saved in the public Music directory under bridanex, the same folder
            // DeleteDownloadClickListener builds its path from.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC, "/bridanex/"+fileName);

            // The notification is shown while the download runs and stays after it completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            // enqueue returns at once with the id that DownloadCompleteReceiver compares against.
            downloadId = downloadManager.enqueue(request);

            // 使用一個 ConditionVariable 來等待直到下載完成
            ConditionVariable completionSignal = new ConditionVariable(false);

            // 创建一个 BroadcastReceiver 来监听下载完成事件
            IntentFilter downloadCompleteFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            DownloadCompleteReceiver downloadCompleteReceiver = new DownloadCompleteReceiver(this,downloadId, completionSignal);
            context.getApplicationContext().registerReceiver(downloadCompleteReceiver, downloadCompleteFilter);

            // 等待下載完成
            completionSignal.block();

            return 0;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Integer size) {
            // The toast shows item.name followed by a fixed completion text.
            globalValue.showToast(item.name+"下載完畢");
            //下載完後onPostExecute會在主線程中執行

            holder.downloadButton.setImageResource(R.drawable.ic_baseline_file_download_done_24);

            // Reassigns the adapter's shared db field, the same field h and the click listeners
            // use.
            db=new DatabaseHelper(context);
            SQLiteDatabase db2 = db.getWritableDatabase();
            // Deleting any row with this id before the insert keeps at most one TDownLoad row per
            // episode. The insert has twelve columns, without the views column TNowPlay has, and
            // item.mp3 is now the local file name.
            db.deleteRows(db2,"TDownLoad","id",item.id);

            //加到TDownLoad
            db2.execSQL("insert into TDownLoad(id,name,img,mp3,description,buildDate,duration,showName,author,showid,showimg,htmldesc) values(?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{item.id,item.name,item.img,item.mp3,item.description,item.buildDate,item.duration,item.showName,item.author,item.showId,item.showImg,item.htmlDesc});
            db.close();

        }
    }
}
