package com.galvera.Galvera.device;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Static logger that writes through android.util.Log, prefixing each message with the calling
 * class, method and line number.
 */
public class GalveraLog
{
  /**
   * Master switch; when false no level logs, whatever its own flag says.
   */
  public static boolean enabled = true;
  public static boolean errorEnabled = true;
  public static boolean warningEnabled = true;
  public static boolean debugEnabled = true;
  public static boolean infoEnabled = true;
  private static HashMap targets = null;
  private String greeting;
  private String suffix;
  private int baseValue;
  private int offset;
  private double lowerValue;
  private double upperValue;
  
  /**
   * One target per level; the third argument names the android.util.Log method used for that
   * level, looked up by reflection.
   */
  static
  {
    targets = new HashMap();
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
  
  private static void log(LogLevel paramLogLevel, String paramString)
  {
    // A level logs only when both the master switch and that level's flag are true.
    boolean bool1 = enabled;
    if (bool1) {
      switch (paramLogLevel)
      {
      case INFO: 
        bool1 = infoEnabled;
        break;
      case DEBUG: 
        bool1 = debugEnabled;
        break;
      case WARNING: 
        bool1 = warningEnabled;
        break;
      case ERROR: 
        bool1 = errorEnabled;
      }
    }
    if (bool1)
    {
      // The array starts with frames of the thread and stack-trace calls, so the scan below skips
      // past them to this class and then beyond.
      StackTraceElement[] arrayOfStackTraceElement1 = Thread.currentThread().getStackTrace();
      LogRecord localLogRecord = null;
      LogTarget localLogTarget = (LogTarget)targets.get(paramLogLevel);
      if (localLogTarget != null)
      {
        StackTraceElement localCaller;
        int i = 0;
        int j;
        // Find the first stack frame after the frames of this class
        for (j = 0; j < arrayOfStackTraceElement1.length; j++)
        {
          StackTraceElement localStackTraceElement = arrayOfStackTraceElement1[j];
          if (localStackTraceElement.getClassName().equals(GalveraLog.class.getName())) {
            i = 1;
          }
          // The caller is the first frame outside this class that comes after at least one frame
          // of this class; frames before it are ignored.
          if ((!localStackTraceElement.getClassName().equals(GalveraLog.class.getName())) && (i != 0)) {
            break;
          }
        }
        // If no such frame exists the loop runs off the end and nothing is logged.
        if (j < arrayOfStackTraceElement1.length) {
          localCaller = arrayOfStackTraceElement1[j];
        } else {
          localCaller = null;
        }
        if (localCaller != null) {
          localLogRecord = new LogRecord(localLogTarget, paramString, localCaller);
        }
      }
      if ((localLogRecord != null) && (localLogRecord.target != null))
      {
        Method localMethod = null;
        try
        {
          // Any lookup failure leaves the method null and the message is dropped silently.
          localMethod = Log.class.getMethod(localLogRecord.target.methodName, new Class[] { String.class, String.class });
        }
        catch (Exception localException) {}
        if (localMethod != null) {
          try
          {
            Object[] arrayOfObject = new Object[2];
            arrayOfObject[0] = localLogRecord.target.tag;
            String str1 = localLogRecord.message;
            String str2 = "UnknownClass";
            String str3 = "unknownMethod";
            int k = -1;
            if (localLogRecord.callSite != null)
            {
              str2 = localLogRecord.callSite.getClassName();
              str3 = localLogRecord.callSite.getMethodName();
              k = localLogRecord.callSite.getLineNumber();
            }
            // A non-empty message gets a " :: " separator; a null one becomes empty. Example:
            // "Foo.bar() (line:42) :: hello".
            if ((str1 != null) && (str1.length() > 0)) {
              str1 = " :: " + str1;
            }
            if (str1 == null) {
              str1 = "";
            }
            String str4 = " (line:" + k + ")";
            arrayOfObject[1] = (str2 + "." + str3 + "()" + str4 + str1);
            // Static method, so the receiver is null; any invocation failure is swallowed.
            localMethod.invoke(null, arrayOfObject);
          }
          catch (Exception localException1) {}
        }
      }
    }
  }
  
  /**
   * Empty or null input is replaced by a warning text, so the log never shows a bare call site.
   */
  private static String messageOrDefault(String paramString)
  {
    String str = paramString;
    if ((str == null) || (str.length() == 0)) {
      str = "DO NOT USE EMPTY MESSAGES, use GalveraDeviceLog.entered() instead";
    }
    return str;
  }
  
  /**
   * No debug helper here, so the DEBUG level is never reached through these methods.
   */
  public static void info(String paramString)
  {
    log(LogLevel.INFO, messageOrDefault(paramString));
  }
  
  public static void warning(String paramString)
  {
    log(LogLevel.WARNING, messageOrDefault(paramString));
  }
  
  public static void error(String paramString)
  {
    log(LogLevel.ERROR, messageOrDefault(paramString));
  }
}
