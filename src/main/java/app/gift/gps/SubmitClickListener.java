/*
 * Checks the gift delivery form on submit. When name, city, address and phone are all non-empty,
 * it shows a progress dialog and queues a GiftAddressRequest whose success and error listeners
 * each receive this listener. It keeps the fragment and fields in public final fields so that
 * GiftAddressRequest, SubmitSuccessListener and SubmitErrorListener can read them later.
 */
package app.gift.gps;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import tw.bridanex.R;

/**
 * 送出事件監聽
 */
public class SubmitClickListener implements View.OnClickListener
{
    public final GiftAddressFragment fragment;
    public final EditText nameField;
    public final EditText addrField;
    public final EditText phoneField;
    public final Switch switch1;


    public SubmitClickListener(
            GiftAddressFragment fragment,
            EditText nameField,
            EditText addrField,
            EditText phoneField,
            Switch switch1)
    {
        this.fragment=fragment;
        this.nameField=nameField;
        this.addrField=addrField;
        this.phoneField=phoneField;
        this.switch1=switch1;
    }

    @Override
    public void onClick(View view) {

        // Checks run in form order and stop at the first empty field. With name and phone both
        // empty, only the name message appears. Whitespace counts as filled.
        if (nameField.getText().toString().equals("")) {
            GiftAddressFragment.showDialog(this.fragment,"請輸入收貨人姓名", false);
        } else if (this.fragment.cityField.getText().toString().equals("")) {
            GiftAddressFragment.showDialog(this.fragment,"請輸入縣市區鄉鎮", false);
        } else if (addrField.getText().toString().equals("")) {
            GiftAddressFragment.showDialog(this.fragment,"請輸入詳細街道地址", false);
        } else if (phoneField.getText().toString().equals("")) {
            GiftAddressFragment.showDialog(this.fragment,"請輸入行動電話", false);
        }  else {
            //make loading
            this.fragment.progressDialog = new ProgressDialog(this.fragment.o());
            this.fragment.progressDialog.setMessage("Loading...");
            this.fragment.progressDialog.setIndeterminate(false);
            this.fragment.progressDialog.setCancelable(true);
            this.fragment.progressDialog.show();

            String endpoint = this.fragment.H(R.string.GPS_SetChangeProduct);
            // Uses method 1 with the GPS_SetChangeProduct endpoint and no query string. The
            // parameters come from GiftAddressRequest.h, which reads the same fields.
            GiftAddressRequest stringRequest = new GiftAddressRequest(SubmitClickListener.this, 1, endpoint, new SubmitSuccessListener(this), new SubmitErrorListener(this));
            c.p.g0.a.z(this.fragment.o()).a(stringRequest);

            //利用工具類別隱藏鍵盤
            GiftAddressFragment.hideKeyboard(this.fragment, view);
        }
    }
}
