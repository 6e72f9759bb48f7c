/*
 * Goes straight on to MainActivity and then finishes. When it is opened with a click_action extra,
 * it forwards the extras with kind and id added as strings.
 */
package tw.bridanex;

import android.content.Intent;
import android.os.Bundle;

import c.b.c.g_2;

public class SplashActivity extends g_2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        d.c.a.b_2.b(this);

        // opened with a click_action: forward its kind and id to MainActivity
        Bundle data = getIntent().getExtras();
        if (data != null && data.get("click_action") != null) {
            data.putString("kind", data.get("kind").toString());
            data.putString("id", data.get("click_action").toString());

            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtras(data);
            startActivity(intent);
        } else {
            // starting MainActivity
            this.startActivity(
                    new Intent().setClass(this, MainActivity.class));
        }
        // Finishing here keeps Back from returning to the splash screen.
        finish();
    }
}
