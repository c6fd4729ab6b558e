/*
 * Base for pingbacks tied to a page. bindPage copies the page id, name, type fields and next URL
 * from pageBase, plus the name, version and URL of the first latest layout.
 */
package pingback.model;

import androidx.core.util.Pools;

import java.util.List;

import org.velreren.basecard.v3.data.Page;
import org.velreren.basecard.v3.data.Version;

public abstract class PagePingback extends BasePingback {

    static {
        new Pools.SynchronizedPool<>(2);
    }

    public Page page;

    /**
     * 绑定page
     *
     * @param page
     */
    public final void bindPage(Page page) {
        try {
            this.page = page;
            if (page != null && page.pageBase != null) {
                putParam("pid", page.pageBase.getPageId());
                putParam("pgname", page.pageBase.page_name);
                putParam("pt", page.pageBase.page_t);
                putParam("pst", page.pageBase.page_st);
                putParam("purl", page.pageBase.next_url);
                List<Version> latest_layouts = page.pageBase.latest_layouts;
                // An empty layout list makes get(0) throw; the catch then skips only the three
                // layout keys, because the page keys are already stored. pcurl is URL-encoded
                // later by send.
                if (latest_layouts != null && latest_layouts.get(0) != null) {
                    Version version = page.pageBase.latest_layouts.get(0);
                    putParam("pcnm", version.name);
                    putParam("pcv", version.version);
                    putParam("pcurl", version.url);
                }

            }
        } catch (Exception e) {
            // 绑定失败时忽略
        }
    }
}
