/*
 * Hash set seeded with exactly the url of the given client, used to limit preload interception to
 * that url.
 */
package com.iqiyi.webcontainer.webview;

import java.util.HashSet;

class SingleUrlSet extends HashSet<String> {

    final ReplacedUrlWebViewClient outer;

    public SingleUrlSet(ReplacedUrlWebViewClient outer) {
        this.outer = outer;
        add(this.outer.url);
    }
}
