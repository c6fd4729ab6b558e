/*
 * Parses a comma-separated list of color pairs into a list of color ints. Spaces are removed, each
 * item is split on '-', and a missing '#' is added. The first color of each item is converted with
 * ColorUtils2.parseColorOrDefault, which is passed 0 along with it. Null or empty input returns a
 * new empty list.
 */
package app.publish2;

import app.graphics.ColorUtils2;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmStatic;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IndexListParser {
    @JvmStatic
    @NotNull
    public static final ArrayList parseIndexList(@Nullable String indexList) {
        if (indexList != null) {
            if (indexList.length() != 0) {
                // Removing spaces first lets " ff0000 - 00ff00" parse the same as "ff0000-00ff00".
                String indexListWithoutSpace = StringsKt.replace(indexList, " ", "", false);
                indexList = indexListWithoutSpace;
                ArrayList gradientColorList = new ArrayList();

                if (indexList != null) {
                    Iterable indexItemList = StringsKt.split(indexList, new String[]{","}, false, 0);
                    if (indexItemList != null) {

                        Iterator iterator = indexItemList.iterator();
                        while (iterator.hasNext()) {
                            String item = (String) iterator.next();
                            // Example: "ff0000-00ff00,0000ff" gives items "ff0000-00ff00" and
                            // "0000ff", whose first parts become "#ff0000" and "#0000ff".
                            String color1 = (String) CollectionsKt.getOrNull(StringsKt.split(item, new String[]{"-"}, false, 0), 0);
                            String color2 = (String) CollectionsKt.getOrNull(StringsKt.split(item, new String[]{"-"}, false, 0), 1);
                            if (color1 != null) {
                                if (!StringsKt.startsWith(color1, "#", false)) {
                                    color1 = "#" + color1;
                                }
                            }

                            if (color2 != null) {
                                if (!StringsKt.startsWith(color2, "#", false)) {
                                    color2 = "#" + color2;
                                }
                            }

                            // only the first color of each "start-end" pair is collected
                            int colorInt1 = ColorUtils2.parseColorOrDefault(0, color1);
                            // Every item adds one entry, so "a,b," gives three entries; the last
                            // comes from an empty item that becomes "#".
                            gradientColorList.add(Integer.valueOf(colorInt1));
                        }
                    }
                }

                return gradientColorList;
            }
        }

        ArrayList gradientColorList = new ArrayList();
        return gradientColorList;
    }
}
