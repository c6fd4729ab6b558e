/*
 * Orders File objects by last-modified time, oldest first: 1 when the first file is newer, -1 when
 * it is older, 0 when the times are equal; other argument types fail the cast.
 */
package xlog.upload;

import java.io.File;
import java.util.Comparator;

public final class FileModifiedComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      File firstFile = (File)first;
      File secondFile = (File)second;
      byte result;
      if (firstFile.lastModified() > secondFile.lastModified()) {
         result = 1;
      } else {
         result = -1;
         if (firstFile.lastModified() >= secondFile.lastModified()) {
            result = 0;
         }
      }

      return result;
   }
}
