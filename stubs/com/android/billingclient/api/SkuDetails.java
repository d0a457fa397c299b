// Stand-in for the billing client: no store can be reached here, so it answers unpaid.
// The details of one product.
package com.android.billingclient.api;

public class SkuDetails {
}
