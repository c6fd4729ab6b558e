/*
 * Discovers installed fonts and picks a default font path for text rendering. init runs once: it
 * parses the platform font configuration XML through loadSystemFonts, or falls back to a fixed
 * table of font files, takes the first font as default, lets a theme font from a brand-specific
 * directory override it on some devices, and fills fontList with the remaining usable fonts.
 * Parsing uses a pull parser, with skipTag discarding each element the code does not read.
 */
package com.velreren.danmaku.bullet;

import android.os.Build;
import android.text.TextUtils;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class FontManager {
    /**
     * Set by init to the first discovered font or a device theme font; stays null if no font was
     * found.
     */
    public static String defaultFontPath;
    public static ArrayList<FontEntry> fontList;
    public static boolean initialized;

    /**
     * Returns the absolute path of the first readable file whose name ends in ttf, ttc or otc, in
     * listFiles order, which the platform does not define; a null, missing or unlistable
     * directory, or no match, gives an empty string.
     */
    public static String findFontFile(File dir) {
        if (dir != null && dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    String name = file.getName();
                    if (file.canRead() && (name.endsWith("ttf") || name.endsWith("ttc") || name.endsWith("otc"))) {
                        return file.getAbsolutePath();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Prefers fonts.xml and falls back to system_fonts.xml; with neither present it throws, and
     * init then uses its fallback table.
     */
    public static ArrayList<FontEntry> loadSystemFonts() throws Exception {
        String xml = "/system/etc/fonts.xml";
        if (!new File(xml).exists()) {
            xml = "/system/etc/system_fonts.xml";
            if (!new File(xml).exists()) {
                throw new RuntimeException("fonts.xml does not exist on this system");
            }
        }
        FontFamilySet fontFamilySet = parseFontsXml(new FileInputStream(xml));
        ArrayList<FontEntry> fontEntry = new ArrayList<>();
        for (FontFamily family : fontFamilySet.families) {
            FontFile font = null;
            // Keeps the weight-400 face if there is one, otherwise the family's last face: weights
            // 100, 400, 700 pick 400, while 100 and 700 pick 700.
            for (FontFile f : family.fonts) {
                font = f;
                if (f.weight == 400) {
                    break;
                }
            }
            // Only faces whose file exists are kept, and paths containing one specific font name
            // are excluded.
            if (font != null && new File(font.path).exists() && !font.path.contains("MiLanProVF")) {
                fontEntry.add(new FontEntry(font.path, font.index));
            }
        }
        // From the optional fallback configuration, only the first face of each family is taken.
        if (new File("/system/etc/fallback_fonts.xml").exists()) {
            FontFamilySet fallbackSet = parseFontsXml(new FileInputStream("/system/etc/fallback_fonts.xml"));
            for (FontFamily family : fallbackSet.families) {
                FontFile font = family.fonts.get(0);
                if (font == null || !new File(font.path).exists()) {
                    continue;
                }
                fontEntry.add(new FontEntry(font.path, font.index));
            }
        }
        // An empty result counts as failure, so init switches to its fallback table.
        if (fontEntry.isEmpty()) {
            throw new Exception("No system fonts found.");
        }
        return fontEntry;
    }

    /**
     * Guarded by initialized, so only the first call does work; initialized is set even when no
     * font is found, so a failed search is not retried.
     */
    public static void init() {
        if (initialized) {
            return;
        }
        fontList = new ArrayList<>();
        ArrayList<FontEntry> systemFonts;
        try {
            systemFonts = loadSystemFonts();
        } catch (Exception e) {
            e.printStackTrace();
            // Only the file-name column is used: each name is looked up under /system/fonts and
            // kept with face index 0 if present.
            String[][] fallback = {
                {"cursive", "DancingScript-Regular.ttf"},
                {"monospace", "DroidSansMono.ttf"},
                {"sans-serif", "Roboto-Regular.ttf"},
                {"sans-serif-light", "Roboto-Light.ttf"},
                {"sans-serif-medium", "Roboto-Medium.ttf"},
                {"sans-serif-black", "Roboto-Black.ttf"},
                {"sans-serif-condensed", "RobotoCondensed-Regular.ttf"},
                {"sans-serif-thin", "Roboto-Thin.ttf"},
                {"serif", "NotoSerif-Regular.ttf"},
                {"noto-sans-cjk", "NotoSansCJK-Regular.ttc"}
            };
            systemFonts = new ArrayList<>();
            for (String[] font : fallback) {
                File file = new File("/system/fonts", font[1]);
                if (file.exists()) {
                    systemFonts.add(new FontEntry(file.getAbsolutePath(), 0));
                }
            }
        }
        if (!systemFonts.isEmpty()) {
            // The first entry becomes the default; the device-specific checks below may replace it
            // with a theme font found on disk.
            FontEntry first = systemFonts.get(0);
            defaultFontPath = first.path;
            String brand = Build.BRAND;
            // On this brand, a theme font with the same file name as the default replaces it only
            // if it exists and is readable.
            if ("Xiaomi".equalsIgnoreCase(brand)) {
                File theme = new File("/data/system/theme/fonts/" + new File(defaultFontPath).getName());
                if (theme.exists() && theme.canRead()) {
                    defaultFontPath = theme.getAbsolutePath();
                }
            } else if ("HONOR".equals(brand) || "HUAWEI".equals(brand) || "OPPO".equals(brand) || "Meizu".equals(brand)) {
                // For these brands, the first font file found in a brand-specific theme directory
                // replaces the default; an empty result keeps it.
                File dir;
                if ("OPPO".equals(brand)) {
                    dir = new File("/data/system/font");
                } else if ("Meizu".equals(brand)) {
                    dir = new File("/data/data/com.meizu.customizecenter/font/");
                } else {
                    dir = new File("/data/themes/0/fonts/");
                }
                String fontFile = findFontFile(dir);
                if (!TextUtils.isEmpty(fontFile)) {
                    defaultFontPath = fontFile;
                }
            } else if ("samsung".equals(brand)) {
                // Searches only the first subdirectory under the app fonts directory; with none,
                // findFontFile gets null and returns an empty string.
                File dir = new File("/data/app_fonts/0/");
                if (dir.exists()) {
                    File[] files = dir.listFiles();
                    File subDir = null;
                    if (files != null) {
                        for (File f : files) {
                            if (f.isDirectory()) {
                                subDir = f;
                                break;
                            }
                        }
                    }
                    String fontFile = findFontFile(subDir);
                    if (!TextUtils.isEmpty(fontFile)) {
                        defaultFontPath = fontFile;
                    }
                }
            }
            // Adds each remaining font once, skipping the default path, missing files and files of
            // 10000 bytes or less; contains relies on FontEntry.equals over path and index.
            for (FontEntry entry : systemFonts) {
                if (entry != null) {
                    File fontFile = new File(entry.path);
                    FontEntry info = new FontEntry(entry.path, entry.index);
                    if (fontFile.exists() &&
                            !fontList.contains(info) &&
                            !defaultFontPath.equals(entry.path) &&
                            fontFile.length() > 10000L) {
                        fontList.add(info);
                    }
                }
            }
        }
        initialized = true;
    }

    /**
     * nextTag moves to the root start tag; the finally block closes the stream whether parsing
     * succeeds or throws.
     */
    public static FontFamilySet parseFontsXml(FileInputStream inputStream) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, null);
            parser.nextTag();
            return readFamilySet(parser);
        } finally {
            inputStream.close();
        }
    }

    /**
     * Event codes follow XmlPullParser: 2 is START_TAG, 3 is END_TAG and 4 is TEXT. The outer loop
     * ends at the end tag of familyset, and each family collects faces from font elements and from
     * file children of fileset, all under /system/fonts.
     */
    public static FontFamilySet readFamilySet(XmlPullParser parser) throws XmlPullParserException, IOException {
        FontFamilySet set = new FontFamilySet();
        set.families = new ArrayList<>();
        set.aliases = new ArrayList<>();
        // Throws XmlPullParserException unless the parser sits on a familyset start tag.
        parser.require(2, null, "familyset");
        while (true) {
            if (parser.next() == 3) {
                break;
            } else if (parser.getEventType() == 2) {
                if (parser.getName().equals("family")) {
                    ArrayList<FontFamily> families = set.families;
                    parser.getAttributeValue(null, "name");
                    parser.getAttributeValue(null, "lang");
                    parser.getAttributeValue(null, "variant");
                    ArrayList<FontFile> fonts = new ArrayList<>();
                    while (parser.next() != 3) {
                        if (parser.getEventType() == 2) {
                            String tagName = parser.getName();
                            if (tagName.equals("font")) {
                                String weightStr = parser.getAttributeValue(null, "weight");
                                String indexStr = parser.getAttributeValue(null, "index");
                                // Missing attributes default to face index 0 and weight 400; a
                                // non-numeric value throws NumberFormatException.
                                int index = indexStr != null ? Integer.parseInt(indexStr) : 0;
                                int weight = weightStr != null ? Integer.parseInt(weightStr) : 400;
                                "italic".equals(parser.getAttributeValue(null, "style"));
                                while (true) {
                                    if (parser.next() == 3) {
                                        break;
                                    }
                                    // Each text event inside a font element adds one face built
                                    // from that text.
                                    if (parser.getEventType() == 4) {
                                        String fileName = parser.getText();
                                        String brand = Build.BRAND;
                                        // Surrounding whitespace is trimmed on a few brands or
                                        // from API level 31 on; elsewhere the text is used
                                        // unchanged.
                                        if ("HONOR".equals(brand) || "HUAWEI".equals(brand) || "OPPO".equals(brand)) {
                                            fileName = fileName.trim();
                                        } else if (Build.VERSION.SDK_INT >= 31) {
                                            fileName = fileName.trim();
                                        }
                                        fonts.add(new FontFile("/system/fonts/" + fileName, weight, index));
                                    }
                                    // A nested element inside font is skipped whole, so its text
                                    // is not read as a file name.
                                    if (parser.getEventType() == 2) {
                                        skipTag(parser);
                                    }
                                }
                            } else if (tagName.equals("fileset")) {
                                while (parser.next() != 3) {
                                    if (parser.getEventType() == 2) {
                                        if (parser.getName().equals("file")) {
                                            // nextText returns the element text and leaves the
                                            // parser on its end tag; these faces get weight 400
                                            // and index 0.
                                            fonts.add(new FontFile("/system/fonts/" + parser.nextText(), 400, 0));
                                        } else {
                                            skipTag(parser);
                                        }
                                    }
                                }
                            } else {
                                skipTag(parser);
                            }
                        }
                    }
                    FontFamily family = new FontFamily(0);
                    family.fonts = fonts;
                    families.add(family);
                } else if (parser.getName().equals("alias")) {
                    ArrayList<FontAlias> aliases = set.aliases;
                    // An alias element adds an empty FontAlias, and its contents are skipped.
                    FontAlias alias = new FontAlias();
                    parser.getAttributeValue(null, "name");
                    parser.getAttributeValue(null, "to");
                    String weightStr = parser.getAttributeValue(null, "weight");
                    if (weightStr != null) {
                        Integer.parseInt(weightStr);
                    }
                    skipTag(parser);
                    aliases.add(alias);
                } else {
                    skipTag(parser);
                }
            }
        }
        return set;
    }

    /**
     * Must be called with the parser on a start tag; it returns after that element's matching end
     * tag. For <a><b/></a> starting at a, depth goes 1, then 2 at b, 1 at its end and 0 at the end
     * of a.
     */
    public static void skipTag(XmlPullParser parser) throws XmlPullParserException, IOException {
        int depth = 1;
        while (depth > 0) {
            int next = parser.next();
            if (next == 2) {
                depth++;
            } else if (next == 3) {
                depth--;
            }
        }
    }

    public static final class FontAlias {
    }

    /**
     * Holds the faces of one family; readFamilySet builds it through the int constructor.
     */
    public static final class FontFamily {
        public ArrayList<FontFile> fonts;

        public FontFamily() {
            throw null;
        }

        public FontFamily(int ignored) {
        }
    }

    public static final class FontFile {
        public final int index;
        public final String path;
        public final int weight;

        public FontFile(String path, int weight, int index) {
            this.path = path;
            this.weight = weight;
            this.index = index;
        }
    }

    public static final class FontFamilySet {
        public ArrayList<FontAlias> aliases;
        public ArrayList<FontFamily> families;
    }

    public static final class FontEntry {
        public final int index;
        public final String path;

        public FontEntry(String path, int index) {
            this.path = path;
            this.index = index;
        }

        /** Two entries are the same font when path and face index match (fontList skips repeats). */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof FontEntry)) return false;
            FontEntry other = (FontEntry) o;
            return index == other.index && TextUtils.equals(path, other.path);
        }

        /**
         * Consistent with equals: the path hash times 31 plus the index, so a path hashing to 10
         * with index 2 gives 312; a null path counts as 0.
         */
        @Override
        public int hashCode() {
            return 31 * (path != null ? path.hashCode() : 0) + index;
        }
    }
}
