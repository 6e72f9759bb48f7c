/*
 * Checks that MyGridView, measured with an AT_MOST height smaller than its content, still reports
 * the full height of all its rows.
 */
package tw.bridanex.ui.video;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A wrap_content grid is as tall as all its rows, however little room it is offered. */
@RunWith(RobolectricTestRunner.class)
public class MyGridViewTest {

    @Test
    public void wrapContentGridShowsEveryRow() {
        Context context = RuntimeEnvironment.getApplication();
        MyGridView grid = new MyGridView(context, null);
        grid.setNumColumns(2);
        grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        grid.setAdapter(new BaseAdapter() {
            public int getCount() { return 6; }
            public Object getItem(int position) { return null; }
            public long getItemId(int position) { return position; }
            public View getView(int position, View convertView, ViewGroup parent) {
                View cell = new View(context);
                // Each cell is 50 px tall, so six items in two columns make three rows.
                cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 50));
                return cell;
            }
        });
        // The width is fixed at 300 px; the height may be at most 100 px.
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        // Three rows of 50 px with no vertical spacing give 150, more than the 100 px that the
        // height spec allows.
        assertEquals(150, grid.getMeasuredHeight());
    }
}
