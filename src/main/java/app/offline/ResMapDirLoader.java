/*
 * Scans the directory at path for the child folder named folderName and loads the JSON files that
 * sit directly in it. fnmap.json goes to registry.loadMap with path, separator and folderName as
 * its base, which grows that registry's key-to-paths map. templates.json becomes a PageRule
 * appended to PageCache's shared rules list. Other files are ignored, and a read or parse failure
 * in one file is logged or reported without stopping the rest. Nothing happens when path is not a
 * directory or has no such folder.
 */
package app.offline;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.zaldaza.ExceptionUtils2;
import app.webcache2.PageCache;
import app.webcache2.PageRule;
import debug.DebugLog;

public final class ResMapDirLoader implements Runnable {
    public final ResMapRegistry registry;
    public final String path;
    public final String folderName;

    /**
     * resMapRegistry receives the parsed maps, str is the root directory to scan, and str2 is the
     * exact child folder name to look for.
     */
    public ResMapDirLoader(ResMapRegistry resMapRegistry, String str, String str2) {
        this.registry = resMapRegistry;
        this.path = str;
        this.folderName = str2;
    }

    @Override
    public final void run() {
        File file = new File(this.path);
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File file2 : listFiles) {
                    // The name match is exact and case-sensitive; names within one directory are
                    // unique, so at most one folder can match.
                    if (file2.isDirectory() && file2.getName().equals(this.folderName)) {
                        File[] listFiles2 = file2.listFiles();
                        if (listFiles2 != null) {
                            for (File file3 : listFiles2) {
                                InputStream fileInputStream;
                                if (file3 != null && file3.getName().equals("fnmap.json")) {
                                    // This is the base path handed to loadMap, which appends a
                                    // slash and each file's name; with path /data/web and folder
                                    // home, an entry named a1.js becomes /data/web/home/a1.js.
                                    String str = this.path + File.separator + file2.getName();
                                    if (file3.exists()) {
                                        fileInputStream = null;
                                        try {
                                            fileInputStream = new FileInputStream(file3);
                                            byte[] bArr = new byte[fileInputStream.available()];
                                            fileInputStream.read(bArr);
                                            // loadMap can throw JSONException partway through
                                            // files, so keys read before a bad entry stay in the
                                            // registry.
                                            this.registry.loadMap(str, new JSONObject(new String(bArr, "UTF-8")));
                                        } catch (IOException | JSONException e2) {
                                            // The error is only logged, and the remaining files in
                                            // the folder are still processed.
                                            DebugLog.error("ResMap", "parseSingleResMap() IOException|JSONException=" + e2.getMessage());
                                        } finally {
                                            // Closing in finally releases the stream after both
                                            // success and parse failure; a close error is only
                                            // logged.
                                            if (fileInputStream != null) {
                                                try {
                                                    fileInputStream.close();
                                                } catch (IOException e) {
                                                    DebugLog.error("ResMap", "parseSingleResMap() IOException=" + e.getMessage());
                                                }
                                            }
                                        }
                                    }
                                } else if (file3 != null && file3.getName().equals("templates.json")) {
                                    if (file3.exists()) {
                                        fileInputStream = null;
                                        try {
                                            fileInputStream = new FileInputStream(file3);
                                            byte[] bArr2 = new byte[fileInputStream.available()];
                                            fileInputStream.read(bArr2);
                                            JSONObject jSONObject = new JSONObject(new String(bArr2, "UTF-8"));
                                            jSONObject.optString("id");
                                            // A missing key gives an empty string, and Uri.decode
                                            // turns percent escapes back into characters, so a%2Fb
                                            // becomes a/b.
                                            String decode = Uri.decode(jSONObject.optString("urlPattern"));
                                            String decode2 = Uri.decode(jSONObject.optString("bundlePattern"));
                                            ArrayList arrayList = new ArrayList();
                                            ArrayList arrayList2 = new ArrayList();
                                            JSONArray optJSONArray = jSONObject.optJSONArray("resourceList");
                                            // Entries of type js go to scripts and css to styles,
                                            // each URL percent-decoded. Entries of any other type,
                                            // or entries that are not objects, are skipped. A
                                            // missing or empty resourceList leaves both lists
                                            // empty.
                                            if (optJSONArray != null && optJSONArray.length() > 0) {
                                                for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                                                    JSONObject optJSONObject = optJSONArray.optJSONObject(i2);
                                                    if (optJSONObject != null) {
                                                        if ("js".equals(optJSONObject.optString("type"))) {
                                                            arrayList.add(Uri.decode(optJSONObject.optString("url")));
                                                        } else {
                                                            if ("css".equals(optJSONObject.optString("type"))) {
                                                                arrayList2.add(Uri.decode(optJSONObject.optString("url")));
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            PageRule pageRule = new PageRule(0);
                                            // urlPattern becomes the rule's pattern and
                                            // bundlePattern its replacement, both stored decoded
                                            // with no check that they are non-empty.
                                            pageRule.pattern = decode;
                                            pageRule.replacement = decode2;
                                            pageRule.scripts = arrayList;
                                            pageRule.styles = arrayList2;
                                            // The rule is appended, not replaced, so running this
                                            // loader twice adds a second rule with the same
                                            // content.
                                            PageCache.getInstance().rules.add(pageRule);
                                        } catch (Exception e6) {
                                            ExceptionUtils2.reportException(e6);
                                        } finally {
                                            if (fileInputStream != null) {
                                                try {
                                                    fileInputStream.close();
                                                } catch (IOException e5) {
                                                    ExceptionUtils2.reportException(e5);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Scanning stops after the matching folder, and the remaining siblings are
                        // not checked.
                        return;
                    }
                }
            }
        }
    }
}
