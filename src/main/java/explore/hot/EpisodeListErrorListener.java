package explore.hot;

public class EpisodeListErrorListener implements d.a.c.j_2.a {
    public EpisodeListErrorListener(HotEpisodeFragment hotFragment) {
    }

    @Override
    public void a(d.a.c.n.g_2 error) {

    }
}
