/*
 * Static helpers with no shared state: each one gets everything it needs as arguments and returns
 * the result of the call it wraps, so callers can keep chaining. inflate takes its context from
 * the parent view. The image helpers build or extend option objects with Glide's CenterCrop and
 * RoundedCorners transformations.
 */
package app.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

import app.corp.model.Episode;

/**
 * Static helpers shared by the adapters and players: inflating a row, the image option chains
 * (placeholder, centre crop, rounded corners), a new Episode for a play list, and joining two
 * strings.
 */
public class Helpers {

    /** first followed by second. */
    public static String concat(String first, String second) {
        // Java string concatenation turns a null argument into the text "null" here.
        return first + second;
    }

    /** A new, empty Episode; the caller fills it and adds it to the list itself. */
    public static Episode newEpisode(List<Episode> list) {
        // list is neither read nor changed; the returned Episode has every field null until the
        // caller sets them.
        return new Episode();
    }

    /** Inflates layout with the context of parent into root. */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /** Applies the options, with corners rounded by radius, to the request. */
    public static d.c.a.g_2 applyRoundedCorners(int radius, d.c.a.p.e_2 options, boolean isRequired, d.c.a.g_2 request) {
        // The corners pass through options.p with isRequired, and the request's a receives the
        // result; Glide's RoundedCorners takes its radius in pixels.
        return request.a(options.p(new RoundedCorners(radius), isRequired));
    }

    /** New image options with the given placeholder. */
    public static d.c.a.p.a placeholderOptions(int placeholder) {
        return new d.c.a.p.e_2().j(placeholder);
    }

    /** The options with a centre crop added. */
    public static d.c.a.p.a centerCrop(d.c.a.p.a options, boolean isRequired) {
        return options.p(new CenterCrop(), isRequired);
    }
}
