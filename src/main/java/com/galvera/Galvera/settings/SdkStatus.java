/*
 * Lists the SDK's overall states; GalveraState.sdkStatus holds the current one and starts at
 * UNINITIALIZED, with DISABLED, LOADED and INITIALIZED as the others.
 */
package com.galvera.Galvera.settings;

public enum SdkStatus {
   UNINITIALIZED,
   DISABLED,
   LOADED,
   INITIALIZED;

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
      // The double difference near 1.3 makes the appended number a decimal near 20002.3.
      final String essence = this.prefix + this.suffix + String.valueOf(this.base + this.offset + (this.high - this.low));
      return essence;
   }

   private SdkStatus() {
      Troll();
   }
}
