/*
 * Wraps android.util.Log so that each level can be silenced at runtime. A call logs only when the
 * master Debug flag and that level's own flag are both true, and every flag starts true. A logged
 * call returns what Log returns. A suppressed call, or one whose Log call throws, returns 0, and a
 * throw is reported as a warning tagged with this class's simple name. The flags are static, so a
 * setter affects every caller in the process.
 */
package com.zennelia.developer.utils;

import android.util.Log;

public class JLog {
  private static final String LOG_TAG = JLog.class.getSimpleName();
  private static boolean Debug = true;
  private static boolean VDebug = true;
  private static boolean DDebug = true;
  private static boolean IDebug = true;
  private static boolean WDebug = true;
  private static boolean EDebug = true;

  public static boolean isDebug() {
    return Debug;
  }

  /**
   * setDebug and setMbDebug write the same master flag.
   */
  public static void setDebug(boolean debug) {
    Debug = debug;
  }

  public static int v(String tag, String msg) {
    if (Debug && VDebug) {
      try {
        return Log.v(tag, msg);
      } catch (Exception e) {
        Log.w(LOG_TAG, "JLog.v() throw Exception!");
      }
    }
    return 0;
  }

  public static int d(String tag, String msg) {
    if (Debug && DDebug) {
      try {
        return Log.d(tag, msg);
      } catch (Exception e) {
        Log.w(LOG_TAG, "JLog.d() throw Exception!");
      }
    }
    return 0;
  }

  public static int i(String tag, String msg) {
    if (Debug && IDebug) {
      try {
        return Log.i(tag, msg);
      } catch (Exception e) {
        Log.w(LOG_TAG, "JLog.i() throw Exception!");
      }
    }
    return 0;
  }

  public static int w(String tag, String msg) {
    if (Debug && WDebug) {
      try {
        return Log.w(tag, msg);
      } catch (Exception e) {
        Log.w(LOG_TAG, "JLog.w() throw Exception!");
      }
    }
    return 0;
  }

  public static int e(String tag, String msg) {
    if (Debug && EDebug) {
      try {
        return Log.e(tag, msg);
      } catch (Exception e) {
        Log.w(LOG_TAG, "JLog.e() throw Exception!");
      }
    }
    return 0;
  }

  public static int e(Object tag, String msg) {
    if (Debug && EDebug) {
      try {
        // The tag is the runtime class name of the object passed. A null object throws inside the
        // try, so only the warning is logged.
        return Log.e(tag.getClass().getName(), msg);
      } catch (Exception e) {
        Log.w(LOG_TAG, "JLog.e() throw Exception!");
      }
    }
    return 0;
  }

  /**
   * Always returns 0. longLog sends each piece back through e(String, String), so the pieces are
   * still gated by the flags.
   */
  public static int e(String tag, String msg, int n) {
    if (Debug && EDebug) {
      try {
        longLog(msg, tag, n);
      } catch (Exception e) {
        Log.w(LOG_TAG, "JLog.e() throw Exception!");
      }
    }
    return 0;
  }

  public static void setMbDebug(boolean mbDebug) {
    Debug = mbDebug;
  }


  public static void setMbIDebug(boolean mbIDebug) {
    IDebug = mbIDebug;
  }

  public static void setMbVDebug(boolean mbVDebug) {
    VDebug = mbVDebug;
  }


  public static void setMbDDebug(boolean mbDDebug) {
    DDebug = mbDDebug;
  }


  public static void setMbWDebug(boolean mbWDebug) {
    WDebug = mbWDebug;
  }

  public static void setMbEDebug(boolean mbEDebug) {
    EDebug = mbEDebug;
  }


  // Splits the message into n sections; the last one also takes the remainder
  public static void longLog(String response, String tag, int n) {
    // n must be positive: zero makes the % throw ArithmeticException, which e(tag, msg, n)
    // catches. For example, length 10 with n 3 gives sectionLength 3 and pieces 0-3, 3-6 and 6-10,
    // with the last piece taking the extra character; the tags become tag0, tag1 and tag2. When n
    // exceeds the length, sectionLength is 0, so the earlier pieces are empty.
    int strLength = response.length();
    int modulo = strLength % n;
    int sectionLength = strLength / n;
    if (modulo != 0) {
      modulo += 1;
    }
    for (int i = 0; i < n; i++) {
      if (modulo != 0 && i == n - 1) {
        String s = response.substring(sectionLength * i, strLength);
        JLog.e(tag + i, s);
        break;
      } else {
        String s = response.substring(sectionLength * i, sectionLength * (i + 1));
        JLog.e(tag + i, s);
      }
    }
  }
}
