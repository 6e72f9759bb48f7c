/*
 * Casts the response given to a to a JSONObject, passes its "data" array to the owning sheet's
 * populateCountries, and then dismisses that sheet's progressDialog.
 */
package app.auth;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryDataResponse implements d.a.c.j_2.b_2 {
    /**
     * The sheet whose list is filled and whose progressDialog is closed; it is fixed in the
     * constructor.
     */
    public final CountryBottomSheet owner;
    public CountryDataResponse(CountryBottomSheet countryBottomSheet) {
        this.owner = countryBottomSheet;
    }

    @Override
    public void a(Object response) {

        // A missing "data" array only prints the stack trace and leaves the list unpopulated. The
        // dialog is dismissed either way.
        JSONObject responseObject = (JSONObject) response;
        try {
            JSONArray jsonArray = responseObject.getJSONArray("data");
            owner.populateCountries(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        owner.progressDialog.dismiss();
    }
}
