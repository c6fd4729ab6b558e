/*
 * Plain serializable bean with no logic: the accessors store and return values unchanged and do no
 * checks, so any field may be null.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.List;

/** The styled text of a purchase button: the text, its template with $1, $2... and the values for them. */
public class ButtonPolishText implements Serializable {
    /**
     * Fixed serial version, so serialized instances stay readable while the fields remain
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String text;
    private String textTemplate;
    /**
     * The setter keeps the list reference it is given without copying it, so later changes to that
     * list show through the getter.
     */
    private List<UpgradeTextDic> upgradeTextDic;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextTemplate() {
        return textTemplate;
    }

    public void setTextTemplate(String textTemplate) {
        this.textTemplate = textTemplate;
    }

    public List<UpgradeTextDic> getUpgradeTextDic() {
        return upgradeTextDic;
    }

    public void setUpgradeTextDic(List<UpgradeTextDic> upgradeTextDic) {
        this.upgradeTextDic = upgradeTextDic;
    }
}
