/*
 * Builds one tariff page from its arguments and from the feature lists held by
 * TariffManagerActivity, then runs the Play Billing purchase chain from the buy button. buy makes
 * sure the shared BillingManager client exists, connects, queries the one product and launches the
 * purchase. It switches the button to its purchased state when the purchase callback returns while
 * the fragment is still attached.
 */
package tariffs;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.landania.sta.tariff_manager.TariffManagerActivity;
import com.pridalio.sta.R;

import java.util.ArrayList;

import billing.BillingManager;

import kotlin.Unit;

import purchase.PurchaseUpdateListener;

import utils.BillingUtils;

/**
 * One page of the tariff manager: the tariff's picture, name and features (the lists the activity
 * built), and a buy button for a tariff not yet purchased. Arguments: "pos", "bg", "name",
 * "purch_id" (null for the basic tariff) and "purch_state".
 */
public final class TariffFragment extends Fragment {

    public TariffFragment() {
        super(R.layout.fragment_tariff);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        ((ImageView) view.findViewById(R.id.tariffImage)).setImageResource(args.getInt("bg"));
        ((TextView) view.findViewById(R.id.tariffName)).setText(args.getInt("name"));
        TariffManagerActivity activity = (TariffManagerActivity) requireActivity();
        // pos 1 picks the premium list; every other position gets the basic list.
        ArrayList<TariffFeature> features = args.getInt("pos") == 1 ? activity.premiumItems : activity.basicItems;
        LinearLayout featureList = view.findViewById(R.id.tariffFeatures);
        for (TariffFeature feature : features) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_tariff_feature, featureList, false);
            // Available features read "+ " and are enabled, missing ones read "- " and are
            // disabled, so the list shows both at a glance.
            row.setText((feature.available ? "+ " : "- ") + getString(feature.titleRes));
            row.setEnabled(feature.available);
            featureList.addView(row);
        }
        Button buyButton = view.findViewById(R.id.tariffBuy);
        showPurchaseState(buyButton, args.getBoolean("purch_state"));
        final String productId = args.getString("purch_id");
        // productId is read once here, and the click handler reuses it for every tap.
        buyButton.setOnClickListener(v -> buy(buyButton, productId));
    }

    public void showPurchaseState(Button buyButton, boolean purchased) {
        buyButton.setText(purchased ? R.string.tariffMan_purchased : R.string.tariffMan_buy);
        // A purchased tariff's button is disabled, so buy cannot start again for it from this
        // page.
        buyButton.setEnabled(!purchased);
    }

    /** Buys productId through the shared billing client (made here when the app has none yet). */
    public void buy(Button buyButton, String productId) {
        if (BillingManager.billingClient == null) {
            // Built with this fragment's context only when no client exists yet; later pages reuse
            // the same static client and its PurchaseUpdateListener.
            BillingManager.billingClient = BillingClient.newBuilder(requireContext())
                    .setListener(new PurchaseUpdateListener()).enablePendingPurchases().build();
        }
        BillingManager.startConnection(connection -> {
            if (BillingUtils.isSuccess(connection)) {
                BillingManager.queryProducts(new String[]{productId}, (result, products) -> {
                    // isAdded guards requireActivity, which throws once the fragment is detached;
                    // a failed or empty product query ends the chain without any message.
                    if (BillingUtils.isSuccess(result) && products != null && !products.isEmpty() && isAdded()) {
                        BillingManager.launchPurchase(requireActivity(), products.get(0), purchases -> {
                            if (isAdded()) {
                                showPurchaseState(buyButton, true);
                            }
                            return Unit.INSTANCE;
                        });
                    }
                    return Unit.INSTANCE;
                });
            }
            return Unit.INSTANCE;
        });
    }
}
