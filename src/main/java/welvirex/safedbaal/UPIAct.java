/*
 * Lets the user buy a one-time in-app product, or enter a promo code, and on success calls
 * Utils.hideAdds with false before returning to MainActivity. A tap on send opens a billing
 * connection, queries details for the single product id, and launches the purchase flow with the
 * first result. The outcome arrives later in onPurchasesUpdated, because this activity is
 * registered as the billing listener. A long press on send reveals the note section holding the
 * promo field, and a matching code takes the same hideAdds and return path as a purchase.
 */
package welvirex.safedbaal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class UPIAct extends Activity implements PurchasesUpdatedListener {

    Button send,promoGo;
    EditText promoCode;
    LinearLayout note;
    /**
     * Product id queried as an in-app item; if the store has no product with this id, the details
     * query returns an empty list and no purchase flow starts.
     */
    private String APP_ADD_ID = "english_stories_remove_adds";
    /**
     * Compared case-insensitively with the text typed into promoCode.
     */
    String PC = "YOUR_PROMO_CODE";
    private BillingClient billingClient;
    Context mContext;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_upi);
        send = (Button)findViewById(R.id.send);
        promoCode = (EditText) findViewById(R.id.promo_code);
        promoGo = (Button) findViewById(R.id.promo_go);
        note = (LinearLayout) findViewById(R.id.note);
        mContext = getApplicationContext();
        activity = this;

        // This billing library requires enablePendingPurchases before build, and setListener(this)
        // routes every purchase result to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this).build();

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A connection is started on each tap; setup finishes asynchronously and reports
                // back through onBillingSetupFinished.
                billingClient.startConnection(new BillingClientStateListener() {

                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        // Only an OK setup result goes on to the query; any other code ends the
                        // tap with no visible change.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // The BillingClient is ready; query the SKU details and start the purchase flow.
                            List<String> skuList = new ArrayList<> ();
                            skuList.add(APP_ADD_ID);
                            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                            // INAPP selects one-time products rather than subscriptions.
                            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                            billingClient.querySkuDetailsAsync(params.build(),
                                    new SkuDetailsResponseListener() {
                                        @Override
                                        public void onSkuDetailsResponse(BillingResult billingResult,
                                                                         List<SkuDetails> skuDetailsList) {
                                            // A null or empty list, for example when the product
                                            // id is unknown, ends here without starting a
                                            // purchase.
                                            if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                                                return;
                                            }
                                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                    .setSkuDetails(skuDetailsList.get(0))
                                                    .build();
                                            // The purchase screen needs an Activity, hence the
                                            // stored activity field. The logged result only says
                                            // whether the flow launched; the purchase outcome
                                            // comes later through onPurchasesUpdated.
                                            BillingResult responseCode = billingClient.launchBillingFlow(activity, flowParams);
                                            Log.i("BILLING", "responseCode : "+responseCode);
                                        }
                                    });
                        }
                    }
                    @Override
                    public void onBillingServiceDisconnected() {
                    }
                });
            }
        });
        // A long press reveals the promo code section.
        send.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the plain click handler does not also
                // fire.
                note.setVisibility(View.VISIBLE);
                return true;
            }
        });
        promoGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Untrimmed, case-insensitive match: a different letter case still matches, but
                // the same code typed with a leading space does not.
                if (promoCode.getText().toString().equalsIgnoreCase(PC)) {
                    Utils.hideAdds(getApplicationContext(), false);
                    startActivity(new Intent(UPIAct.this, MainActivity.class));
                    // Finishing removes this screen from the back stack once MainActivity is
                    // shown.
                    finish();
                }
            }
        });

    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Branches on the response code; codes not listed below fall through and change nothing.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Unspecified purchases are skipped, and pending ones pass this check but fail the
                // next one, so only a completed purchase calls hideAdds.
                if(purchase.getPurchaseState()!=Purchase.PurchaseState.UNSPECIFIED_STATE) {
                    if(purchase.getPurchaseState()== Purchase.PurchaseState.PURCHASED){
                        Utils.hideAdds(getApplicationContext(),false);
                        startActivity(new Intent(UPIAct.this, MainActivity.class));
                        finish();
                    }
                }
            }
            // Runs for any OK result with a non-null list, even when no purchase reached
            // PURCHASED; a single pending purchase, for example, returns to MainActivity without
            // hideAdds.
            startActivity(new Intent(UPIAct.this, MainActivity.class));
            finish();
        }else if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.USER_CANCELED){
            Log.v("xxx purchase", "failed");
            // Cancelling passes true, while the purchase, already-owned and promo paths all pass
            // false.
            Utils.hideAdds(getApplicationContext(),true);
            startActivity(new Intent(UPIAct.this, MainActivity.class));
            finish();
        }else if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
            Utils.hideAdds(getApplicationContext(),false);
            // The screen stays open, and the send button's text reports the state instead.
            send.setText("Item Already Owned.");
        }else if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.ITEM_UNAVAILABLE){
            send.setText("Item not Available.");
        }
    }

    @Override
    public void onBackPressed() {
        // MainActivity is started explicitly before finishing, so leaving this screen always lands
        // there.
        startActivity(new Intent(UPIAct.this, MainActivity.class));
        finish();
        super.onBackPressed();
    }
}
