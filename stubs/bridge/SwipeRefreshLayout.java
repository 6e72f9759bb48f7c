// Bridge: carries the shrunk nested name of androidx.swiperefreshlayout.widget.SwipeRefreshLayout
// (h_2 = SwipeRefreshLayout.OnRefreshListener, a = onRefresh). It is never a view itself.
package bridge;

public final class SwipeRefreshLayout {

    private SwipeRefreshLayout() {
    }

    /** Shrunk name for SwipeRefreshLayout.OnRefreshListener: a = onRefresh. */
    public interface h_2 extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
        void a();

        @Override
        default void onRefresh() {
            a();
        }
    }
}
