/*
 * Debug logging helper that prefixes each formatted message with the current thread id and the
 * calling class and method taken from the stack. Output is gated by a flag read once when the
 * class loads.
 */
package app.router2;

import android.util.Log;

import java.util.Locale;

@Deprecated
public final class RouterLog
{

    /**
     * Level 2 is Log.VERBOSE, so debug output appears only when the RouterLog tag is loggable at
     * verbose. Changing that setting later has no effect on this flag.
     */
    public static final boolean enabled = Log.isLoggable("RouterLog", 2);

    public static String buildMessage(String s, Object... aobj)
    {
        try
        {
            String s3 = String.format(Locale.US, s, aobj);
            StackTraceElement astacktraceelement[] = (new Throwable()).fillInStackTrace().getStackTrace();
            String caller = "<unknown>";
            // Frames 0 and 1 belong to this class; the first frame found after them names the caller
            for (int i = 2; i < astacktraceelement.length; i++)
            {
                if (!astacktraceelement[i].getClass().equals(RouterLog.class))
                {
                    String s2 = astacktraceelement[i].getClassName();
                    // Strips the package and then any nested-class prefix, so "a.b.Outer$Inner"
                    // becomes "Inner".
                    s2 = s2.substring(s2.lastIndexOf('.') + 1);
                    s2 = s2.substring(s2.lastIndexOf('$') + 1);
                    caller = s2 + "." + astacktraceelement[i].getMethodName();
                    break;
                }
            }
            Locale locale = Locale.US;
            return "[" + Thread.currentThread().getId() + "] " + caller + ": " + s3;
        }
        catch (Exception exception)
        {
            // Any failure, such as a format string that doesn't match its arguments, yields this
            // fixed text instead of throwing.
            return "build Message error!";
        }
    }

    public static void logDebug(String s, Object... aobj)
    {
        if (enabled)
        {
            Log.d("RouterLog", buildMessage(s, aobj));
        }
    }

}
