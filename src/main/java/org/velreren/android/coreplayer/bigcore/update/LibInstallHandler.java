package org.velreren.android.coreplayer.bigcore.update;

import android.content.Context;

/**
 * Lib 安装处理接口
 */
public interface LibInstallHandler {

    /**
     * Here the lib is passed as a String, not as a LibraryItem.
     */
    void installLib(Context context,  String zipFile, String libObj, boolean copyToSdCard);

    /**
     * 返回某个具体Lib对应的真正路径
     *
     * @param context 上下文
     * @param libName Lib名字
     */
    String resolveLibPath(Context context, String libName);

}
