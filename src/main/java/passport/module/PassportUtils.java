/*
 * Static helpers for the passport module. They cover null-tolerant collection checks and a startup
 * routine that creates the initialiser once and runs it. They also provide a debug log that
 * prefixes each message with the time since startTimeMillis and appends the calling chain.
 */
package passport.module;

import java.util.Collection;
import java.util.List;

import app.zaldaza.ExceptionUtils2;
import com.iqiyi.sns.photo.selector.util.PlayDurationListener;
import pingback.log.PingbackLog;

public final class PassportUtils {
  /**
   * Read under the class lock in init(); while it is false, each init() call runs start() again.
   */
  public static volatile boolean initDone;
  /**
   * Base for the elapsed milliseconds printed by logPingback.
   */
  public static long startTimeMillis;


  public static boolean isSizeEqual(int expectSize, List data) {
    // A negative expected size or a null list always gives false.
    return data != null && expectSize >= 0 && expectSize == data.size();
  }

  public static boolean isEmptyOrNull(Collection collection) {
    if(collection !=null){
      boolean empty;
      try{
        empty = collection.isEmpty();
      } catch (Exception e) {
        e.printStackTrace();
        return false;
      }
      if(!empty){
        return false;
      }
    }
    return true;
  }

  public static void init() {
    // The initialiser is created only once and kept in PlayDurationListener.listener; later calls
    // reuse it.
    if (PlayDurationListener.listener == null) {
      PassportInitBase passportInit=null;
      try{
        // Created by reflection through the public no-argument constructor, the one that fills
        // appContext.
        passportInit = (PassportInitBase) PassportInit2.class.newInstance();
      } catch (IllegalAccessException e) {
       ExceptionUtils2.reportException(e);
      } catch (InstantiationException e) {
        ExceptionUtils2.reportException(e);
      }
      // Either reflection failure is reported and leaves passportInit null, which then ends in a
      // RuntimeException.
      if (passportInit == null) {
        throw new RuntimeException("can't find com.iqiyi.passportsdk.PassportInit [Thread is] " + Thread.currentThread());
      }
      PlayDurationListener.listener = passportInit;
    }
    synchronized (PassportUtils.class) {
      if (!PassportUtils.initDone) {
        PlayDurationListener.listener.start();
      }
    }
  }

  public static void logPingback(String msg, String lineInfo) {
    if (!PingbackLog.isEnabled()) {
      return;
    }
    String logger = "JalreVik.PSTC";
    StringBuilder logContent = new StringBuilder("\n");
    long currentTimeMillis = System.currentTimeMillis();
    long j = startTimeMillis;
    // Example: startTimeMillis 1000 and now 1250 give a new line followed by 250ms|msg:lineInfo.
    logContent.append(currentTimeMillis - j);
    logContent.append("ms|");
    logContent.append(msg);
    logContent.append(":");
    logContent.append(lineInfo);


    // Append the callers up to the first framework frame
    StackTraceElement[] stackTrace = new Throwable().getStackTrace();
    // Index 0 is logPingback itself, so the walk starts at its caller.
    int callStackIndex = 1;
    while (callStackIndex < stackTrace.length
        && !stackTrace[callStackIndex].getClassName().startsWith("android")) {
      StackTraceElement trace = stackTrace[callStackIndex];
      logContent.append(" -> ");
      logContent.append(trace.getMethodName());

      // Each frame is printed as the method name plus the same source suffix that
      // StackTraceElement.toString uses, without the class name.
      if (trace.isNativeMethod()) {
        logContent.append("(Native Method)");
      } else if (trace.getFileName() != null) {
        if (trace.getLineNumber() >= 0) {
          logContent.append("(");
          logContent.append(trace.getFileName());
          logContent.append(":");
          logContent.append(trace.getLineNumber());
          logContent.append(")");
        } else {
          logContent.append("(");
          logContent.append(trace.getFileName());
          logContent.append(")");
        }
      } else if (trace.getLineNumber() >= 0) {
        logContent.append("(Unknown Source:");
        logContent.append(trace.getLineNumber());
        logContent.append(")");
      } else {
        logContent.append("(Unknown Source)");
      }
      callStackIndex++;
    }

    PingbackLog.debug(logger, logContent.toString());
  }
}
