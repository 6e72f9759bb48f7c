/*
 * Stores the JSON reply to the kind request from HomeFragment in the local tables and then
 * rebuilds that fragment's tabs from those tables. Each entry of "kind" is inserted into TKind or
 * updated there by its ID. TShow is emptied, and each entry of "data" is inserted into TSubKind or
 * updated there, with its "Item" shows re-added to TShow. Every write goes through the fragment's
 * public dbHelper and database, so the fragment must open them before the reply arrives. A
 * JSONException stops the remaining writes and skips the tab rebuild, but rows already written
 * stay, and dbHelper is closed after the try block either way.
 */
package app.home;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.AppState;

public class HomeDataResponseListener implements d.a.c.j_2.b_2 {
    public final HomeFragment home;

    public HomeDataResponseListener(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void a(Object responseObject) {
        // The cast assumes the request delivers its body as a JSONObject; any other type throws
        // ClassCastException, which the catch below does not handle.
        JSONObject response = (JSONObject)responseObject;

        try {
            JSONArray kind = response.getJSONArray("kind");
            // The timestamp is taken once, so every kind row written for this reply carries the
            // same updatetime.
            String current = AppState.currentTimestamp();
            for (int i = 0; i < kind.length(); i++){
                JSONObject k = kind.getJSONObject(i);
                StringBuilder input = new StringBuilder();

                // check if the sqlite kind id exist
                int totalK = home.dbHelper.countRows(home.database, "TKind","kindid",k.getString("ID"));
                    if(totalK==0){
                        input.append("INSERT INTO ");
                        input.append("TKind");
                        input.append(" (kindid,kindname,kindsort,updatetime,kindactive) VALUES (?,?,?,?,?)");
                        // kindsort gets the array index i only on insert, and populateTabs orders
                        // tabs by kindsort. Example: a kind first seen at index 2 keeps sort 2
                        // even if a later reply lists it first, because the update branch leaves
                        // kindsort unchanged.
                        home.database.execSQL(input.toString(), new Object[]{k.getString("ID"),k.getString("Kind_Name"),i,current,k.getString("Kind_Active")});
                        input.delete( 0, input.length() );
                    }else{
                        // update
                        input.append("update ");
                        input.append("TKind");
                        input.append(" set kindname=?,kindactive=?,updatetime=?where kindid=?");
                        home.database.execSQL(input.toString(), new Object[]{k.getString("Kind_Name"),k.getString("Kind_Active"),current,k.getString("ID")});
                        input.delete( 0, input.length() );
                    }
                }
            //Clear data in show kind
            home.dbHelper.deleteTable(home.database, "TShow");

            //sub kind and shows
            JSONArray data = response.getJSONArray("data");
            for (int i = 0; i < data.length(); i++){
                JSONObject item = data.getJSONObject(i);
                StringBuilder subKindSql = new StringBuilder();
                // check if the sql subkind exist
                int total = home.dbHelper.countRows(home.database, "TSubKind","id",item.getString("ID"));
                if(total==0){
                    subKindSql.append("INSERT INTO ");
                    subKindSql.append("TSubKind");
                    subKindSql.append(" (id,name,parentid) VALUES (?,?,?)");
                    home.database.execSQL(subKindSql.toString(), new Object[]{item.getString("ID"),item.getString("Name"),item.getString("ParentID")});
                    subKindSql.delete( 0, subKindSql.length() );
                }else{
                    // update
                    subKindSql.append("update ");
                    subKindSql.append("TSubKind");
                    subKindSql.append(" set name=?,parentid=? where id=?");
                    home.database.execSQL(subKindSql.toString(), new Object[]{item.getString("Name"),item.getString("ParentID"),item.getString("ID")});
                    subKindSql.delete( 0, subKindSql.length() );
                }
                // item
                JSONArray itemList = item.getJSONArray("Item");
                for (int ii = 0; ii < itemList.length(); ii++) {
                    JSONObject showItem = itemList.getJSONObject(ii);
                    StringBuilder input = new StringBuilder();
                    input.append("INSERT INTO ");
                    input.append("TShow");
                    input.append(" (id,name,author,img,parentid) VALUES (?,?,?,?,?) ");
                    // Each show's parentid is the enclosing sub kind's ID, not the show's own
                    // field, which links every TShow row to its TSubKind row.
                    home.database.execSQL(input.toString(), new Object[]{showItem.getString("ID"),showItem.getString("Name"),showItem.getString("Author"),showItem.getString("Img"),item.getString("ID")});
                    input.delete( 0, input.length() );
                }
            }

            // This is reached only when every entry parsed, so the tabs are rebuilt only from a
            // fully written set of tables.
            HomeFragment.populateTabs(home, home.viewPager);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        home.dbHelper.close();
    }
}
