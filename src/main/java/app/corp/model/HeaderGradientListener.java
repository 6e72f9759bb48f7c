/*
 * Takes the palette made for an episode detail header and replaces the owner's mainLayout
 * background with a two-colour gradient: the vibrant swatch at the top and the dark vibrant swatch
 * at the bottom.
 */
package app.corp.model;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import tw.bridanex.R;

public class HeaderGradientListener implements Palette.PaletteAsyncListener {
    public final EpisodeDetailHandler header;

    public HeaderGradientListener(EpisodeDetailHandler header) {
        this.header = header;
    }

    /**
     * The two palette swatches become a top-to-bottom gradient. A missing swatch falls back to
     * black or white.
     */
    @Override
    public void onGenerated(Palette palette) {
        Palette.Swatch valueSwatch1 = palette.getSwatchForTarget(Target.VIBRANT);
        int colorValue1 = valueSwatch1 != null ? valueSwatch1.getRgb() : Color.BLACK;
        Palette.Swatch valueSwatch2 = palette.getSwatchForTarget(Target.DARK_VIBRANT);
        int colorValue2 = valueSwatch2 != null ? valueSwatch2.getRgb() : Color.WHITE;

        Drawable background = this.header.owner.mainLayout.getBackground();
        // mainLayout must already have a background or this line throws; the alpha of 150 out of
        // 255 goes to that old drawable, which the next lines replace.
        background.setAlpha(150);
        int[] colors = new int[]{colorValue1, colorValue2};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        this.header.owner.mainLayout.setBackground(gradientDrawable);
    }
}
