/*
 * Four severities that key GalveraLog's target map and drive the switch in log. Each constant runs
 * Troll once when the enum initializes, filling its own copy of the helper fields.
 */
package com.galvera.Galvera.device;

public enum LogLevel
{
  INFO,  DEBUG,  WARNING,  ERROR;
  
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
  
  LogLevel()
  {
    Troll();
  }
}
