/*
 * Keeps the app's shared local state and its calls to the server. On start it creates the SQLite
 * tables if they are missing, then copies the signed-in user, school and education selections from
 * them into the static AppState fields. Most action methods change local rows first, then store a
 * URL and action name in apiUrl and apiAction and start an ApiTask. The task fetches JSON off the
 * main thread and writes some responses back to the database. Each method opens the writable
 * database through dbHelper and closes both the database and the helper before it returns, so no
 * connection is held between calls.
 */
package tw.bridanex;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.auth.DismissClickListener;
import app.common.AppState;
import app.common.DatabaseHelper;
import app.common.ImageDownloadTask;
import app.common.JsonFetcher;
import app.corp.model.Episode;
import app.corp.model.EpisodeAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class myGlobalValue extends Application{

    /**
     * Created in onCreate and replaced by loadEpisode's response handler. Every method here
     * reaches the database through it, so it must not be used before onCreate has run.
     */
    public DatabaseHelper dbHelper = null;

    /**
     * Each ApiTask keeps the values these hold when it is created. Callers must set both before
     * creating it, and onPostExecute branches on the action kept.
     */
    public String apiUrl = "", apiAction = "";

    // 更新動態廣告日期
    public boolean recordAdView(String AdID, String AdImg, String AdUrl, String AdintervalMinute)
    {
        // 更新動態廣告日期
        boolean Result = false;

        SimpleDateFormat formatter;
        Calendar curCalendar = Calendar.getInstance();
        // Times are kept as text to the second in this pattern. The kk field writes hours as 1 to
        // 24, and the same pattern parses the stored value back below.
        formatter = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
        String curTime = formatter.format(curCalendar.getTime());

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // 查出指定名稱的所有資料
        Cursor cursor = db.rawQuery("SELECT * FROM TAD where adid=?", new String[]{AdID});
        int adc = cursor.getCount();
        // No row yet for this ad, so it is inserted as shown (ishide 'N') with the current time.
        // The interval is not parsed on this path.
        if ( adc == 0) {
            // 第一次插入紀錄
            db.execSQL("INSERT INTO TAD (adid,adimg,adurl,ishide,ViewTime) values (?,?,?,?,?) ", new Object[]{AdID, AdImg, AdUrl, "N", curTime});
            Result = true;
        } else {

            // 取得上次觀看時間
            String OldViewTime = "";
            if (cursor.moveToFirst()) {
                // Column 4 of SELECT * is ViewTime, going by the column order in TAD's CREATE
                // statement. Only the first matching row is read.
                OldViewTime = cursor.getString(4);
            }

            curCalendar = Calendar.getInstance();
            formatter = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
            String nowTime = formatter.format(curCalendar.getTime());

            long Otime = 0;
            long Ntime = 0;
            // The old time is parsed first. If that parse throws, the current time is never parsed
            // and both stay 0, so the interval counts as 0 minutes.
            try {
                Date pdate = formatter.parse(OldViewTime);
                Date cdate = formatter.parse(nowTime);
                Otime = pdate.getTime();
                Ntime = cdate.getTime();
            } catch (ParseException e) {
                Log.v("Exception", e.getLocalizedMessage());
            }

            long intervalTime = Ntime - Otime;

            // Example: last view 10:00:00, now 10:45:10, so 2,710,000 ms gives 45 minutes. With
            // AdintervalMinute "30" that is 45 >= 30, so the row is updated and true is returned.
            // Integer division drops the leftover seconds, so 29 minutes 59 seconds still counts
            // as 29.
            long minutes = intervalTime / 1000 / 60;

            // AdintervalMinute must hold a whole number, because Long.parseLong throws
            // NumberFormatException on anything else.
            if (minutes >= Long.parseLong(AdintervalMinute)) {
                //更新資料
                db.execSQL("UPDATE TAD SET ViewTime=? WHERE adid=? ", new Object[]{curTime, AdID});
                Result = true;
            }

        }

        db.close();
        dbHelper.close();

        return Result;
    }

    /**
     * Fetches one episode by id and makes it the sole row of both TShowEpisode and TNowPlay. It
     * then hands a one-item list to the main activity's controller, which starts playback at index
     * 0. The context must be a MainActivity, because the response handler casts it to one.
     */
    public void loadEpisode(Context context, String id) {
        final EpisodeAdapter adapter = new EpisodeAdapter(context);
        String url = context.getString(R.string.GetOneEpisode);
        // The id is appended without URL encoding, right after the resource's base address.
        url += "?id=" + id;
        RequestQueue requestQueue = c.p.g0.a.z(context).queue;
        Request<JSONObject> request = new JsonObjectRequest(
                Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject json = response;
                        try {
                            // Replaces the shared dbHelper field with a helper built on the
                            // caller's context before writing.
                            dbHelper = new DatabaseHelper(context);
                            SQLiteDatabase db = dbHelper.getWritableDatabase();

                            Episode episode = new Episode();
                            episode.id = json.getString("ID");
                            episode.name = json.getString("Name");
                            episode.img = json.getString("Img");
                            episode.mp3 = json.getString("Mp3");
                            episode.description = json.getString("Description");
                            episode.buildDate = json.getString("BuildDate");
                            episode.duration = json.getString("Duration");
                            episode.views = json.getString("Views");
                            episode.showName = json.getString("ShowName");
                            episode.author = json.getString("Author");
                            episode.isPlay = "";

                            episode.showId = json.getString("Showid");
                            episode.showImg = json.getString("Showimg");
                            // An empty HtmlDesc falls back to the plain Description, so htmlDesc
                            // always has text to show when Description does.
                            if (json.getString("HtmlDesc") == null || json.getString("HtmlDesc").equals(""))
                                episode.htmlDesc = json.getString("Description");
                            else
                                episode.htmlDesc = json.getString("HtmlDesc");

                            // The adapter was made empty for this call, so the episode becomes
                            // item 0. That index is the one passed to play below.
                            adapter.episodes.add(episode);
                            adapter.count = adapter.count + 1;
                            adapter.notifier.notifyChanged();

                            //----更新至資料庫
                            dbHelper.deleteTable(db, "TShowEpisode");
                            db.execSQL("INSERT INTO TShowEpisode" +
                                            "(id,name,img,mp3,description,buildDate,duration,views,showName,author,showid,showimg,htmldesc) " +
                                            "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                    new Object[]{episode.id, episode.name, episode.img, episode.mp3,
                                            episode.description, episode.buildDate, episode.duration, episode.views,
                                            episode.showName, episode.author, episode.showId, episode.showImg, episode.htmlDesc});

                            dbHelper.deleteTable(db, "TNowPlay");
                            db.execSQL("insert into TNowPlay(id,name,img,mp3,description,buildDate,duration,views," +
                                    "showName,author,showid,showimg,htmldesc) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{episode.id, episode.name, episode.img,
                                    episode.mp3, episode.description, episode.buildDate, episode.duration, episode.views, episode.showName,
                                    episode.author, episode.showId, episode.showImg, episode.htmlDesc});

                            db.close();
                            dbHelper.close();

                            //開放播放畫面
                            ((MainActivity) context).controller.play(adapter.episodes, 0, true, true, false);
                        } catch (JSONException jex) {
                            jex.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError ex) {
                        //忽略錯誤
                    }
                }
        );
        // Zero retries, so a failed request is sent only once. The error listener above then drops
        // it without notice.
        request.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1.0f));
        requestQueue.add(request);
    }

    @Override
    public void onCreate() {
        // Creates all local tables on each start. IF NOT EXISTS keeps existing rows, but it also
        // means a column added to one of these statements won't reach a table that already exists
        // on a device.
        super.onCreate();
        //產生存取資料庫物件
        dbHelper = new DatabaseHelper(this);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Log.i("DBHelper", "目前資料庫版本為：" + (db.getVersion() + ""));

        //建立主類別資料表
        db.execSQL("CREATE TABLE IF NOT EXISTS TKind(kindid TEXT," +
                "kindname TEXT," +
                "kindsort int," +
                "updatetime DATETIME DEFAULT CURRENT_TIMESTAMP," +
                "kindactive TEXT) ");
        //會員資料
        db.execSQL("CREATE TABLE IF NOT EXISTS TMember(userid TEXT," +
                "username TEXT," +
                "nickname TEXT," +
                "email TEXT," +
                "img TEXT," +
                "iskol TEXT," +
                "login TEXT," +
                "promotcode TEXT," +
                "friendcode TEXT) ");
        //子類別資料表
        db.execSQL("CREATE TABLE IF NOT EXISTS TSubKind(id TEXT," +
                "name TEXT," +
                "parentid TEXT) ");
        //節目資料表
        db.execSQL("CREATE TABLE IF NOT EXISTS TShow(id TEXT," +
                "name TEXT," +
                "author TEXT," +
                "img TEXT," +
                "parentid TEXT) ");
        //集數資料表
        db.execSQL("CREATE TABLE IF NOT EXISTS TNowPlay(id TEXT," +
                "name TEXT," +
                "img TEXT," +
                "mp3 TEXT," +
                "description TEXT," +
                "buildDate TEXT," +
                "duration TEXT," +
                "views int," +
                "showName TEXT," +
                "author TEXT,"  +
                "isplay TEXT,"  +
                "stopduration TEXT," +
                "showid TEXT," +
                "showimg TEXT," +
                "htmldesc TEXT) ");
        //集數資料表
        db.execSQL("CREATE TABLE IF NOT EXISTS TShowEpisode(id TEXT," +
                "name TEXT," +
                "img TEXT," +
                "mp3 TEXT," +
                "description TEXT," +
                "buildDate TEXT," +
                "duration TEXT," +
                "views int," +
                "showName TEXT," +
                "author TEXT,"  +
                "isplay TEXT,"  +
                "stopduration TEXT," +
                "showid TEXT," +
                "showimg TEXT," +
                "htmldesc TEXT) ");
        //追蹤節目資料表
        db.execSQL("CREATE TABLE IF NOT EXISTS TShowOrder(userid TEXT," +
                "showid TEXT," +
                "name TEXT," +
                "img TEXT) ");
        //追蹤集數資料表
        db.execSQL("CREATE TABLE IF NOT EXISTS TFavorite(userid TEXT," +
                "episodeid TEXT) ");
        //播放紀錄資料表
        db.execSQL("CREATE TABLE IF NOT EXISTS THistory(id TEXT," +
                "name TEXT," +
                "img TEXT," +
                "mp3 TEXT," +
                "description TEXT," +
                "buildDate TEXT," +
                "duration TEXT," +
                "views int," +
                "showName TEXT," +
                "author TEXT,"  +
                "viewdate TEXT," +
                "stopduration TEXT," +
                "showid TEXT," +
                "showimg TEXT," +
                "htmldesc TEXT) ");
        //推播訊息TOKEN資料表
        db.execSQL("CREATE TABLE IF NOT EXISTS TPushToken(tokenID TEXT," +
                "receive TEXT) ");
        //推播訊息ID資料表
        db.execSQL("CREATE TABLE IF NOT EXISTS TPushID(pushID TEXT) ");

        //企業控制台登入識別資料表
        db.execSQL("CREATE TABLE IF NOT EXISTS TCorp(corpid TEXT,loginid TEXT,loginpwd TEXT) ");
        //下載檔案資料表
        db.execSQL("CREATE TABLE IF NOT EXISTS TDownLoad(id TEXT," +
                "name TEXT," +
                "img TEXT," +
                "mp3 TEXT," +
                "description TEXT," +
                "buildDate TEXT," +
                "duration TEXT," +
                "showName TEXT," +
                "author TEXT," +
                "showid TEXT," +
                "showimg TEXT," +
                "htmldesc TEXT) ");
        //學校資料表
        db.execSQL("CREATE TABLE IF NOT EXISTS TSchool(cityid TEXT,schoolid TEXT) ");
        //廣告資料表
        db.execSQL("CREATE TABLE IF NOT EXISTS TAD(adid TEXT,adimg TEXT,adurl TEXT,ishide TEXT,ViewTime TEXT) ");

        //教育分類資料表
        db.execSQL("CREATE TABLE IF NOT EXISTS TEdc(edcid TEXT) ");

        // Login state is read only after the tables exist. TMember is refilled by ApiTask's Login
        // branch with a single row whose login is 'Y'.
        AppState.userId = dbHelper.getLoginUserId(db);


        String tmpStr = "";
        // Only the first row with login 'Y' is used. No such row, or a NULL username, leaves
        // AppState.username as "".
        Cursor rs = db.rawQuery("SELECT username FROM TMember where login='Y' ", null);
        if (rs.moveToFirst()) {
            if (rs.getString(0) != null){
                // 將指標移至第一筆資料 欄位編號是從0開始
                tmpStr = rs.getString(0);
            }else
                tmpStr = "";
        } else
            tmpStr = "";

        // 關閉記錄集
        rs.close();
        AppState.username = tmpStr;

        AppState.nickname = dbHelper.getLoginNickname(db);

        AppState.userImage = dbHelper.getLoginImage(db);

        // This result is not stored in AppState.
        dbHelper.getLoginIskol(db);

        //排序
        AppState.episodeSort = "0";
        // no sort until a show page sets its SortRule; the now-playing list reads it
        AppState.sortOrder = "";
        //檢視模式類別
        AppState.viewMode = "0";

        // tmpStr is reset in every branch, so a value from the previous query never carries over.
        // An empty TSchool gives "" for both cityId and schoolId.
        rs = db.rawQuery("SELECT cityid FROM TSchool ", null);
        if (rs.moveToFirst() ) {
            if (rs.getString(0) != null)
                // 將指標移至第一筆資料 欄位編號是從0開始
                tmpStr = rs.getString(0);
            else
                tmpStr = "";
        }else
            tmpStr = "";

        // 關閉記錄集
        rs.close();
        AppState.cityId = tmpStr;

        // schoolId is read by its own query but from the same first row of TSchool as cityId.
        rs = db.rawQuery("SELECT schoolid FROM TSchool ", null);
        if (rs.moveToFirst() ) {
            if (rs.getString(0) != null)
                // 將指標移至第一筆資料 欄位編號是從0開始
                tmpStr = rs.getString(0);
            else
                tmpStr = "";
        }else
            tmpStr = "";

        // 關閉記錄集
        rs.close();
        AppState.schoolId = tmpStr;


        // An empty TEdc, as clearEdc leaves it, gives AppState.edcId "".
        rs = db.rawQuery("SELECT edcid FROM TEdc ", null);
        if (rs.moveToFirst() ) {
            if (rs.getString(0) != null)
                // 將指標移至第一筆資料 欄位編號是從0開始
                tmpStr = rs.getString(0);
            else
                tmpStr = "";
        }else
            tmpStr = "";

        // 關閉記錄集
        rs.close();
        AppState.edcId = tmpStr;

        // 關閉資料庫
        db.close();
        dbHelper.close();
    }

    //刪除企業專屬訊息
    public void deleteCorpClassMessage(String id)
    {
        apiAction = "DeleteCorpClassMessage";
        apiUrl = this.getString(R.string.DeleteCorpClassMessage);
        try {
            id=URLEncoder.encode(id,"utf-8");
        }catch (Exception ex)
        {
            Log.i("URLEncoder",ex.getMessage());
        }
        apiUrl += "id=" + id + "";
        new ApiTask().execute(new String[0]);
    }

    //從企業登入登出 設定教育分類為空
    public void clearEdc() {
        apiAction = "Logout";

        AppState.edcId ="";

        //更新至資料庫
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("delete from TEdc ");
        db.close();
        dbHelper.close();
    }

    //企業登入
    public void login(String id,String name,String email,String img,String iskol,String orgid)
    {
        apiAction = "Login";

        apiUrl = this.getString(R.string.GetProfileDataAPI);
        try {
            id=URLEncoder.encode(id,"utf-8");
            name=URLEncoder.encode(name,"utf-8");
            email=URLEncoder.encode(email,"utf-8");
            img=URLEncoder.encode(img,"utf-8");
            iskol=URLEncoder.encode(iskol,"utf-8");
            orgid = URLEncoder.encode(orgid,"utf-8");

        }catch (Exception ex)
        {
            Log.i("URLEncoder",ex.getMessage());
        }

        // The parameters are appended straight after the resource value, with no separator added
        // here.
        apiUrl += "id=" + id + "&name=" + name +"&email=" + email + "&img=" + img + "&kind=" + iskol + "&orgid=" + orgid + "";

        new ApiTask().execute(new String[0]);
    }

    //從學校登入登出 設定學校為空
    public void clearSchool() {
        apiAction = "Logout";

        AppState.cityId ="";
        AppState.schoolId = "";

        //更新至資料庫
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("delete from TSchool ");
        db.close();
        dbHelper.close();
    }

    /**
     * The phone number is appended raw, with no key and no encoding. ApiTask's SendSMS branch
     * reads the result flag but stores nothing.
     */
    public void sendSms(String phoneno)
    {
        apiAction = "SendSMS";
        apiUrl = this.getString(R.string.SendSMS);
        apiUrl += phoneno;
        new ApiTask().execute(new String[0]);
    }

    /**
     * Flag "Y" adds a TFavorite row and any other value deletes the matching rows. TFavorite has
     * no unique constraint, so calling twice with "Y" inserts two rows. The local table changes
     * before the server is told, whether or not the request later succeeds.
     */
    public void setFavorite(String episodeId, String userId, String flag)
    {
        apiAction = "SetFavorite";

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        if(flag.equals("Y")){
            db.execSQL("insert into TFavorite (userid,episodeid) values (?,?)", new Object[]{userId, episodeId});
        }else{
            db.execSQL("delete from TFavorite where userid=? and episodeid=?", new Object[]{userId, episodeId});
        }

        db.close();
        dbHelper.close();

        apiUrl = this.getString(R.string.SetFavoriteAPI);
        apiUrl += "episodeid=" + episodeId + "&userid=" + userId + "&tag=" + flag + "";

        new ApiTask().execute(new String[0]);
    }

    /**
     * Only reports the like to the server. Nothing local changes, and ApiTask has no branch for
     * this action.
     */
    public void setMessageLike(String id, String userId, String flag)
    {
        apiAction = "SetMessageLike";

        apiUrl = this.getString(R.string.SetMessageLikeAPI);
        apiUrl += "id=" + id + "&userid=" + userId + "&tag=" + flag + "";
        new ApiTask().execute(new String[0]);
    }

    /**
     * All three values are URL-encoded before the query is built. The server reply is not handled.
     */
    public void setPlayListEpisode(String listId, String episodeId, String flag)
    {
        apiAction = "SetPlayListEpisode";

        apiUrl = this.getString(R.string.SetPlayListEpisodeAPI);
        try {
            listId=URLEncoder.encode(listId,"utf-8");
            episodeId=URLEncoder.encode(episodeId,"utf-8");
            flag= URLEncoder.encode(flag,"utf-8");
        }catch (Exception ex)
        {
            Log.i("URLEncoder",ex.getMessage());
        }
        apiUrl += "listid=" + listId + "&episodeid=" + episodeId + "&tag=" + flag + "";
        new ApiTask().execute(new String[0]);
    }

    /**
     * Flag "Y" inserts a row with only userid and showid. ApiTask's SetShowOrder branch later
     * fills its Name and Img from the server reply. Any other flag deletes the row.
     */
    public void setShowOrder(String showId, String userId, String flag)
    {
        apiAction = "SetShowOrder";

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        if(flag.equals("Y")){
            db.execSQL("insert into TShowOrder (userid,showid) values (?,?)", new Object[]{userId, showId});
        }else{
            db.execSQL("delete from TShowOrder where userid=? and showid=?", new Object[]{userId, showId});
        }

        db.close();
        dbHelper.close();

        apiUrl = this.getString(R.string.SetShowOrderAPI);
        apiUrl += "showid=" + showId + "&userid=" + userId + "&tag=" + flag + "";

        new ApiTask().execute(new String[0]);
    }


    //顯示 Dialog 函數
    public void showDialog(String msg, Drawable img, Context ct) {
        AlertDialog.Builder alert = new AlertDialog.Builder(ct);

        // The listener is built with the application object, not the dialog's context.
        alert.setCancelable(true).setTitle(msg).setIcon(img).setPositiveButton("OK",new DismissClickListener(this));

        alert.show();
    }

    /**
     * Progress is parsed as milliseconds. For example "65999" gives 65 by integer division, plus
     * 3, so 68 is stored. A value that is not a number throws before any row changes.
     */
    public void updateHistory(String Id, String Progress, String upd)
    {
        apiAction = "UpdateHistory";
        //設定播放秒數

        long dur = Long.parseLong(Progress)/1000;
        dur = dur + 3;

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        db.execSQL("update THistory set stopduration=? where id=?", new Object[]{String.valueOf(dur), Id});

        //更新為播放
        db.execSQL("update TNowPlay set isplay=''");
        db.execSQL("update TNowPlay set isplay='Y' where id=?", new Object[]{Id});
        db.execSQL("update TNowPlay set stopduration=? where id=?", new Object[]{String.valueOf(dur), Id});

        db.close();
        dbHelper.close();

        //上傳聆聽記錄
        if(upd.equals("Y") && AppState.userId != ""){
            apiUrl = this.getString(R.string.SetListenRecord);
            apiUrl += "userid=" + AppState.userId + "&epiid=" + Id + "&duration=" + dur +"";
            new ApiTask().execute(new String[0]);

        }

    }

    /**
     * The value "true" in img means "keep the current image": only the nickname is written. Any
     * other value is stored as the new image, put in AppState.userImage and downloaded.
     */
    public void updateMemberData(String userid, String nickname, String img)
    {
        apiAction = "UpdateMemberData";

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        if(img.equals("true")){
            db.execSQL("update tmember set nickname=? where userid=?", new Object[]{nickname, userid});
        }else{
            db.execSQL("update tmember set nickname=?,img=? where userid=?", new Object[]{nickname, img, userid});
            AppState.userImage = img;
            //下載圖片
            ImageDownloadTask task = new ImageDownloadTask(this);
            task.execute(img);
        }

        db.close();
        dbHelper.close();

        // The in-memory nickname is set only after the database write, on both branches.
        AppState.nickname = nickname;

    }

    /**
     * 更新手機TOKEN函數
     */
    public void updatePushToken(String TOKEN, String userid, String receive, String idfv)
    {
        //更新資料庫
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        //檢查資料庫是否有資料
        int counter = dbHelper.countRows(db, "TPushToken", "tokenid", TOKEN);

        if (counter == 0) {
            //新增
            db.execSQL("insert into TPushToken (tokenid,receive) values (?,?)", new Object[]{TOKEN, "Y"});
        } else {
            //更新 TOKEN值
            //更新接受推播
            if(receive.equals("")){
                db.execSQL("update TPushToken set tokenid=?", new Object[]{TOKEN});
            }else{
                db.execSQL("update TPushToken set tokenid=?,receive=?", new Object[]{TOKEN, receive});
            }
        }

        db.close();
        dbHelper.close();

        apiAction = "UpdatePushToken";
        apiUrl = this.getString(R.string.SetPutToken);
        // The server gets the receive value as passed, even an empty one. The token and the other
        // values are appended without encoding.
        apiUrl += "id=" + TOKEN + "&kind=android&userid=" + userid + "&receive=" + receive + "&idfv=" + idfv +"";

        new ApiTask().execute(new String[0]);
    }

    /**
     * Runs against the apiUrl and apiAction current at its creation. Its result is handled on
     * the main thread in onPostExecute.
     */
    public class ApiTask extends AsyncTask {
        /**
         * These initializers run when the task is constructed, so each task keeps its own copy. A
         * later change to apiUrl or apiAction does not affect a task already created.
         */
        public final String url = apiUrl, action = apiAction;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            JsonFetcher jsonFetcher = new JsonFetcher();
            // Runs on a background thread and returns the fetched object unchanged for
            // onPostExecute.
            JSONObject json = jsonFetcher.fetchJson(url);

            return json;
        }

        @Override
        public void onPostExecute(Object result) {
            // The database is opened for every action, though only Login, SetShowOrder and
            // GetShowOrder write to it. Any other action leaves the reply unread.
            JSONObject json = (JSONObject) result;

            SQLiteDatabase db = dbHelper.getWritableDatabase();

            try {
                // 產業登入
                if (action.equals("Login")) {
                    String iskol = "N";
                    String userid = "";
                    String username = "";
                    String nickname = "";
                    String email = "";
                    String img = "";
                    String friendcode = "";
                    String promotcode = "";
                    String msg = "";

                    // A true iskol becomes "Y" in TMember. A false one stays "N".
                    boolean b = json.getBoolean("iskol");
                    if(b){
                        iskol = "Y";
                    }
                    userid = json.getString("ID");
                    username = json.getString("Name");
                    nickname = json.getString("NickName");
                    email = json.getString("Email");
                    img = json.getString("Img");
                    friendcode = json.getString("FriendCode");
                    promotcode = json.getString("PromotCode");
                    msg = json.getString("Msg");

                    // TMember is emptied before the insert, so it holds only this member. The row
                    // gets login 'Y', which is what onCreate reads on the next start.
                    dbHelper.deleteTable(db, "TMember");

                    //下載圖片
                    ImageDownloadTask task = new ImageDownloadTask(getBaseContext());
                    task.execute(img);

                    //登入成功更新會員資料
                    db.execSQL("INSERT INTO TMember (userid,username,nickname,email," +
                                    "img,iskol,login,promotcode,friendcode) values (?,?,?,?,?,?,?,?,?) ",
                            new Object[]{userid, username, nickname, email, img, iskol, "Y", promotcode, friendcode});

                    // The server's Msg is shown only when it is non-empty.
                    if(!msg.equals("")){
                        Toast.makeText(myGlobalValue.this.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }

                    AppState.userId = userid;
                    AppState.username = username;
                    AppState.userImage = img;
                    AppState.nickname = nickname;
                    AppState.userImage = img;

                    db.close();
                    dbHelper.close();
                }

                if (action.equals("SendSMS")) {
                    boolean b = json.getBoolean("result");
                }
                if (action.equals("SetShowOrder")) {
                    // Each returned show fills Name and Img on the row for the current
                    // AppState.userId that matches its ID. Rows with no match are not changed.
                    JSONArray js = json.getJSONArray("data");
                    for (int i = 0; i < js.length(); i++) {
                        JSONObject row = js.getJSONObject(i);
                        db.execSQL("update TShowOrder Set Name=?,Img=? where userid=? and showid=?", new Object[]{
                                row.getString("Name"), row.getString("Img"), AppState.userId, row.getString("ID")});
                    }

                }
                // Reached when a caller sets apiAction to GetShowOrder before creating the task.
                // Only a true result replaces all of TShowOrder with the returned rows. A false
                // result keeps the old rows.
                if (action.equals("GetShowOrder")) {

                    boolean b = json.getBoolean("result");
                    if (b) {
                        db.execSQL("delete from TShowOrder ;");

                        JSONArray js = json.getJSONArray("data");
                        for (int i = 0; i < js.length(); i++) {
                            JSONObject row = js.getJSONObject(i);
                            db.execSQL("insert into TShowOrder (userid,showid,Name,Img) values (?,?,?,?)", new Object[]{
                                    row.getString("UserID"), row.getString("ShowID"), row.getString("Name"),
                                    row.getString("Img")});
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            db.close();
            dbHelper.close();
        }
    }

    public boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which is handled here as
        // not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        return false;
    }

    /** Whether the app can talk to its server now: the start's version check and token send need it. */
    public boolean isSessionValid() {
        return isNetworkConnected();
    }
    /**
     * Shown with the application context for a short time, so it doesn't need an activity.
     */
    public void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
