package org.velreren.basecore.concurrentInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The error-code texts the config request returns: for each error code the title and button
 * (simplified and traditional Chinese) shown in the player's error layer, and where the button
 * leads.
 */
public class ErrorCodeInfoReturn implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<ErrorCodeInfo> concurrent;

    public static class ErrorCodeInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public String mbd_error_code;
        public String proper_title;
        public String proper_title_traditional;
        public String entity_url;
        public String button_name;
        public String button_name_traditional;
        public String button_name_new;
        public String button_name_new_traditional;
        public String url_new;
    }
}
