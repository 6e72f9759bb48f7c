/*
 * Helpers over a SQLiteDatabase that the caller opens and passes in, plus a constructor that
 * removes the older bridanexV1.sqlite file. The count and delete methods splice the table and
 * column names into the SQL text and bind only the value, so the names must be valid identifiers.
 * Each getter reads one column of the first matching row of TDownLoad or TMember. It returns ""
 * when no row matches or the value is null, and it closes its cursor in both cases.
 */
package app.common;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * Opens bridanexV2.sqlite at version 1. onCreate and onUpgrade create no tables, so the queries
 * below depend on tables already in the file.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // The file is opened later by getWritableDatabase or getReadableDatabase, not by this
        // call.
        super(context, "bridanexV2.sqlite", null, 1);

        // delete v1 ver.
        File dbFile = context.getDatabasePath("bridanexV1.sqlite");
        // The old file is deleted on every construction while it exists, before any call opens the
        // new one.
        if (dbFile.exists()) {
            context.deleteDatabase("bridanexV1.sqlite");
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * Removes every row but keeps the table.
     */
    public void deleteTable(SQLiteDatabase db, String tableName) {
        db.execSQL("DELETE from " + tableName);
    }

    public int countRows(SQLiteDatabase db, String tableName, String fieldName, String id) {
        String query = "SELECT COUNT(*) FROM " + tableName + " where " + fieldName + " = ? ";
        // String.valueOf turns a null id into the text "null", so a null id counts the rows equal
        // to that text.
        long count = DatabaseUtils.longForQuery(db, query, new String[]{String.valueOf(id)});
        return (int) count;
    }

    public void deleteRows(SQLiteDatabase db, String tableName, String columnName, String value) {
        String queryCount = "SELECT COUNT(*) FROM " + tableName + " where " + columnName + " = ? ";
        // With no matching row, no DELETE runs; the value is bound as an argument in both
        // statements.
        int count = (int) DatabaseUtils.longForQuery(db, queryCount, new String[]{String.valueOf(value)});
        // Only perform the delete if the count is greater than 0
        if (count > 0) {
            String queryDelete = "DELETE" + " from " + tableName + " where " + columnName + " = ?";
            db.execSQL(queryDelete, new Object[]{String.valueOf(value)});
        }
    }

    public String getDownloadMp3(SQLiteDatabase db, String id){
        Cursor cursor = db.rawQuery("SELECT mp3 FROM TDownLoad where id=? ", new String[]{String.valueOf(id)});
        String result = "";
        // If several rows share the id, only the first row returned is read.
        if (cursor.moveToFirst() && cursor.getString(0) != null) {
            result = cursor.getString(0);
        }
        cursor.close();
        return result;
    }

    public String getLoginIskol(SQLiteDatabase db){
        // The login flag is compared with the literal 'Y'; if several rows carry it, the first one
        // the query returns is used, and the same holds for the three getters below.
        Cursor cursor = db.rawQuery("SELECT iskol FROM TMember where login=" +"'Y' ", (String[])null);
        String result = "";
        if (cursor.moveToFirst() && cursor.getString(0) != null) {
            result = cursor.getString(0);
        }
        cursor.close();
        return result;
    }

    public String getLoginUserId(SQLiteDatabase db){
        Cursor cursor = db.rawQuery("SELECT userid FROM TMember where login=" +"'Y' ", (String[])null);
        String result = "";
        if (cursor.moveToFirst() && cursor.getString(0) != null) {
            result = cursor.getString(0);
        }
        cursor.close();
        return result;
    }

    public String getLoginImage(SQLiteDatabase db){
        Cursor cursor = db.rawQuery("SELECT img FROM TMember where login=" +"'Y' ", (String[])null);
        String result = "";
        if (cursor.moveToFirst() && cursor.getString(0) != null) {
            result = cursor.getString(0);
        }
        cursor.close();
        return result;
    }

    public String getLoginNickname(SQLiteDatabase db){
        Cursor cursor = db.rawQuery("SELECT nickname FROM TMember where login=" +"'Y' ", (String[])null);
        String result = "";
        if (cursor.moveToFirst() && cursor.getString(0) != null) {
            result = cursor.getString(0);
        }
        cursor.close();
        return result;
    }
}
