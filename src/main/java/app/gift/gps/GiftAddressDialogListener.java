/*
 * Handles the OK button of the gift-address notice dialog. It cancels the dialog and, when built
 * with finishOnClose true, calls onBackPressed on the owning GiftAddressFragment's l().
 */
package app.gift.gps;

import android.content.DialogInterface;

/**
 * 對話框確認按鈕監聽
 */
public class GiftAddressDialogListener implements DialogInterface.OnClickListener
{
    public final GiftAddressFragment fragment;
    /**
     * This is true only for the dialog that SubmitSuccessListener shows with the server response,
     * so that OK leaves the form.
     */
    public final boolean finishOnClose;

    public GiftAddressDialogListener(GiftAddressFragment fragment,boolean finishOnClose)
    {
        this.fragment=fragment;
        this.finishOnClose=finishOnClose;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        //點下關閉對話框
        dialogInterface.cancel();

        //若要求關閉父畫面
        if(this.finishOnClose)
        {
            //回上一頁機制
            this.fragment.l().onBackPressed();
        }
    }
}
