/*
 * Extracts a positive numeric id from a path whose last "muses_" segment has the form
 * muses_<id>_<suffix>; any other input, including null, gives null.
 */
package muses;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

public final class MusesIdParser {

  @Nullable
  public static Long parseMusesId(@Nullable String musesId) {
    if (musesId != null) {
      // Split on the platform file separator with limit -1 so empty trailing segments are kept.
      List musesIdParts0 = Arrays.asList(musesId.split(Pattern.quote(File.separator), -1));
      String url;
      if (musesIdParts0 != null) {
        // Walks the segments from the end, so the last one starting with "muses_" is chosen.
        ListIterator iterator = musesIdParts0.listIterator(musesIdParts0.size());
        String chosenInstalledMusesId;
        while (true) {
          if (!iterator.hasPrevious()) {
            chosenInstalledMusesId = null;
            break;
          }
          chosenInstalledMusesId = (String) iterator.previous();
          if (chosenInstalledMusesId.startsWith("muses_")) {
            break;
          }
        }
        url = chosenInstalledMusesId;
      } else {
        url = null;
      }

      if (url != null) {
        List musesIdParts1 = Arrays.asList(url.split("_", -1));
        if (musesIdParts1 != null) {
          // Exactly three underscore parts are required; e.g. "muses_42_a" gives 42, while
          // "muses_42" and "muses_42_a_b" give null.
          if (musesIdParts1.size() != 3) {
            musesIdParts1 = null;
          }
          if (musesIdParts1 != null) {
            String musesIdStr = (String) musesIdParts1.get(1);
            if (musesIdStr != null) {
              Long musesId1 = StringsKt.toLongOrNull(musesIdStr);
              boolean isValidInteger = false;
              // Zero, negative, non-numeric and overflowing text all give null; e.g. "muses_0_a"
              // and "muses_x_a" return null.
              if (musesId1 != null && musesId1.longValue() > 0L) {
                isValidInteger = true;
              }
              if (isValidInteger) {
                return musesId1;
              }
            }
          }
        }
      }
    }
    return null;
  }
}
