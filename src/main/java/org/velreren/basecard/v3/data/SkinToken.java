package org.velreren.basecard.v3.data;

import java.util.HashMap;

/** One skin token of a page ("skin" of the page base): the token's values as parsed. */
public class SkinToken extends HashMap<String, Object> {
    private static final long serialVersionUID = 1L;
}
