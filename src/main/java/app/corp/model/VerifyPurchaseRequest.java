/*
 * Sends a purchase to the server for verification. The request keeps the owning fragment and the
 * order id, and h() returns the parameter map: userid, productid, transid and showid, taken from
 * AppState, the static ShowDetailFragment.productId, the order id and the owner's showId.
 */
package app.corp.model;

import java.util.HashMap;
import java.util.Map;

import app.common.AppState;
import app.profile.ApiRequest;

public class VerifyPurchaseRequest extends ApiRequest {

    public final ShowDetailFragment owner;
    public final String orderId;

    /**
     * The values are read each time h() runs, not at construction, so userId and productId reflect
     * their state at that moment; a null showId or orderId goes into the map as null.
     */
    @Override
    public Map<String, String> h() {
        HashMap<String, String> params = new HashMap<>();

        params.put("userid", AppState.userId);

        params.put("productid", ShowDetailFragment.productId);

        params.put("transid", this.orderId);

        params.put("showid", this.owner.showId);

        return params;
    }

    public VerifyPurchaseRequest(
            ShowDetailFragment owner,
            int method,
            String url,
            d.a.c.j_2.b_2 listener,
            d.a.c.j_2.a errListener,
            String orderId) {
        super(method, url, listener, errListener);
        this.owner = owner;

        this.orderId = orderId;
    }

}
