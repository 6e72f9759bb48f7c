/*
 * Builds the parameter map for the gift exchange request that SubmitClickListener queues, reading
 * live values from the listener's fields and its fragment. Name, city and address are URL-encoded
 * as UTF-8 before being stored. userid, giftid, phone and isself go in as they are.
 */
package app.gift.gps;

import app.common.AppState;
import app.profile.ApiRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 兌換商品送出請求
 */
public class GiftAddressRequest extends ApiRequest
{
    public final SubmitClickListener clickListener;

    public GiftAddressRequest(SubmitClickListener clickListener,int method, String url, d.a.c.j_2.b_2 listener, d.a.c.j_2.a errorListener)
    {
        super(method, url, listener, errorListener);
        this.clickListener=clickListener;
    }

    @Override
    public Map<String, String> h() {

        Map<String,String> map=new HashMap<>();
        map.put("userid",AppState.userId);
        map.put("giftid",clickListener.fragment.giftId);
        map.put("phone",clickListener.phoneField.getText().toString());
        // isself starts as "N" and is overwritten with "Y" when the switch is on, because a second
        // put on the same key replaces the value.
        map.put("isself","N");
        if(clickListener.switch1.isChecked()==true){
            map.put("isself","Y");
        }

        //中文的話要進行URLEncode的編碼
        try
        {
            //包含中文的內容我們將它進行URL編碼
            String encodedName= URLEncoder.encode(clickListener.nameField.getText().toString(),"utf-8");
            map.put("name",encodedName);

            String encodedCity= URLEncoder.encode(clickListener.fragment.cityField.getText().toString(),"utf-8");
            map.put("city",encodedCity);


            String encodedAddr= URLEncoder.encode(clickListener.addrField.getText().toString(),"utf-8");
            map.put("addr",encodedAddr);

        }
        catch(UnsupportedEncodingException e){e.printStackTrace();}
        return map;
    }
}
