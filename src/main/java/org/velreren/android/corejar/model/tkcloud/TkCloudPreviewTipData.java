package org.velreren.android.corejar.model.tkcloud;

import java.io.Serializable;
import java.util.ArrayList;

/** One preview tip of a cloud-ticket video: its text, the template, a mark and the clickable parts. */
public class TkCloudPreviewTipData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String tipsTemplateContent;
    public String tipsContent;
    public String contentMark;
    public ArrayList<TkCloudExpandData> expandDataList;

    /** A clickable part of a tip: the replaced text, its label, whether it is clickable, where it leads and its colour. */
    public static class TkCloudExpandData implements Serializable {
        private static final long serialVersionUID = 1L;

        public String clickReplace;
        public String clickText;
        public String isClick;
        public String urlType;
        public String url;
        public String styleColor;

        @Override
        public String toString() {
            return "TkCloudExpandData{clickReplace='" + clickReplace + "', clickText='" + clickText + "', isClick='" + isClick
                    + "', urlType='" + urlType + "', url='" + url + "', styleColor='" + styleColor + "'}";
        }
    }

    @Override
    public String toString() {
        return "TkCloudPreviewTipData{tipsTemplateContent='" + tipsTemplateContent + "', tipsContent='" + tipsContent
                + "', contentMark='" + contentMark + "', expandDataList=" + expandDataList + '}';
    }
}
