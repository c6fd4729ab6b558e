/*
 * Holds one registration entry: module, sub-module and plugin ids, four ampersand-joined parameter
 * strings with their decoded maps, and redirect target fields. RegistryJsonUtil.parse fills it
 * from JSON, and toJsonString writes it back; toString delegates to the latter. It also travels
 * through a Parcel, which writes and reads the ten strings and then the four maps in one fixed
 * order.
 */
package org.velreren.video.router.registry;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.util.Map;

/**
 * JSON用来解析使用，角色定义如下：
 * biz_id 主模块号
 * biz_sub_id 子模块号
 * biz_plugin 插件模块
 * biz_params 参数格式"key1=value1&key2=value2"
 * biz_dynamic_params 动态参数格式"key1=value1&key2=value2"
 * biz_extend_params 扩展参数格式"key1=value1&key2=value2"
 * biz_statistics 数据统计相关数据"key1=value1&key2=value2"
 * "redirect_biz_id" 重定向模块号
 * "redirect_biz_plugin" 重定向插件模块
 * "redirect_exist" 重定向开关
 */
@SuppressWarnings("unused")
public class RegistryBean implements Parcelable {
    // > region  params
    public String biz_id;
    public String biz_sub_id;
    public String biz_plugin;

    public String biz_params;
    public String biz_dynamic_params;
    public String biz_extend_params;
    public String biz_statistics;

    public String redirect_biz_id;
    public String redirect_biz_plugin;
    public String redirect_exist;

    // > region transient params
    public transient Map<String, String> bizParamsMap = new ArrayMap<>();
    public transient Map<String, String> bizDynamicParams = new ArrayMap<>();
    public transient Map<String, String> bizExtendParams = new ArrayMap<>();
    public transient Map<String, String> bizStatistics = new ArrayMap<>();

    // > region Parcelable Protocol
    public static final Parcelable.Creator<RegistryBean> CREATOR = new Parcelable.Creator<RegistryBean>() {
        public RegistryBean createFromParcel(Parcel in) {
            return new RegistryBean(in);
        }

        public RegistryBean[] newArray(int size) {
            return new RegistryBean[size];
        }
    };

    public RegistryBean(Parcel source) {
        // The read order must mirror writeToParcel exactly. In both, biz_plugin comes before
        // biz_sub_id, unlike the order the fields are declared in, and changing one side alone
        // would shift every later value.
        biz_id = source.readString();
        biz_plugin = source.readString();
        biz_sub_id = source.readString();
        biz_params = source.readString();
        biz_dynamic_params = source.readString();
        biz_extend_params = source.readString();
        biz_statistics = source.readString();
        redirect_biz_id = source.readString();
        redirect_biz_plugin = source.readString();
        redirect_exist = source.readString();

        // readMap adds entries into the maps already created by the field initializers. The class
        // loader is used to resolve any values whose classes are not platform types.
        ClassLoader loader = RegistryBean.class.getClassLoader();
        source.readMap(bizParamsMap, loader);
        source.readMap(bizDynamicParams, loader);
        source.readMap(bizExtendParams, loader);
        source.readMap(bizStatistics, loader);
    }

    /**
     * Used by parse; all string fields start null and the four maps start empty.
     */
    public RegistryBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return RegistryJsonUtil.toJsonString(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(biz_id);
        dest.writeString(biz_plugin);
        dest.writeString(biz_sub_id);
        dest.writeString(biz_params);
        dest.writeString(biz_dynamic_params);
        dest.writeString(biz_extend_params);
        dest.writeString(biz_statistics);
        dest.writeString(redirect_biz_id);
        dest.writeString(redirect_biz_plugin);
        dest.writeString(redirect_exist);
        dest.writeMap(bizParamsMap);
        dest.writeMap(bizDynamicParams);
        dest.writeMap(bizExtendParams);
        dest.writeMap(bizStatistics);
    }
}
