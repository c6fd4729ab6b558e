/*
 * Holds GPU fields under Gson names, built once through a lazily created singleton. The
 * constructor's fallback path sets the GL ES version to an empty string, while renderer, vendor
 * and type stay null.
 */
package com.iqiyi.device.grading.fields;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class GPU {

    /**
     * Gson writes renderer as "model", vendor as "manufacturer" and glEsVersion as "opengl"; type
     * keeps its own name.
     */
    @SerializedName("model")
    private String renderer;//模型
    @SerializedName("manufacturer")
    private String vendor;//制造商
    private String type = null;
    @SerializedName("opengl")
    private String glEsVersion;//OpenGL ES版本

    public static final class InstanceHolder {
        public static final GPU instance = new GPU();
    }

    public static GPU get() {
        return GPU.InstanceHolder.instance;
    }

    private GPU() {

        try {
            // GL info is not queried; the fallback below is always used
            throw new NullPointerException();
        } catch (Exception e) {
            e.printStackTrace();
            // An empty string rather than null means getGlEsVersion() returns "" and the
            // serialized object still carries an "opengl" entry.
            glEsVersion = "";//设置空字符串
        }
    }

    public String getGlEsVersion() {
        return glEsVersion;//返回空字符串
    }

    public String getRenderer() {
        return renderer;
    }

    public String getType() {
        return type;
    }

    public String getVendor() {
        return vendor;
    }

}
