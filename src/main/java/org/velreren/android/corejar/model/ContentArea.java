/*
 * Holds one area code read from JSON and turns the codes "cn" and "tw" into localized strings
 * through app string resources. The two label getters differ only for "tw", where getRegionStr
 * uses the "tw_region" resource. Any other code, or no code, yields "".
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

import org.json.JSONObject;
import org.velreren.context.QyContext;

import app.platform.utils.ResourceLookup;

public class ContentArea implements Serializable {

    public ContentArea() {
    }

    public static ContentArea parse(JSONObject jsonobject) {
        ContentArea contentarea = new ContentArea();
        // optString with a default gives "" when the "area" key is absent. jsonobject itself must
        // be non-null.
        contentarea.area = jsonobject.optString("area", "");
        return contentarea;
    }

    public String getAreaStr() {
        // The comparison is called on the literal, so a null area falls through to "" instead of
        // throwing. The cn and tw branches need QyContext's application context to be available.
        if ("cn".equalsIgnoreCase(area)) {
            return QyContext.getAppContext().getString(
                    ResourceLookup.getStringResourceId("cn"));
        } else if ("tw".equalsIgnoreCase(area)) {
            return QyContext.getAppContext().getString(
                    ResourceLookup.getStringResourceId("tw"));
        } else {
            return "";
        }
    }

    public String getRegionStr() {
        if ("cn".equalsIgnoreCase(area)) {
            return QyContext.getAppContext().getString(
                    ResourceLookup.getStringResourceId("cn"));
        } else if ("tw".equalsIgnoreCase(area)) {
            return QyContext.getAppContext().getString(
                    ResourceLookup.getStringResourceId("tw_region"));
        } else {
            return "";
        }
    }

    @Override
    public String toString() {
        return (new StringBuilder("ContentArea{")).append("area='").append(area)
                .append('\'').append('}').toString();
    }

    public String area;
}
