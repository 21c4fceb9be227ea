package com.pridalio.sta.tools;

import unnamed.AppStatusHelper;
import unnamed.PurchaseInfo;

/**
 * Purchase listener for AppStatusHelper that keeps a Security reference but does nothing in any of
 * its four callbacks: restored history, completed purchases, billing ready and billing errors.
 */
class SecurityCallback implements AppStatusHelper.PurchaseListener {

   final Security security;

   SecurityCallback(Security security) {
      this.security = security;
   }

   @Override
   public void onPurchaseHistoryRestored() {
   }

   @Override
   public void onProductPurchased(String requestId, PurchaseInfo response) {
   }

   @Override
   public void onBillingReady() {
   }

   @Override
   public void onBillingError(int errorCode, Throwable throwable) {
   }
}
