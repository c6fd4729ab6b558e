/*
 * Reads the fnmap.json that sits directly in path, not in a subfolder, and passes it to
 * SpecialResMapRegistry.loadMap with path itself as the base. Unlike ResMapDirLoader, it searches
 * no folder and does not handle templates.json. Nothing is loaded when path is not a directory or
 * holds no such file.
 */
package app.offline;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import debug.DebugLog;

public final class SpecialResMapLoader implements Runnable {
    public final SpecialResMapRegistry registry;
    public final String path;

    public SpecialResMapLoader(SpecialResMapRegistry specialResMapRegistry, String str) {
        this.registry = specialResMapRegistry;
        this.path = str;
    }

    @Override
    public final void run() {
        File file = new File(this.path);
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File file2 : listFiles) {
                    // Only a regular file with this exact name is read; a directory called
                    // fnmap.json is skipped.
                    if (file2 != null && file2.isFile() && file2.getName().equals("fnmap.json")) {
                        SpecialResMapRegistry specialResMapRegistry = this.registry;
                        String str = this.path;
                        if (file2.exists()) {
                            InputStream fileInputStream = null;
                            try {
                                fileInputStream = new FileInputStream(file2);
                                byte[] bArr = new byte[fileInputStream.available()];
                                fileInputStream.read(bArr);
                                // Entries become path, slash and name, so the paths point straight
                                // into this directory.
                                specialResMapRegistry.loadMap(str, new JSONObject(new String(bArr, "UTF-8")));
                            } catch (IOException | JSONException e2) {
                                // Read or parse failures are only logged, and keys added before
                                // the failure stay in the registry.
                                DebugLog.error("SpecialResMap", "parseSingleResMap() IOException|JSONException=" + e2.getMessage());
                            } finally {
                                if (fileInputStream != null) {
                                    try {
                                        fileInputStream.close();
                                    } catch (IOException e) {
                                        DebugLog.error("SpecialResMap", "parseSingleResMap() IOException=" + e.getMessage());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
