/*
 * Reads a "kernel_so" field whose value is itself a JSON document held in a string, and fills the
 * timestamp, ABI filter, kernel id and list of library zip entries from it. Each zip entry becomes
 * a LibraryItem that carries the shared "use_kernel_id" value. An entry without a download address
 * marks the whole config invalid and stops parsing before kernelId and libItems are assigned.
 */
package org.velreren.android.coreplayer.bigcore;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.coreplayer.bigcore.update.LibraryItem;

import player.log.PlayerLog;

public final class KernelConfig {
    public boolean invalid;
    public long timeStamp;
    public ArrayList<LibraryItem> libItems;
    public String kernelId;
    public int abiFilter;

    /**
     * If the key is missing, the string is empty or the inner JSON does not parse, no field
     * changes, so callers see false, 0 and null.
     */
    public void parse(@NonNull JSONObject obj) {
        if (obj.has("kernel_so")) {
            String kernelStr = obj.optString("kernel_so", "");
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", "kernelStr", kernelStr);
            if (!TextUtils.isEmpty(kernelStr)) {
                JSONObject kernelJsonObj = null;
                try {
                    kernelJsonObj = new JSONObject(kernelStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (kernelJsonObj != null) {
                    String useKernelId = kernelJsonObj.optString("use_kernel_id", "");
                    // timeStamp and abiFilter are set before the zip entries are examined, so they
                    // keep their values even when a later entry makes the config invalid.
                    timeStamp = kernelJsonObj.optLong("timeStamp");
                    abiFilter = kernelJsonObj.optInt("abiFilter");
                    JSONArray jsonArrayZip = kernelJsonObj.optJSONArray("zip");
                    if (jsonArrayZip != null) {
                        ArrayList<LibraryItem> libItems = new ArrayList<>();
                        for (int i = 0; i < jsonArrayZip.length(); i++) {
                            LibraryItem element = new LibraryItem();
                            JSONObject jsonObj = jsonArrayZip.optJSONObject(i);
                            // Array elements that are not JSON objects are skipped and produce no
                            // item.
                            if (jsonObj != null) {
                                element.kernelId = useKernelId;
                                element.zipId = jsonObj.optString("id", "");
                                element.downloadUrl = jsonObj.optString("download", "");
                                if (TextUtils.isEmpty(element.downloadUrl)) {
                                    this.invalid = true;
                                    return;
                                }
                                element.md5Value = jsonObj.optString("md5", "");
                                // A missing or non-numeric size becomes 0.
                                element.fileSize = jsonObj.optInt("size", 0);
                                element.version = jsonObj.optString("version", "");
                                libItems.add(element);
                            }
                        }
                        // These fields are assigned only after the whole loop succeeds, so a
                        // partly built list is never published.
                        this.kernelId = useKernelId;
                        this.libItems = libItems;
                    }
                }

            }
        }
    }
}
