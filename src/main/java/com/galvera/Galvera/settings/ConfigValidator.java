/*
 * Checks that three public static credentials were assigned before isValid is called. Each one
 * that is null or shorter than two characters logs an info line and adds its name to a shared
 * comma list. If any is missing and BuildVerifier reports the app as not release-signed, a
 * ConfigErrorDialog listing the names is posted to the main thread and the list is reset.
 */
package com.galvera.Galvera.settings;

import android.os.Handler;
import android.os.Looper;

import com.galvera.Galvera.device.GalveraLog;
import com.galvera.Galvera.model.BuildVerifier;

public final class ConfigValidator
{
  public static String clientId = null;
  public static String clientSecret = null;
  public static String redirectUri = null;
  private static String missingFields;
  private String greeting;
  private String suffix;
  private int baseValue;
  private int offset;
  private double lowerValue;
  private double upperValue;
  
  static
  {
    missingFields = null;
  }
  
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
  
  /**
   * Example: clientId then redirectUri missing gives "clientId, redirectUri".
   */
  private static void addMissingField(String fieldName)
  {
    if (missingFields == null) {
      missingFields = fieldName;
    } else {
      missingFields += ", " + fieldName;
    }
  }
  
  public static boolean isValid()
  {
    boolean valid = true;
    // A one-character value counts as unset, the same as null.
    if ((clientId == null) || ((clientId != null) && (clientId.length() < 2)))
    {
      GalveraLog.info("Galvera clientId not set or invalid");
      addMissingField("clientId");
      valid = false;
    }
    if ((clientSecret == null) || ((clientSecret != null) && (clientSecret.length() < 2)))
    {
      GalveraLog.info("Galvera clientSecret not set or invalid");
      addMissingField("clientSecret");
      valid = false;
    }
    if ((redirectUri == null) || ((redirectUri != null) && (redirectUri.length() < 2)))
    {
      GalveraLog.info("Galvera redirectUri not set or invalid");
      addMissingField("redirectUri");
      valid = false;
    }
    // The list is reset only in this branch, so for a release-signed build it keeps growing across
    // failing calls.
    if ((!valid) && (!BuildVerifier.isReleaseSigned(GalveraState.getActivity())))
    {
      String message = "You have not configured the following: " + missingFields + ". Galvera will not open or function properly.";
      // The message is built now, but the dialog is created later on the UI thread, which lets
      // isValid run on any thread.
      new Handler(Looper.getMainLooper()).post(new ConfigErrorDialog(message));
      missingFields = null;
    }
    return valid;
  }
}
