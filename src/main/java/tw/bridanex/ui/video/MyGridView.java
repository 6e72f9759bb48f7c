/*
 * A GridView that, when its layout height is wrap_content, measures against an AT_MOST height of
 * Integer.MAX_VALUE >> 2. Every row is then measured, and the view takes its full content height.
 */
package tw.bridanex.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public  class MyGridView extends GridView {
    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int expandSpec;
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            //如果layout中的height设置的是wrap_content,则此处使用AT_MOST模式

            expandSpec=View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,

                    MeasureSpec.AT_MOST);

        } else {
            expandSpec =heightMeasureSpec;

        }

        super.onMeasure(widthMeasureSpec, expandSpec);

    }

}
