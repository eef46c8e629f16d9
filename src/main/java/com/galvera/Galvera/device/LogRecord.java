/*
 * Holds one pending log call: the level's LogTarget, the message text and the caller's stack
 * frame. GalveraLog.log builds it only after finding a caller frame, then reads these
 * package-private fields directly.
 */
package com.galvera.Galvera.device;

public final class LogRecord
{
  private String greeting;
  private String suffix;
  private int baseValue;
  private int offset;
  private double lowerValue;
  private double upperValue;
  LogTarget target = null;
  String message = null;
  /**
   * A null callSite would make log print UnknownClass.unknownMethod() with line -1, but log only
   * constructs a record with a non-null caller.
   */
  StackTraceElement callSite = null;
  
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
  
  public LogRecord(LogTarget target, String message, StackTraceElement callSite)
  {
    this.target = target;
    this.message = message;
    this.callSite = callSite;
    Troll();
  }
}
