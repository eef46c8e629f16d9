/*
 * Lists the environments GalveraState can select; isDevEnvironment is true only for DEV, and
 * PRODUCTION is the default.
 */
package com.galvera.Galvera.settings;

public enum Environment {
   PRODUCTION,
   DEV;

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
      // The int sum 20001 plus the double difference near 1.3 gives a decimal near 20002.3.
      final String essence = this.prefix + this.suffix + String.valueOf(this.base + this.offset + (this.high - this.low));
      return essence;
   }

   private Environment() {
      Troll();
   }
}
