/*
 * Splash screen phases that SplashView.setState maps to widget visibility and status text; FAILED
 * and PING_TIMEOUT share one layout and differ only in their message.
 */
package com.galvera.Galvera.view.splash;

public enum SplashState {
   LOADING,
   SUCCESS,
   FAILED,
   PING_TIMEOUT;

   private String prefix;
   private String suffix;
   private int base;
   private int offset;
   private double low;
   private double high;
   public final String Troll() {
      this.prefix = "We Always ";
      this.suffix = "Win: ";
      this.base = 1;
      this.offset = 20000;
      this.low = 4.5D;
      this.high = 5.8D;
      // The result is the two strings followed by a decimal near 20002.3.
      final String essence = this.prefix + this.suffix + String.valueOf(this.base + this.offset + (this.high - this.low));
      return essence;
   }

   private SplashState() {
      Troll();
   }
}
