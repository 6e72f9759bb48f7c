/*
 * Response handler that copies the member's name, city, email, phone and sex from a JSON object
 * into UpdateMemberDataFragment's fields.
 */
package app.profile;

import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.R;

public class ProfileLoadListener implements d.a.c.j_2.b_2 {

    public final UpdateMemberDataFragment fragment;

    public ProfileLoadListener(UpdateMemberDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object response) {
        JSONObject result_data = (JSONObject) response;
        try {
            fragment.nameField.setText(result_data.getString("Name"));
            fragment.cityField.setText(result_data.getString("City"));
            fragment.emailField.setText(result_data.getString("Email"));
            fragment.phoneField.setText(result_data.getString("Phone"));
            // Exactly one of email and phone is disabled: phone when Kind is "phone", email for
            // any other Kind value.
            EditText disableField = fragment.emailField;
            if (result_data.getString("Kind").equals("phone")) {
                disableField = fragment.phoneField;
            }
            disableField.setEnabled(false);
            // Update including sex
            if (result_data.getString("Sex").equals("M")) {
                // Any Sex other than "M" checks button22; the group's change listener then updates
                // the fragment's sex field.
                fragment.sexGroup.check(R.id.button21);
            } else {
                fragment.sexGroup.check(R.id.button22);
            }
        } catch (JSONException ex) {
            // A missing key stops the copy at that point; fields already set keep their new
            // values.
            ex.printStackTrace();
        }
    }
}
