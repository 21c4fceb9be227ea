/*
 * Shows the about screen with themed text, link buttons opened through UrlOpener, and buttons to
 * buy or restore the pro purchase. onCreate wires everything. It creates and connects the billing
 * helper only when AppStatusHelper reports billing support; otherwise it shows a not-supported
 * dialog and billing stays null. The billing helper calls back into this activity as its
 * PurchaseListener. A confirmed pro purchase or a restored history that includes it shows a
 * success dialog and hides both pro buttons. onActivityResult offers results to the billing helper
 * first and uses the default handling only for results the helper does not consume.
 */
package com.pridalio.sta;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pridalio.sta.tools.Security;
import com.pridalio.sta.tools.ThemeHelper;
import com.pridalio.sta.tools.UrlOpener;

import unnamed.AppStatusHelper;
import unnamed.PurchaseInfo;

/**
 * Displaying application info and links.
 */
public class AboutActivity extends AppCompatActivity implements AppStatusHelper.PurchaseListener {
    private UrlOpener linkOpener;
    private Security security;
    ThemeHelper theme;
    /**
     * Null when billing is not supported, because onCreate assigns it only in the supported
     * branch.
     */
    AppStatusHelper billing;
    boolean iabNotSupported;

    /**
     * Helpers are built at construction rather than in onCreate, so theme already exists for the
     * setActivityTheme call that runs before super.onCreate.
     */
    public AboutActivity() {
        linkOpener = new UrlOpener();
        security = new Security();
        theme = new ThemeHelper();
        iabNotSupported = false;
    }

    /**
     * Hides the restore and buy buttons together, and only when the pro product is already owned;
     * otherwise both stay visible. Requires billing to be non-null.
     */
    private void hideProButtons() {
        if (billing.isPurchased(Security.proProductId)) {
            findViewById(R.id.AB_b_restorePurchases).setVisibility(View.GONE);
            findViewById(R.id.AB_b_getProVer).setVisibility(View.GONE);
        }
    }

    /**
     * Sets the flag, then shows a dialog whose OK button has no listener, so pressing it only
     * closes the dialog.
     */
    private void showIabNotSupported() {
        iabNotSupported = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.ad_t_IABnotSupported);
        builder.setMessage(R.string.ad_msg_IABnotSupported);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }

    private void showPurchaseSuccess() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.ad_t_successfulPurchase);
        builder.setMessage(R.string.ad_msg_successfulPurchase);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }

    public void onAB_4pda_my_profile(View view) {
        linkOpener.openUrl(this, "http://4pda.ru/forum/index.php?showuser=1000001");// my
        // forum
        // account
    }

    public void onAB_4pda_topic(View view) {
        linkOpener.openUrl(this, "https://4pda"
                + ".ru/forum/index.php?showtopic=905860&st=0#entry74336252");
    }

    public void onAB_b_back(View view) {
        finish();
    }

    public void onAB_googleplay(View view) {
        linkOpener.openUrl(this, "https://play"
                + ".google.com/store/apps/details?id=com.pridalio.sta");// app
        // page
        // on
        // Google
        // Play
    }

    /**
     * Shows a fixed toast text and has no other effect.
     */
    public void onAB_iv_eggler(View view) {
        theme.showToast(this, "ICXVXLXMCCDC - ew emrremeb");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleActivityResult returns true when the billing helper consumed the result; only
        // unconsumed results reach the default handler.
        if (!billing.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the views inflated from
        // the layout pick it up.
        theme.setActivityTheme(this);
        super.onCreate(savedInstanceState);
        security.startBackgroundTask();
        setContentView(R.layout.about);
        // set colors for text views
        TextView appName = (TextView) findViewById(R.id.AB_tv_app_name);
        TextView description = (TextView) findViewById(R.id.AB_tv_description);
        TextView developer = (TextView) findViewById(R.id.AB_tv_developer);
        TextView version = (TextView) findViewById(R.id.AB_tv_version);
        // Appends a fixed version suffix to the label's existing layout text instead of replacing
        // it.
        version.append(" - 1.1.6");
        theme.applyTextViewColors(appName, description, developer, version);
        // styling of actionbar
        theme.styleToolbarWithResTitle(this, R.string.MA_b_about, true,false);
        // billing magic
        if (AppStatusHelper.isBillingSupported(this)) {
            // The activity passes itself both as the context and as the PurchaseListener that
            // receives the billing callbacks below.
            billing = new AppStatusHelper(this, Security.publicKey, Security.salt, this);
            billing.connect();
            hideProButtons();// hides purchase buttons if the app is already purchased
        } else {
            // In this branch the pro buttons stay visible and are still given their click
            // listeners below.
            showIabNotSupported();
        }
        // button for "buy pro version" dialog
        Button getProButton = (Button) findViewById(R.id.AB_b_getProVer);
        getProButton.setOnClickListener(new BuyProDialogListener(this));
        // button to purchase status refresh
        Button restorePurchases = (Button) findViewById(R.id.AB_b_restorePurchases);
        restorePurchases.setOnClickListener(new ProStatusClickListener(this));
        // style buttons
        theme.styleButtons(new Button[]{getProButton, restorePurchases,
                (Button) findViewById(R.id.AB_b_4pdaTopic),
                (Button) findViewById(R.id.AB_b_4pdaProfile),
                (Button) findViewById(R.id.AB_b_googlePlay), (Button) findViewById(R.id.AB_b_back)});
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) { // handle actionbar
        // back button clicking
        super.onOptionsItemSelected(item);
        // The toolbar up arrow closes this screen; the method returns false for every item either
        // way.
        if (item.getItemId() == android.R.id.home)
            finish();// Go back to last activity
        return false;
    }

    @Override
    public void onBillingReady() {}

    @Override
    public void onPurchaseHistoryRestored() {
        // After restoring, success is shown only if the pro product is now owned; a restore that
        // finds nothing changes nothing on screen.
        if (billing.isPurchased(Security.proProductId)) {
            showPurchaseSuccess();
            hideProButtons();
        }
    }

    @Override
    public void onBillingError(int i, Throwable throwable) {}

    @Override
    public void onProductPurchased(String s, PurchaseInfo purchaseInfo) {
        // handlePurchase decides whether the purchase counts; only a true result shows the success
        // dialog and hides the buttons.
        if (billing.handlePurchase(purchaseInfo)) {
            showPurchaseSuccess();
            hideProButtons();
        }
    }
}
