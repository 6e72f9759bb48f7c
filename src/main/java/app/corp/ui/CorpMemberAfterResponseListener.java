/*
 * Applies the class response to a CorpMemberAfterFragment. When "result" is true, the first "data"
 * element supplies the main image and up to two play items, and the "message" array fills the list
 * through showMessages. When it is false, both headers and both play rows collapse to zero height.
 * A JSONException is printed and skips the remaining steps, but the progress dialog is dismissed
 * after the try in either case.
 */
package app.corp.ui;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.R;

public class CorpMemberAfterResponseListener implements d.a.c.j_2.b_2 {

    public final CorpMemberAfterFragment owner;

    public CorpMemberAfterResponseListener(CorpMemberAfterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object response) {
        // The cast sits outside the try, so a response that is not a JSONObject throws
        // ClassCastException before the dismiss call.
        JSONObject jObject = (JSONObject)response;
        try {
            boolean result = jObject.getBoolean("result");
            if(result){
                JSONObject item = jObject.getJSONArray("data").getJSONObject(0);
                d.c.a.p.e_2 options = (d.c.a.p.e_2) ((d.c.a.p.e_2) ((d.c.a.p.e_2) new d.c.a.p.e_2()
                        .j(R.mipmap.ic_launcher).f())
                        .p(new CenterCrop(), true)).p(new RoundedCorners(20), true);
                d.c.a.b_2.e(owner.mainImage).m(item.getString("ClassImg")).a(options).w(owner.mainImage);

                // An empty Title_1 collapses the header and first row instead of adding an item,
                // so playlist1 stays empty and its play button passes an empty list.
                if(!item.getString("Title_1").equals("")){
                    CorpMemberAfterFragment.addFirstPlayItem(owner, item.getString("Title_1"), item.getString("Img_1"), item.getString("Mp3_1"), item.getString("Duration_1"), item.getString("Views_1"));
                }else{
                    owner.headTitle.getLayoutParams().height = 0;
                    owner.headTitle.requestLayout();
                    owner.playLayout1.getLayoutParams().height = 0;
                    owner.playLayout1.requestLayout();
                }

                // The second item is handled on its own, so one row can show while the other is
                // collapsed.
                if(!item.getString("Title_2").equals("")){
                    CorpMemberAfterFragment.addSecondPlayItem(owner, item.getString("Title_2"), item.getString("Img_2"), item.getString("Mp3_2"), item.getString("Duration_2"), item.getString("Views_2"));
                } else {
                    owner.subTitle.getLayoutParams().height = 0;
                    owner.subTitle.requestLayout();
                    owner.playLayout2.getLayoutParams().height = 0;
                    owner.playLayout2.requestLayout();
                }

                // Messages are read only after both rows are handled, so a missing "message" key
                // still leaves the rows filled.
                JSONArray messageArray = jObject.getJSONArray("message");

                CorpMemberAfterFragment.showMessages(owner, messageArray);
            } else {
                // A false result leaves the main image and message list untouched.
                owner.headTitle.getLayoutParams().height = 0;
                owner.headTitle.requestLayout();
                owner.playLayout1.getLayoutParams().height = 0;
                owner.playLayout1.requestLayout();
                owner.subTitle.getLayoutParams().height = 0;
                owner.subTitle.requestLayout();
                owner.playLayout2.getLayoutParams().height = 0;
                owner.playLayout2.requestLayout();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        owner.progressDialog.dismiss();

    }

}
