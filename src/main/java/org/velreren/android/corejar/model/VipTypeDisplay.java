package org.velreren.android.corejar.model;

import java.io.Serializable;

/** A VIP type the content is open to (BuyInfo.vipTypeDisplayArrayList), e.g. typeId 1 or 13. */
public class VipTypeDisplay implements Serializable {
    private static final long serialVersionUID = 1L;

    public int typeId;

    @Override
    public String toString() {
        return "VipTypeDisplay{typeId=" + typeId + '}';
    }
}
