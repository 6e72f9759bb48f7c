/*
 * Click handler that checks a JSON record's Description and either shows a long toast or opens
 * MyWebView in a new task.
 */
package app.corp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.MyWebView;

public class DescriptionOpenClickListener implements View.OnClickListener {

    public final ClassBeforeResponseListener holder;
    public final JSONObject json;

    public DescriptionOpenClickListener(ClassBeforeResponseListener holder, JSONObject json) {
        this.holder = holder;
        this.json = json;
    }

    @Override
    public void onClick(View view) {

        String strDescription = "";

        try {

            // A missing Description throws JSONException, caught below, so the click then does
            // nothing.
            strDescription = json.getString("Description");

            // Only an exactly empty string shows the toast; whitespace still opens the page.
            if (strDescription.equals("")) {
                Toast.makeText(holder.fragment.o(), "無額外文字說明", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(holder.fragment.o(), MyWebView.class);
                final Bundle bundle = new Bundle();
                bundle.putString("title", "內容");
                // The page comes from holder.fragment.classDesc; the Description text is only
                // tested for emptiness.
                bundle.putString("url", holder.fragment.classDesc);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                holder.fragment.o().startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
