/*
 * Holds a grading result's lists, key/value data, details and project, and acts as a ResultItem
 * whose identity and ordering come from a text key. resultKey() joins the project's branch id and
 * revision with each detail's code=value pair. compareTo orders configs by comparing those keys.
 * The value family of methods reads entries from the data map and converts them to string,
 * boolean, float or int, falling back to a default when a key is missing or cannot be parsed.
 */
package com.iqiyi.device.grading.network.resp;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;

import app.result.ResultItem;

@Keep
public final class GConfig implements ResultItem {

    private List<String> allow, block, levels;
    private Map<String, String> data;
    private List<Details> details;
    private Project project;
    private static final String TAG = "DeviceGrading";

    /**
     * Returns null when the map or key is null, when the key is absent, or when the key maps to
     * null.
     */
    private String getValue(String key) {
        String value = null;
        if (data != null && key != null && data.containsKey(key)) {
            value = data.get(key);
        }
        return value;
    }

    public List<String> getAllow() {
        return allow;
    }

    public List<String> getBlock() {
        return block;
    }

    public Map<String, String> getData() {
        return data;
    }

    public List<Details> getDetails() {
        return details;
    }

    public List<String> getLevels() {
        return levels;
    }

    public Project getProject() {
        return project;
    }

    /**
     * @return key built from the project branch, revision and detail values
     */
    @Override
    public String resultKey() {
        // For project branch "b", revision 3, and details a=1 and c=2, the key is "b.3[a=1,c=2]";
        // if project is null, the key is an empty string even when details exist.
        StringBuilder str = new StringBuilder();
        if (project != null) {
            str.append(project.getBranchId())
                    .append(".")
                    .append(project.getRevision())
                    .append("[");
            if (details != null) {
                int size = details.size();
                for (int i = 0; i < size; i++) {
                    Details d = details.get(i);
                    // Null entries are skipped and add no code=value pair.
                    if (d != null) {
                        str.append(d.getCode())
                                .append("=")
                                .append(d.getValue());
                        // The comma check uses the index in the full list, so no comma is placed
                        // after the entry at the last position.
                        if (i < size - 1) {
                            str.append(",");
                        }
                    }
                }
            }
            str.append("]");
        }

        String key = str.toString();
        Log.d(TAG, "GConfig#resultKey = " + key);
        return key;
    }

    public void setAllow(List<String> allow) {
        this.allow = allow;
    }

    public void setBlock(List<String> block) {
        this.block = block;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public void setDetails(List<Details> details) {
        this.details = details;
    }

    public void setLevels(List<String> levels) {
        this.levels = levels;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    @Override
    public String toString() {
        return "GConfig{" +
                "project=" + project +
                ", levels=" + levels +
                ", allow=" + allow +
                ", block=" + block +
                ", data=" + data +
                ", details=" + details +
                '}';
    }

    public String value(String key) {
        return getValue(key);
    }

    public String value(String key, String defValue) {
        String value = getValue(key);
        // Only a missing or null-valued key gives defValue; an empty string is returned as it is.
        return value != null ? value : defValue;
    }

    public boolean valueBool(String key) {
        String value = getValue(key);
        // Matching is exact and case-sensitive, so "TRUE", "1" or a missing key all give false.
        return "true".equals(value);
    }

    public boolean valueBool(String key, boolean defValue) {
        String value = getValue(key);
        // defValue applies only when the key has no value; any present value other than "true"
        // gives false.
        return value != null ? "true".equals(value) : defValue;
    }

    public float valueFloat(String key) {
        float result = 0.0f;
        String value = getValue(key);
        // TextUtils.isEmpty covers both null and "", so those and unparsable text such as "abc"
        // all leave the 0.0f result.
        if (!TextUtils.isEmpty(value)) {
            try {
                result = Float.parseFloat(value);
            } catch (NumberFormatException numberFormatException) {
                /* NO-OP */
            }
        }
        return result;
    }

    public float valueFloat(String key, float defValue) {
        float result = defValue;
        String value = getValue(key);
        // Unlike value(key, defValue), an empty string here also falls back to defValue, as does
        // text that Float.parseFloat rejects.
        if (!TextUtils.isEmpty(value)) {
            try {
                result = Float.parseFloat(value);
            } catch (NumberFormatException numberFormatException) {
                /* NO-OP */
            }
        }
        return result;
    }

    public int valueInt(String key) {
        int result = 0;
        String value = getValue(key);
        if (!TextUtils.isEmpty(value)) {
            try {
                // Integer.parseInt rejects decimals and values outside the int range, so "1.5" or
                // "3000000000" leave the result at 0.
                result = Integer.parseInt(value);
            } catch (NumberFormatException numberFormatException) {
                /* NO-OP */
            }
        }
        return result;
    }

    public int valueInt(String key, int defValue) {
        int result = defValue;
        String value = getValue(key);
        if (!TextUtils.isEmpty(value)) {
            try {
                result = Integer.parseInt(value);
            } catch (NumberFormatException numberFormatException) {
                /* NO-OP */
            }
        }
        return result;
    }

    @Override
    public int compareTo(ResultItem another) {
        // A null argument sorts this config after it by returning 1; otherwise the result is the
        // lexical comparison of the two result keys.
        return another != null ? resultKey().compareTo(another.resultKey()) : 1;
    }

}
