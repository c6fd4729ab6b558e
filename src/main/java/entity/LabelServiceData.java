package entity;

import java.util.ArrayList;

/**
 * The VIP service tip labels of an IM chat page: each label's text, where a tap leads (type, url,
 * cashier parameters) and the codes its pingbacks carry.
 */
public final class LabelServiceData {
    /** Elements are LabelCover. */
    public ArrayList labels = new ArrayList();

    public static final class LabelCover {
        public String text;
        public String type;
        public String url;
        public String interPosiCode;
        public String strategyCode;
        public String coverCode;
        public String fc;
        public String fv;
        public String cashierType;
        public String amount;
        public String autoRenew;
        public String marketExtendContent;
        /** Set once the label's show pingback went out. */
        public boolean reported;
    }
}
