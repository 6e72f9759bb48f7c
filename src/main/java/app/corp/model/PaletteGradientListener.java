/*
 * Colors a layout with a top-to-bottom gradient running from the palette's vibrant swatch to its
 * dark vibrant swatch, after dimming the current background to alpha 150.
 */
package app.corp.model;

import android.graphics.drawable.GradientDrawable;
import android.widget.RelativeLayout;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import java.util.Objects;

import tw.bridanex.R;

public class PaletteGradientListener implements Palette.PaletteAsyncListener {
    public final RelativeLayout layout;

    public PaletteGradientListener(AuthorResponseListener authorResponseListener, RelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onGenerated(Palette palette) {
        // A missing vibrant swatch falls back to R.color.black, and a missing dark vibrant swatch
        // to R.color.white. A null palette makes requireNonNull throw NullPointerException.
        int colorStart = Objects.requireNonNull(palette).getSwatchForTarget(Target.VIBRANT)==null?
                layout.getResources().getColor(R.color.black):
                palette.getSwatchForTarget(Target.VIBRANT).getRgb();
        int colorEnd =
                palette.getSwatchForTarget(Target.DARK_VIBRANT)==null?
                        layout.getResources().getColor(R.color.white):
                        palette.getSwatchForTarget(Target.DARK_VIBRANT).getRgb();
        layout.getBackground().setAlpha(150);
        int[] colors={
                colorStart,
                colorEnd
        };
        // Each call builds a new GradientDrawable, and setBackground replaces the earlier
        // background.
        GradientDrawable gradientDrawable=new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
        layout.setBackground(gradientDrawable);
    }
}
