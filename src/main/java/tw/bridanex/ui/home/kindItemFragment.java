/*
 * Shows the categories stored in the TKind table as a reorderable list and writes the on-screen
 * order back to that table. W inflates the layout, titles the bar, gives it a white background and
 * a black back arrow, and takes the application context as myGlobalValue. Once the view exists, q0
 * fills a KindAdapter from TKind ordered by kindsort and builds a SwipeCallback over that adapter.
 * The save item takes the adapter's current items, stores each item's position as its kindsort,
 * and puts a new HomeFragment into frame_layout. The home item goes back instead.
 */
package tw.bridanex.ui.home;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.b.c.a;
import c.b.c.g_2;
import c.b.c.t;
import c.m.b.c0;
import c.m.b.m_2;
import c.u.b.o;

import java.util.ArrayList;
import java.util.List;

import app.home.HomeFragment;
import app.home.KindAdapter;
import app.home.StringPair;
import app.common.DatabaseHelper;
import app.subject.drag.SwipeCallback;
import app.subject.drag.SwipeMarker;

import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

public class kindItemFragment  extends m_2 implements SwipeMarker {
    public DatabaseHelper dbHelper = null;
    public SQLiteDatabase database = null;

    /**
     * Set in q0 by casting the fragment's root view, so the layout's root must be the RecyclerView
     * itself; f0 reads the adapter back from it, so saving depends on q0 having run.
     */
    public RecyclerView recyclerView;
    /**
     * Taken in W from the application context; f0 does its writes through this object's dbHelper,
     * not through the dbHelper field of this fragment.
     */
    public myGlobalValue globalValue;
    public o itemTouchHelper;
    /**
     * On save this is replaced by the adapter's own items list, so afterwards it refers to the
     * same list object the adapter holds, not to a copy.
     */
    public List<StringPair> sortedItems = new ArrayList<>();

    @Override
    public View W(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflated with attachToRoot false so the returned view is the layout root, which q0 later
        // casts to RecyclerView.
        View view = layoutInflater.inflate(R.layout.fragment_kind_item_list, viewGroup, false);
        if (((g_2)l())
                .u() != null) {
            ((t) ((g_2)l())
                    .u())
                    .g.setTitle("分類排序");
        }

        a actionBar = ((g_2)l())
                .u();
        ColorDrawable drawable = new ColorDrawable(Color.parseColor("#ffffff"));

        ((t) actionBar).f.setPrimaryBackground(drawable);
        ((g_2)l()).u().c(true);//逆回home回手機的上一頁
        // The standard back arrow is tinted black with SRC_ATOP so it stays visible on the white
        // bar background set above.
        Drawable upArrow = c.i.c.a.getDrawable(l(), R
                .drawable
                .abc_ic_ab_back_material);
        upArrow
                .setColorFilter(c.i.c.a.getColor(l(), R
                        .color
                        .black), PorterDuff.Mode.SRC_ATOP);
        ((t) ((g_2)l())
                .u())
                .g.t(upArrow);
        F0(true);
        globalValue = (myGlobalValue)o().getApplicationContext();
        return view;
    }

    //右上角儲存鈕
    @Override
    public void V(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_save, menu);
    }

    @Override
    public boolean f0(MenuItem menuItem) {
        // The two handled ids return true; any other id returns false.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                if (l() != null) {
                    l().onBackPressed();
                }

                return true;
            case R.id.menu_save:
                //儲存現在順序
                KindAdapter adapter = (KindAdapter)recyclerView.getAdapter();
                List<StringPair> data = adapter.items;//取出目前排序的分類資料
                this.sortedItems = data;
                // Position i becomes the kindsort, so the first row gets 0, the second 1, and so
                // on. For example, items [k3, k1] store kindsort 0 for k3 and 1 for k1, which is
                // the order q0's query reads back next time.
                for(int i = 0;i<sortedItems.size();i++){
                    Log.i("ID",sortedItems.get(i).first);
                    Log.i("名稱",sortedItems.get(i).second);
                    String kindId = sortedItems.get(i).first;
                    globalValue.apiAction = "UpdateKindSort";
                    SQLiteDatabase writableDatabase = globalValue.dbHelper.getWritableDatabase();
                    // Bound arguments keep the kind id out of the SQL text; an id with no matching
                    // TKind row updates nothing.
                    writableDatabase.execSQL("update TKind set kindsort=? where kindid=? ",
                            new Object[]{Integer.valueOf(i), kindId});
                    writableDatabase.close();
                    globalValue.dbHelper.close();
                }
                // Only after every row is written, a transaction built from y() puts a new
                // HomeFragment into frame_layout in place of what it holds.
                c0 fragmentManager = y();
                c.m.b.a transaction = new c.m.b.a(fragmentManager);
                transaction.i(R.id.frame_layout, new HomeFragment(), null);
                transaction.f();
                return true;

            default:
                return false;
        }
    }

    @Override
    public void q0(View view, Bundle savedInstanceState) {
        Context context = this.o();

        // The adapter exists before the query runs, so rows can be added straight into its items
        // list.
        KindAdapter adapter = new KindAdapter(this);
        recyclerView = (RecyclerView) view;
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        //資料庫取得
        dbHelper = new DatabaseHelper(context);
        this.database = this.dbHelper.getWritableDatabase();//開啟資料庫

        // Ordering by kindsort makes the list open in the order f0 last saved.
        String sql = "SELECT kindid,kindname,kindsort FROM TKind order by kindsort ";
        Cursor cursor = this.database.rawQuery(sql, (String[])null);
        while(cursor.moveToNext()) {//讀取資料庫
            StringPair kindIdName = new StringPair();//資料庫查出來清單的ID和名稱
            // Column indexes follow the SELECT list: 0 is kindid and 1 is kindname.
            kindIdName.first = cursor.getString(0);
            kindIdName.second = cursor.getString(1);
            cursor.getInt(2);


            adapter.items.add(kindIdName);//全局分類

        }
        // The cursor is closed after the loop, while the database stays open in the database
        // field.
        cursor.close();
        adapter.a_4.b();//通知清單資料已變更
        // The SwipeCallback gets the same adapter whose items f0 later saves; it is passed to o,
        // which is then given the list through i.
        SwipeCallback callback = new SwipeCallback(adapter);
        itemTouchHelper = new o(callback);
        itemTouchHelper.i(recyclerView);
    }
}
