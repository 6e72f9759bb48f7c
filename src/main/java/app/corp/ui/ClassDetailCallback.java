/*
 * Handles the class-detail JSON response for a CorpMemberMidFragment by filling its banner image,
 * PDF link and play row from the first record of data. A false result shows an info dialog and
 * collapses the play row instead, and a record with an empty Title collapses it too. Every write
 * goes straight into the fragment's public views, so those views must already exist when the
 * response arrives.
 */
package app.corp.ui;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.R;

public class ClassDetailCallback implements d.a.c.j_2.b_2 {

    public final CorpMemberMidFragment fragment;
    @Override
    public void a(Object jsonObject) {
        JSONObject jsonReader = (JSONObject) jsonObject;
        try {
            // An empty data array makes getJSONObject(0) throw, which lands in the catch below and
            // leaves every view untouched.
            if (jsonReader.getBoolean("result")) {
                JSONObject course = jsonReader.getJSONArray("data").getJSONObject(0);

                //設定所在組合包圖檔
                d.c.a.g_2<Drawable> request = d.c.a.b_2.e(fragment.mainImage).m(course.getString("ClassImg"));
                d.c.a.p.e_2 glideOptions = (d.c.a.p.e_2) new d.c.a.p.e_2().j(R.mipmap.ic_launcher).f();
                (request.a(((d.c.a.p.e_2) glideOptions.p(new CenterCrop(), true)).p(new RoundedCorners(20), true))).w(fragment.mainImage);
                //***** 課程內容
                fragment.pdfText.setOnClickListener(new PdfOpenClickListener(this, course));

                //***** 準備開始播放
                if (!course.getString("Title").equals("")) {
                    // Returning here skips the requestLayout at the end, which only matters after
                    // a height was set to zero.
                    fragment.addSongItem(fragment, course.getString("Title"), course.getString("Img"), course.getString("Mp3"), course.getString("Duration"), course.getString("Description"), course.getString("Views"));
                    return;
                } else {
                    //課程內容暫時不上傳!
                    fragment.playLayout.getLayoutParams().height = 0;
                }

            } else {
                final Drawable drawable = fragment.D().getDrawable(R.drawable.msg_info);
                fragment.appGlobals.showDialog("尚無資料!", drawable, fragment.o());
                fragment.playLayout.getLayoutParams().height = 0;
            }
            // A changed height on layout params takes effect only after requestLayout, so both
            // collapse branches fall through to this call.
            fragment.playLayout.requestLayout();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    public ClassDetailCallback(CorpMemberMidFragment fragment) {
        this.fragment = fragment;
    }
}
