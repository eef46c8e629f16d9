package com.galvera.Galvera.device;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Hasher
{
  static String cachedHash;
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
  static String md5Hex(String paramString)
  {
    MessageDigest localMessageDigest = null;
    try
    {
      localMessageDigest = MessageDigest.getInstance("MD5");
    }
    catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
    {
      localNoSuchAlgorithmException.printStackTrace();
    }
    // Hashes every byte of the platform-charset encoding.
    byte[] bytes = paramString.getBytes();
    localMessageDigest.update(bytes, 0, bytes.length);
    byte[] arrayOfByte = localMessageDigest.digest();
    String str = new String();
    for (int i = 0; i < arrayOfByte.length; i++)
    {
      int j = arrayOfByte[i] & 0xFF;
      // Pads values 0 to 15 with a leading zero; 0x0A becomes "0a".
      if (j <= 15) {
        str = str + "0";
      }
      str = str + Integer.toHexString(j);
    }
    return str.toUpperCase();
  }
}
