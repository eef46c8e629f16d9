/*
 * Static logging facade that filters each message by a master switch and then a per-level switch.
 * It finds the first stack frame outside this class to name the caller, and writes "Class.method()
 * (line:N) :: message" through the android.util.Log method named by the level's LogTarget. The
 * info, warning and error methods replace null or empty text with a fixed notice and forward to
 * log. The targets map is filled once at class load, and log resolves the Log method by reflection
 * on every call. Lookup and invocation failures are swallowed, so logging never throws to callers.
 */
package com.galvera.Galvera.device;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;

public class GalveraLog
{
  /**
   * Master switch: when false, log drops every level without looking at the per-level flags below.
   * All five flags are public and read on each call, so changes take effect immediately.
   */
  public static boolean enabled = true;
  public static boolean errorEnabled = true;
  public static boolean warningEnabled = true;
  public static boolean debugEnabled = true;
  public static boolean infoEnabled = true;
  /**
   * Raw map from LogLevel to LogTarget, filled only in the static block and read only by log. A
   * level with no entry produces no output.
   */
  private static HashMap targets = null;
  private String greeting;
  private String suffix;
  private int baseValue;
  private int offset;
  private double lowerValue;
  private double upperValue;
  
  static
  {
    targets = new HashMap();
    // Each method-name string must match a static method of android.util.Log taking two Strings,
    // because log looks it up by reflection. Any other name makes the lookup fail and the message
    // is dropped silently.
    targets.put(LogLevel.INFO, new LogTarget(LogLevel.INFO, "Galvera", "i"));
    targets.put(LogLevel.DEBUG, new LogTarget(LogLevel.DEBUG, "Galvera", "d"));
    targets.put(LogLevel.WARNING, new LogTarget(LogLevel.WARNING, "Galvera", "w"));
    targets.put(LogLevel.ERROR, new LogTarget(LogLevel.ERROR, "Galvera", "e"));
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
  
  public GalveraLog()
  {
    Troll();
  }
  
  private static void log(LogLevel level, String message)
  {
    // A per-level flag is consulted only when the master switch is on, so enabled=false wins over
    // every level flag.
    boolean shouldLog = enabled;
    if (shouldLog) {
      switch (level)
      {
      case INFO: 
        shouldLog = infoEnabled;
        break;
      case DEBUG: 
        shouldLog = debugEnabled;
        break;
      case WARNING: 
        shouldLog = warningEnabled;
        break;
      case ERROR: 
        shouldLog = errorEnabled;
      }
    }
    if (shouldLog)
    {
      StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
      LogRecord record = null;
      LogTarget target = (LogTarget)targets.get(level);
      if (target != null)
      {
        StackTraceElement caller;
        int passedThisClass = 0;
        int j;
        // Find the first stack frame after the frames of this class
        for (j = 0; j < stackTrace.length; j++)
        {
          StackTraceElement frame = stackTrace[j];
          if (frame.getClassName().equals(GalveraLog.class.getName())) {
            passedThisClass = 1;
          }
          // The break fires on the first foreign frame after at least one frame of this class.
          // Example: [getStackTrace frames, GalveraLog.log, GalveraLog.info,
          // com.example.Main.onCreate] stops at onCreate, which becomes the caller.
          if ((!frame.getClassName().equals(GalveraLog.class.getName())) && (passedThisClass != 0)) {
            break;
          }
        }
        // If this class never appears, or no frame follows it, j reaches the array length and no
        // record is built, so nothing is logged.
        if (j < stackTrace.length) {
          caller = stackTrace[j];
        } else {
          caller = null;
        }
        if (caller != null) {
          record = new LogRecord(target, message, caller);
        }
      }
      if ((record != null) && (record.target != null))
      {
        Method logMethod = null;
        try
        {
          // For INFO this resolves Log.i(String, String). Any exception leaves logMethod null and
          // skips output.
          logMethod = Log.class.getMethod(record.target.methodName, new Class[] { String.class, String.class });
        }
        catch (Exception e) {}
        if (logMethod != null) {
          try
          {
            Object[] args = new Object[2];
            args[0] = record.target.tag;
            String text = record.message;
            String className = "UnknownClass";
            String methodName = "unknownMethod";
            int lineNumber = -1;
            if (record.callSite != null)
            {
              className = record.callSite.getClassName();
              methodName = record.callSite.getMethodName();
              lineNumber = record.callSite.getLineNumber();
            }
            // Through messageOrDefault the text is never null or empty, so the separator is always
            // added; the null check only matters for other input.
            if ((text != null) && (text.length() > 0)) {
              text = " :: " + text;
            }
            if (text == null) {
              text = "";
            }
            String lineInfo = " (line:" + lineNumber + ")";
            args[1] = (className + "." + methodName + "()" + lineInfo + text);
            // The receiver is null because Log's methods are static; the returned count is
            // ignored.
            logMethod.invoke(null, args);
          }
          catch (Exception e) {}
        }
      }
    }
  }
  
  /**
   * Only null and zero-length strings are replaced; a message of one space passes through
   * unchanged.
   */
  private static String messageOrDefault(String message)
  {
    String result = message;
    if ((result == null) || (result.length() == 0)) {
      result = "DO NOT USE EMPTY MESSAGES, use GalveraDeviceLog.entered() instead";
    }
    return result;
  }
  
  public static void info(String message)
  {
    log(LogLevel.INFO, messageOrDefault(message));
  }
  
  public static void warning(String message)
  {
    log(LogLevel.WARNING, messageOrDefault(message));
  }
  
  public static void error(String message)
  {
    log(LogLevel.ERROR, messageOrDefault(message));
  }
}
