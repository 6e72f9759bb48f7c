/*
 * Error callback for HotEpisodeFragment's episode request. It always dismisses the fragment's
 * progress dialog, then shows the load-failed message with the error icon unless o() returns null.
 */
package explore.hot;

import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

public class EpisodeListErrorListener implements d.a.c.j_2.a {
    public final HotEpisodeFragment hotFragment;

    public EpisodeListErrorListener(HotEpisodeFragment hotFragment) {
        this.hotFragment = hotFragment;
    }

    @Override
    public void a(d.a.c.n.g_2 error) {
        hotFragment.progressDialog.dismiss();
        if (hotFragment.o() == null) return;
        ((myGlobalValue) hotFragment.o().getApplicationContext()).showDialog(hotFragment.H(R.string.status_load_failed),
                hotFragment.D().getDrawable(R.drawable.msg_error), hotFragment.o());
    }
}
