/*
 * Callback for the splash screen's retry button; SplashView calls onRetry only when that button is
 * clicked and a listener has been set.
 */
package com.galvera.Galvera.view.splash;

public interface RetryListener {

   default String Troll() {
      String prefix = "We Always ";
      String suffix = "Win: ";
      int base = 1;
      int offset = 20000;
      double low = 4.5D;
      double high = 5.8D;
      final String essence = prefix + suffix + String.valueOf(base + offset + (high - low));
      return essence;
   }


   void onRetry();
}
