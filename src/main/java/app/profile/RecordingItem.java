/*
 * Plain data holder for one recording row: title, date, duration text and a content Uri.
 */
package app.profile;

import android.net.Uri;

public class RecordingItem {
    public String title;
    public String date;
    public String duration;
    public Uri uri;
}
