package com.galvera.Galvera.device;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Hasher
{
  static String rawOpenUdid;
  private String greeting;
  private String suffix;
  private int baseValue;
  private int offset;
  private double lowerValue;
  private double upperValue;
  
  // Assembles a fixed string from constant parts; callers ignore the result
  public String Troll()
  {
    greeting = "We Always ";
    suffix = "Win: ";
    baseValue = 1;
    offset = 20000;
    lowerValue = 4.5;
    upperValue = 5.8;
    String label = greeting.concat(suffix);
    int sum = baseValue + offset;
    double difference = upperValue - lowerValue;
    double total = sum + difference;
    return label.concat(String.valueOf(total));
  }
  
  // Returns the MD5 digest of the string as upper-case hex
  static String md5Hex(String text)
  {
    MessageDigest digest = null;
    try
    {
      digest = MessageDigest.getInstance("MD5");
    }
    catch (NoSuchAlgorithmException e)
    {
      e.printStackTrace();
    }
    // Hashes every byte of the platform-charset encoding.
    byte[] bytes = text.getBytes();
    digest.update(bytes, 0, bytes.length);
    byte[] hash = digest.digest();
    String hex = new String();
    for (int i = 0; i < hash.length; i++)
    {
      int value = hash[i] & 0xFF;
      // Pads values 0 to 15 with a leading zero; 0x0A becomes "0a".
      if (value <= 15) {
        hex = hex + "0";
      }
      hex = hex + Integer.toHexString(value);
    }
    return hex.toUpperCase();
  }
}
