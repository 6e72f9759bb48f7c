/*
 * Error callback for the gift exchange request; its method body is empty and it stores nothing.
 */
package app.gift.gps;

public class ExchangeErrorListener implements d.a.c.j_2.a {
    public ExchangeErrorListener(GiftDetailFragment fragment) {
    }

    @Override
    public void a(d.a.c.n.g_2 error) {

    }
}
