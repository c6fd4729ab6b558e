/*
 * Builds a request payload from a GParams, carrying cid, mode and projects over unchanged and
 * replacing the Spec with an encoded string. The Spec is serialized to JSON by Gson,
 * Base64-encoded as URL-safe text without padding or line breaks, then rearranged and prefixed
 * with "Q ". If serialization fails, spec stays null; if the rearranging throws, spec becomes an
 * empty string.
 */
package com.iqiyi.device.grading.network.req;

import android.util.Base64;
import android.util.Log;

import androidx.annotation.Keep;

import java.io.UnsupportedEncodingException;
import java.util.List;

import app.json.GsonHolder;

@Keep
public final class GParamsEt {

    private String cid;
    private String spec;
    private String mode;
    private List<Project> projects;

    public GParamsEt(GParams ps) {
        cid = ps.getCid();

        Spec tmpSpec = ps.getSpec();
        String json = null;
        try {
            json = GsonHolder.GSON.toJson(tmpSpec);
        } catch (Exception e) {
            Log.e("DeviceGrading", "Json serialization failed! error=" + e);
        }
        if (json != null) {
            String jsonB64 = "";
            try {
                // URL_SAFE uses '-' and '_' in place of '+' and '/', NO_PADDING drops the trailing
                // '=' signs, and NO_WRAP keeps the output on one line.
                jsonB64 = Base64.encodeToString(json.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Insert the 7th and 17th characters after the first one
            char c6 = '0';
            char c16 = 'A';
            try {
                // Strings shorter than 7 or 17 characters keep the fallbacks '0' and 'A' for the
                // missing picks.
                if (jsonB64.length() >= 7) {
                    c6 = jsonB64.charAt(6);
                }
                if (jsonB64.length() >= 17) {
                    c16 = jsonB64.charAt(16);
                }
                // For "ABCDEFGHIJKLMNOPQRS", c6 is 'G' and c16 is 'Q', so r is
                // "AGQBCDEFGHIJKLMNOPQRS" and spec becomes "Q AGQBCDEFGHIJKLMNOPQRS".
                String r = jsonB64.substring(0, 1) + c6 + c16 + jsonB64.substring(1);
                spec = "Q " + r;
            } catch (Exception e) {
                e.printStackTrace();
                // This is reached when jsonB64 is empty, because substring(0, 1) throws on a
                // zero-length string.
                spec = "";
            }
        }
        mode = ps.getMode();
        projects = ps.getProjects();
    }

    public String getCid() {
        return cid;
    }

    public String getMode() {
        return mode;
    }

    public List<Project> getProjects() {
        return projects;
    }

    public String getSpec() {
        return spec;
    }

}
