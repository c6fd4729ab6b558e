/*
 * Runnable that, when run, passes its stored image URL and the application context to
 * GifSaver.saveGifToGallery.
 */
package com.iqiyi.webcontainer.dependent.impl;

import app.webview.helper.GifSaver;

import org.velreren.context.QyContext;

public final class GifSaveTask implements Runnable {
    public final String imgUrl;


    public GifSaveTask(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public final void run() {
        GifSaver.saveGifToGallery(QyContext.getAppContext(), this.imgUrl);
    }


}
