// Stand-in for in-app billing (anjlab-style TransactionDetails, shrunk name d.b.a.a.a.g_2):
// i = the purchase (PurchaseInfo), so i.g.e is its order id.
package d.b.a.a.a;

public class g_2 {
    public final e_2 i;

    public g_2(e_2 purchaseInfo) {
        this.i = purchaseInfo;
    }
}
