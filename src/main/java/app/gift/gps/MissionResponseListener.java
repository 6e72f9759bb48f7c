/*
 * Handles a successful mission record response: for type "1" it shows the reward as claimed on the
 * fragment's button, and for every type it then calls the shared doneListener.
 */
package app.gift.gps;

import org.json.JSONObject;

import tw.bridanex.R;

public class MissionResponseListener implements d.a.c.j_2.b_2 {
    public final GpsMissionFragment fragment;
    public final String type;

    public MissionResponseListener(GpsMissionFragment fragment, String type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void a(Object response) {
        JSONObject jObj = (JSONObject) response;

        if (type == "1") {
            fragment.submitButton.setText("已領取獎勵");
            fragment.submitButton.setTextColor(fragment.o().getResources().getColor(R.color.white));
            fragment.submitButton.setBackground(fragment.o().getDrawable(R.drawable.bg_round_button_gray));
            fragment.submitButton.setEnabled(false);
        }

        // Runs for every type, so doneListener must be set before any record request completes.
        fragment.doneListener.onComplete();
    }
}
