/*
 * Handles the OK button of the order-number dialog. It cancels the dialog and, when built with
 * finishOnClose true, calls onBackPressed on the owning OrderNumberFragment's l().
 */
package app.gift.gps;

import android.content.DialogInterface;

/**
 * 對話框確認按鈕監聽
 */
public class OrderNumberDialogListener implements DialogInterface.OnClickListener
{
    public final OrderNumberFragment fragment;
    /**
     * This is true only for the "點數已發送" success dialog, so OK leaves the screen after points are
     * sent.
     */
    public final boolean finishOnClose;

    public OrderNumberDialogListener(OrderNumberFragment fragment, boolean finishOnClose)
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
