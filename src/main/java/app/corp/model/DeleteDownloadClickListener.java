/*
 * Deletes one downloaded episode. It removes the file in the bridanex folder under the public
 * Music directory. Only if the file is really deleted does it drop the episode's TDownLoad row and
 * its entry in the adapter's list. A missing file or a failed delete leaves the row, the list and
 * the screen unchanged.
 */
package app.corp.model;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import app.common.DatabaseHelper;

import java.io.File;

public class DeleteDownloadClickListener implements View.OnClickListener {

    public final DownloadListAdapter adapter;
    public final Episode item;
    public final int position;

    @Override
    public void onClick(View view) {
        adapter.db=new DatabaseHelper(adapter.context);
        SQLiteDatabase db = adapter.db.getWritableDatabase();
        // item.mp3 holds the bare file name stored by DownloadTask, so talk.mp3 resolves to the
        // Music directory followed by /bridanex/talk.mp3.
        Uri uri = Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)+"/bridanex/"+item.mp3);
        File file = new File(uri.getPath());
        if(file.exists()){
            if(file.delete()){
                adapter.db.deleteRows(db,"TDownLoad","id",item.id);
                // position is the index captured when the row was bound. a_4.f gets that index and
                // a count of 1, and a_4.d gets the range from it to the new list size.
                adapter.items.remove(position);
                adapter.a_4.f(position,1);
                adapter.a_4.d(position,adapter.items.size(),null);
            }else{
                System.out.println("file not Deleted :" + uri.getPath());
            }
        }
        // Closed on every path, including when no file was found.
        adapter.db.close();
    }

    public DeleteDownloadClickListener(DownloadListAdapter downloadListAdapter, Episode item, int position) {
        this.adapter=downloadListAdapter;
        this.item=item;
        this.position=position;
    }
}
