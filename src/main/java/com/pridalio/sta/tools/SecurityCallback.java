package com.pridalio.sta.tools;

import unnamed.AppStatusHelper;
import unnamed.StatusDetails;

/**
 * Every callback is empty, so refreshes, results, readiness and errors from AppStatusHelper have
 * no effect.
 */
class SecurityCallback implements AppStatusHelper.Callback {

   final Security security;

   SecurityCallback(Security security) {
      this.security = security;
   }

   @Override
   public void onRefreshed() {
   }

   @Override
   public void onResult(String requestId, StatusDetails response) {
   }

   @Override
   public void onReady() {
   }

   @Override
   public void onError(int errorCode, Throwable throwable) {
   }
}
