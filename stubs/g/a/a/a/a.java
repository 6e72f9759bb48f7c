// Small replacement for the unserved sectioned RecyclerView adapter library: one section (shrunk
// name g.a.a.a.a): an optional header row and a() item rows, made from the layouts in its c_2.
// a() = item count, b(view) = header holder, c(view) = item holder, e(holder) = bind the header,
// f(holder, position) = bind item number position of this section.
package g.a.a.a;

import android.view.View;

import bridge.RecyclerView;

public abstract class a {
    public final c_2 parameters;

    public a(c_2 parameters) {
        this.parameters = parameters;
    }

    public abstract int a();

    public abstract RecyclerView.b0 b(View view);

    public abstract RecyclerView.b0 c(View view);

    public abstract void e(RecyclerView.b0 holder);

    public abstract void f(RecyclerView.b0 holder, int position);

    final boolean hasHeader() {
        return parameters.headerResourceId != null;
    }

    final int rowCount() {
        return (hasHeader() ? 1 : 0) + a();
    }
}
