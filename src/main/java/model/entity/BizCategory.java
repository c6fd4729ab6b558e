/*
 * Holds a business category's name and ids, and biz_cat_id maps to bizCatId.
 */
package model.entity;

import com.google.gson.annotations.SerializedName;

public class BizCategory {

    public String bizName;

    public String bizId;

    @SerializedName("biz_cat_id")
    public String bizCatId;
}
