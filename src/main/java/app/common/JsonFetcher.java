package app.common;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a POST with no body, reads the reply as UTF-8 and parses it as a JSON object. The stream,
 * the text and the result are static fields shared by every instance and every call; each call
 * clears them first, so a failed call gives an empty object, never an earlier call's reply.
 */
public class JsonFetcher {

    public static InputStream responseStream;
    public static JSONObject jsonResult;
    public static String rawResponse = "";

    public JSONObject fetchJson(String url) {
        responseStream = null;
        rawResponse = "";
        jsonResult = new JSONObject();
        try {
            HttpPost httppost = new HttpPost(url);
            HttpResponse response = new DefaultHttpClient().execute(httppost);
            HttpEntity entity = response.getEntity();
            // If the request fails, responseStream stays null. The read below then fails and is
            // only logged, and the empty text does not parse.
            responseStream = entity.getContent();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            //BufferedReader allows us to read the response line by line
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(responseStream, StandardCharsets.UTF_8), 8);
            StringBuilder stringBuilder = new StringBuilder();

            // Simply read through each line in the string for each node
            String line;
            // readLine drops line breaks when joining the lines. JSON treats them only as
            // whitespace, because breaks inside strings must be escaped.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }

            responseStream.close();
            rawResponse = stringBuilder.toString();

        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }
        // Try to parse the String to a JSON object
        try {
            // If parsing fails, the failure is logged and the empty object is returned.
            jsonResult = new JSONObject(rawResponse);
        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        }
        return jsonResult;
    }

}
