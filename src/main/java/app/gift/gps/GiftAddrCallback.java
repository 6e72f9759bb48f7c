/*
 * Implements GiftAddressFragment's callback interface; the constructor stores nothing from the
 * fragment it receives.
 */
package app.gift.gps;

public class GiftAddrCallback
        implements GiftAddressFragment.GiftAddrCallback {
    public GiftAddrCallback(GiftDetailFragment fragment) {
    }
}
