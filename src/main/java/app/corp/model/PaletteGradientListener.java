package app.corp.model;

import android.graphics.drawable.GradientDrawable;
import android.widget.RelativeLayout;

import java.util.Objects;

import tw.bridanex.R;

/**
 * Paints the layout with a top-to-bottom gradient made from two palette entries. The listener
 * argument is not used.
 */
public class PaletteGradientListener implements c.t.a.b_2.d_2 {
    public final RelativeLayout layout;

    public PaletteGradientListener(AuthorResponseListener authorResponseListener, RelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void a(c.t.a.b_2 palette) {
        // A null palette throws NullPointerException. A missing entry falls back to the black or
        // white color resource.
        int colorStart = Objects.requireNonNull(palette).d.get(c.t.a.c_2.b)==null?
                layout.getResources().getColor(R.color.black):
                palette.d.get(c.t.a.c_2.b).d;
        int colorEnd =
                palette.d.get(c.t.a.c_2.c)==null?
                        layout.getResources().getColor(R.color.white):
                        palette.d.get(c.t.a.c_2.c).d;
        layout.getBackground().setAlpha(150);
        int[] colors={
                colorStart,
                colorEnd
        };
        GradientDrawable gradientDrawable=new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
        layout.setBackground(gradientDrawable);
    }
}
