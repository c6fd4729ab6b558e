/*
 * Module registered under "emotion" that answers path lookups for emotion files. Beans passed to
 * getDataFromModule are filtered by module id and action and end in getEmotionPathByName. That
 * method scans the emotion directory for a file whose name, with its extension stripped, matches
 * the request. Each bean given to getDataFromModule or sendDataToModule is released in a finally
 * block, whether or not it was handled.
 */
package emotion;

import java.io.File;

import app.emotion.PushTokenUtils;
import org.velreren.annotation.module.Module;
import org.velreren.video.module.api.emotion.IEmotionApi;
import org.velreren.video.module.icommunication.BaseCommunication;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleBean;
import org.velreren.video.module.utils.LogUtils;

@Module(v2 = true, value = "emotion", api = IEmotionApi.class)
public final class EmotionModule extends BaseCommunication implements IEmotionApi {
    public static volatile EmotionModule instance;

    @Override
    public String getModuleName() {
        return "emotion";
    }

    @Override
    public Object getDataFromModule(ModuleBean bean) {
        Object data = null;
        try {
            // A null bean or any other module id yields null.
            if (bean != null && bean.getModule() == 268435456) {
                data = getData(bean);
            }
        } catch (Exception e) {
            LogUtils.e("emotionModule", "getDataFromModule# error=", e);
            if (LogUtils.isDebug()) {
                throw e;
            }
        } finally {
            ModuleBean.release(bean);
        }
        return data;
    }

    @Override
    public void sendDataToModule(ModuleBean bean, Callback callback) {
        try {
            if (bean != null) {
                if (bean.getModule() == 268435456) {
                    bean.getAction();
                }
            }
        } catch (Exception e) {
            LogUtils.e("emotionModule", "sendDataToModule# error=", e);
            if (LogUtils.isDebug()) {
                throw e;
            }
        } finally {
            ModuleBean.release(bean);
        }
    }

    public String getData(ModuleBean bean) {
        // Only action 100 is served, and its lookup name comes from the argument "arg0".
        if (bean.getAction() != 100) {
            return null;
        }
        String arg0 = (String) bean.getArg("arg0");
        LogUtils.d("emotionModule", "getData# action=", bean.getAction(), ", arg0=", arg0);
        return getEmotionPathByName(arg0);
    }

    @Override
    public String getEmotionPathByName(String path) {
        if (path == null) {
            return null;
        }
        File emotionDir = new File(PushTokenUtils.getEmotionDir());
        if (emotionDir.exists()) {
            File[] emotionArr = emotionDir.listFiles();
            if (emotionArr != null) {
                // The first match in listing order wins, and listFiles does not guarantee any
                // order.
                for (File str : emotionArr) {
                    // Compare the file name without its extension
                    String format = str.getName().substring(str.getName().lastIndexOf("."));
                    // For example, "smile.png" gives format ".png" and base "smile", which must
                    // equal path exactly, including case.
                    if (path.equals(str.getName().substring(0, str.getName().length() - format.length()))) {
                        return str.getAbsolutePath();
                    }
                }
            }
        }
        return null;
    }
}
