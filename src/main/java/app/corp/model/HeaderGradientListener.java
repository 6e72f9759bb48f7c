package app.corp.model;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import tw.bridanex.R;

public class HeaderGradientListener implements c.t.a.b_2.d_2 {
    public final EpisodeDetailHandler header;

    public HeaderGradientListener(EpisodeDetailHandler header) {
        this.header = header;
    }

    /**
     * The two palette swatches become a top-to-bottom gradient. A missing swatch falls back to
     * black or white.
     */
    @Override
    public void a(c.t.a.b_2 palette) {
        c.t.a.b_2 p = palette;
        c.t.a.c_2 key1 = c.t.a.c_2.b;
        c.t.a.b_2.e_2 valueSwatch1 = p.d.get(key1);
        int colorValue1 = valueSwatch1 != null ? valueSwatch1.d : Color.BLACK;
        c.t.a.c_2 key2 = c.t.a.c_2.c;
        c.t.a.b_2.e_2 valueSwatch2 = p.d.get(key2);
        int colorValue2 = valueSwatch2 != null ? valueSwatch2.d : Color.WHITE;

        // The layout's existing background gets alpha 150 before it is replaced by the gradient.
        Drawable background = this.header.owner.mainLayout.getBackground();
        background.setAlpha(150);
        int[] colors = new int[]{colorValue1, colorValue2};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        this.header.owner.mainLayout.setBackground(gradientDrawable);
    }
}
