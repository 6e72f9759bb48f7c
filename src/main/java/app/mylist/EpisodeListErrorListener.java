package app.mylist;

public class EpisodeListErrorListener implements d.a.c.j_2.a {

    public EpisodeListErrorListener(PlayListEpisodeFragment fragment) {

    }

    /**
     * Errors are ignored here. The progress dialog can still be cancelled by the user.
     */
    @Override
    public void a(d.a.c.n.g_2 error) {
    }
}
