package app.gift.gps;

public class GiftAddrCallback
        implements GiftAddressFragment.GiftAddressCallback {
    public GiftAddrCallback(GiftDetailFragment fragment) {
    }
}
