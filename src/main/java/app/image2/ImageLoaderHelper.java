package app.image2;

import android.content.Context;

import callback3.LoadCallback2;

import imageloading.ImageLoader2;

/**
 * 图片加载入口，委托给 loader 执行实际加载
 */
public final class ImageLoaderHelper{
    /**
     * Public and mutable, so another ImageLoader2 can be swapped in. Every loadBitmap call uses
     * whatever is set.
     */
    public static ImageLoader2 loader = new DefaultImageLoader();
    /**
     * 加载图片位图
     *
     * @param context  上下文
     * @param url      图片地址
     * @param callback 回调
     */
    public static void loadBitmap(Context context, String url, LoadCallback2 callback){
        loader.loadBitmap(context,url,callback);
    }
}
