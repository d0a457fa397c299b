// Stand-in for the billing client: no store can be reached here, so it answers unpaid.
// A purchase is read from its JSON; this client never makes one itself.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final int purchaseState;

    public Purchase(String originalJson, String signature) throws JSONException {
        purchaseState = new JSONObject(originalJson).getInt("purchaseState");
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
