/*
 * Holds the data for one bottom option menu row: a name, an optional description, an enabled flag,
 * a drawable or URL mark, a view shown on the right, a select color and an int verb. Most
 * constructors chain through this(operName, ...) and then fill in one more field, so any field not
 * passed keeps its default: null, 0, or true for enable. The getters and setters read and write
 * the same public fields, and setEnable alone returns this so it can be chained.
 */
package org.velreren.basecore.widget.bottommenu.bottomoptionmenu;

import android.graphics.drawable.Drawable;
import android.view.View;

public class BottomMenu {
    /**
     * Predefined values for selectColor; the field defaults to 0, which matches neither constant.
     */
    public static final int COLOR_GREEN = 1;
    public static final int COLOR_GOLD = 2;

    /**
     * The name of the operation item
     */
    public String operName;

    /**
     * Description of the operation item
     */
    public String operDes;

    /**
     * If true, the menu is enabled
     */
    public boolean enable = true;

    /**
     * The mark icon of the operation item
     */
    public Drawable operMark;

    /**
     * The url of mark
     */
    public String markIconUrl;

    /**
     * The view on the right side of the menu
     */
    public View rightMarkView;

    /**
     * select color
     */
    public int selectColor;

    public int verb;

    public BottomMenu(String operName) {
        this.operName = operName;
    }

    public BottomMenu(String operName, boolean enable) {
        this.operName = operName;
        this.enable = enable;
    }

    public BottomMenu(String operName, Drawable operMark) {
        this(operName);
        this.operMark = operMark;
    }

    public BottomMenu(String operName, int selectColor) {
        this(operName);
        this.selectColor = selectColor;
    }


    public BottomMenu(String operName, View rightMarkView) {
        this(operName);
        this.rightMarkView = rightMarkView;
    }

    public BottomMenu(String operName, Drawable operMark, int selectColor) {
        this(operName, operMark);
        this.selectColor = selectColor;
    }

    public BottomMenu(String operName, int selectColor, View rightMarkView) {
        this(operName, rightMarkView);
        this.selectColor = selectColor;
    }

    public BottomMenu(String operName, int selectColor, View rightMarkView, int verb) {
        this(operName, rightMarkView);
        this.selectColor = selectColor;
        this.verb = verb;
    }

    public BottomMenu(String operName, Drawable operMark, int selectColor, View rightMarkView) {
        this(operName, operMark, selectColor);
        this.rightMarkView = rightMarkView;
    }

    public BottomMenu(String operName, Drawable operMark, int selectColor, View rightMarkView, int verb) {
        this(operName, operMark, selectColor);
        this.rightMarkView = rightMarkView;
        this.verb = verb;
    }


    public BottomMenu(String operName, Drawable operMark, int selectColor, String operDes) {
        this(operName, operMark, selectColor);
        this.operDes = operDes;
    }

    /**
     * Unlike the other multi-field constructors it does not chain, so operMark stays null and the
     * mark is given only as a URL.
     */
    public BottomMenu(String operName, String markIconUrl, int selectColor, String operDes) {
        this.operName = operName;
        this.markIconUrl = markIconUrl;
        this.selectColor = selectColor;
        this.operDes = operDes;
    }

    public boolean getEnable() {
        return enable;
    }

    public String getMarkIconUrl() {
        return markIconUrl;
    }

    public String getOperDes() {
        return operDes;
    }

    public Drawable getOperMark() {
        return operMark;
    }

    public String getOperName() {
        return operName;
    }

    public View getRightMarkView() {
        return rightMarkView;
    }

    public int getSelectColor() {
        return selectColor;
    }

    public int getVerb() {
        return verb;
    }

    /**
     * Returns this so a call like new BottomMenu(name).setEnable(false) can be passed inline; the
     * other setters return nothing.
     */
    public BottomMenu setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public void setOperDes(String operDes) {
        this.operDes = operDes;
    }

    public void setOperMark(Drawable operMark) {
        this.operMark = operMark;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }

    public void setRightMarkView(View rightMarkView) {
        this.rightMarkView = rightMarkView;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    public void setVerb(int verb) {
        this.verb = verb;
    }


}
