// Stand-in for Google Play's in-app billing service interface (not rebuilt): the two calls the
// code makes. The billing stand-in (d.b.a.a.a.c_2) answers them in-process.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Unlike the AIDL interface, this is not an IInterface and has only two calls.
 */
public interface IInAppBillingService {
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;
}
