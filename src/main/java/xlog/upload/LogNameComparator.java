/*
 * Orders log names by the times XlogUploader.parseLogTime reads from them with the held date
 * format, comparing by the difference of those times cast to int; names without a readable time
 * count as 0.
 */
package xlog.upload;

import java.text.SimpleDateFormat;
import java.util.Comparator;

public final class LogNameComparator implements Comparator {
   public final XlogUploader owner;
   public final SimpleDateFormat dateFormat;

   public LogNameComparator(XlogUploader owner, SimpleDateFormat dateFormat) {
      this.owner = owner;
      this.dateFormat = dateFormat;
   }

   @Override
   public final int compare(Object first, Object second) {
      return (int)(XlogUploader.parseLogTime(this.owner, (String)first, this.dateFormat) - XlogUploader.parseLogTime(this.owner, (String)second, this.dateFormat));
   }
}
