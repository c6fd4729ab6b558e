package org.velreren.android.corejar.model;

import java.io.Serializable;

/** One highlighted value of a purchase text: the value, its colour and how it is shown (0 = as is). */
public class UpgradeTextDic implements Serializable {
    private static final long serialVersionUID = 1L;

    private String value;
    private String color;
    private int transform;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getTransform() {
        return transform;
    }

    public void setTransform(int transform) {
        this.transform = transform;
    }
}
