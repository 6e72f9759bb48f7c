/*
 * Toggles a message's like when its heart button is tapped. With no user id set, the sign-up
 * screen opens instead. Otherwise the icon, the like flag sent through setMessageLike and the
 * shown count flip together.
 */
package app.corp.model;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.common.AppState;
import tw.bridanex.R;
import tw.bridanex.SignUpActivity;

public class FavoriteClickListener implements View.OnClickListener {
    public final MessageAdapter owner;
    public final MessageAdapter.MessageViewHolder holder;
    public final Message item;

    public FavoriteClickListener(MessageAdapter owner, MessageAdapter.MessageViewHolder holder, Message item) {
        this.owner = owner;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Log.i("btnFavorite","clike");
        if(AppState.userId=="") {
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when owner.context is not an
            // Activity.
            Intent intent = new Intent(owner.context, SignUpActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", "建立/修改密碼");
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.context.startActivity(intent);

        } else {
            int cnt;
            // The current state is read from the icon. A drawable that shares the outline heart's
            // constant state counts as not liked; anything else counts as liked.
            if(holder.favoriteButton.getDrawable().getConstantState().equals(owner.context.getResources().getDrawable(R.drawable.ic_favorite_border_red_24dp).getConstantState())) {
                holder.favoriteButton.setImageResource(R.drawable.ic_favorite_red_24dp);
                owner.appGlobals.setMessageLike(item.id, AppState.userId, "Y");
                // The count is parsed from the shown text and moved by one: "12" becomes "13".
                // Text that is not an integer makes parseInt throw.
                cnt = Integer.parseInt(holder.favoriteCount.getText().toString())+1;
                holder.favoriteCount.setText(""+cnt);
            } else {
                holder.favoriteButton.setImageResource(R.drawable.ic_favorite_border_red_24dp);
                owner.appGlobals.setMessageLike(item.id, AppState.userId, "N");
                cnt = Integer.parseInt(holder.favoriteCount.getText().toString())-1;
                holder.favoriteCount.setText(""+cnt);
            }

        }
    }
}
