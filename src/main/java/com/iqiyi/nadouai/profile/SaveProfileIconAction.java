/*
 * A save-button callback that sends a click pingback and then asks the page source for a save
 * request that carries the stored content.
 */
package com.iqiyi.nadouai.profile;

import com.iqiyi.nadouai.base.page.PageDataBase;
import com.iqiyi.nadouai.base.page.PageDataSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.pingback.PingbackHelper2;

public final class SaveProfileIconAction implements Function0<Unit> {
    public final PageDataSource page;
    public final String content;

    public SaveProfileIconAction(PageDataSource page, String content) {
        this.page = page;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // The pingback is sent before the request, so it goes out even if requestPage later fails.
        PingbackHelper2.sendClick2("profile_icon", "picture_icon", "icon_save");
        PageDataBase.PageDataVariantA requestParams = new PageDataBase.PageDataVariantA();
        // The content is placed in the errorMessage field of a fresh PageDataVariantA, and that
        // object is the request parameter passed under the save key.
        requestParams.errorMessage = content;
        page.requestPage("save", requestParams);
        return Unit.INSTANCE;
    }
}
