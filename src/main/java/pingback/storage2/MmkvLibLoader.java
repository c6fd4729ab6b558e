/*
 * Gives MMKV a native library loader that tries NativeLibLoader first and then loads the .so file
 * straight from the app's native library directory. If both fail, it flags MmkvInitState.
 */
package pingback.storage2;

import android.content.Context;

import app.nativelib.NativeLibLoader;

import com.tencent.mmkv.MMKV;

import pingback.log.PingbackLog;

/**
 * MMKV so库加载器
 */
public final class MmkvLibLoader implements MMKV.LibLoader {

    public final Context context;

    public MmkvLibLoader(Context context) {
        this.context = context;
    }

    @Override
    public void loadLibrary(String libName) {
        try {
            NativeLibLoader.loadLibrary(libName);
        } catch (Throwable e) {
            // Only an UnsatisfiedLinkError from the fallback is caught. For example, libName
            // "mmkv" resolves to nativeLibraryDir + "/libmmkv.so".
            try {
                //兜底：从nativeLibraryDir直接加载
                System.load(context.getApplicationInfo().nativeLibraryDir + "/lib" + libName + ".so");
            }catch (UnsatisfiedLinkError e2){
                //标记MMKV初始化失败
                MmkvInitState.mmkvInitError = true;
                PingbackLog.error("JalreVik.MmkvInit","loadFromFilePath error:" + e2.getMessage());
            }
        }
    }
}
