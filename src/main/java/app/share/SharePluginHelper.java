/*
 * Covers two separate concerns: reaching the share plugin through the plugin center module, and
 * scoring password strength. isPluginAvailable asks the module whether the plugin package is
 * present, using the direct route in the main process and the host-process route elsewhere.
 * startSharePlugin uses that answer as a gate before sending an intent for the plugin's transfer
 * activity together with the ShareBean. getPasswordStrength uses isDigit and isSpecialChar to
 * tally character classes into a level from 1 to 3, and produce returns a new ML Kit thread pool
 * for each request.
 */
package app.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.common.Logger2;
import app.component.Producer;
import app.component.ResourceRequest;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.plugincenter.exbean.PluginCenterExBean;
import share.flags.ShareFlags;
import share.log.ShareLog;

public final class SharePluginHelper implements Producer
{
    /**
     * Only ASCII 0 to 9 count, so other Unicode digits return false; each match is logged.
     */
    public static boolean isDigit(char c)
    {
        String DIGIT = "0123456789";
        if(DIGIT.indexOf(c) != -1)
        {
            Logger2.debug("RegisterHelper", "数字>>");
            return true;
        }

        return false;
    }

    public static boolean isSpecialChar(char c)
    {
        // The symbol string contains spaces, so a space character also counts as special; "_" is
        // listed twice, which has no effect on the lookup.
        String SYMBOL = "_~!@#$%^&*()_+=|<>,.{}:;][-\\ / ? \"'";
        if(SYMBOL.indexOf(c) != -1)
        {
            Logger2.debug("RegisterHelper", "特殊字符>>");
            return true;
        }

        return false;
    }

    /**
     * With the global flag off, the plugin is assumed present. Otherwise request id 100 is sent
     * for the plugin package, and any reply that is not a Boolean, including null, is treated as
     * unavailable.
     */
    public static boolean isPluginAvailable()
    {
        if(ShareFlags.instance.enabled)
        {
            int packageInstalledRequest = 100;
            PluginCenterExBean bean = PluginCenterExBean.obtain(packageInstalledRequest);
            bean.packageName = "com.iqiyi.share";

            ICommunication pluginCenterModule = ModuleManager.getInstance().getPluginCenterModule();
            Object result;

            // The main process queries the module directly, and other processes go through the
            // host-process route.
            if(QyContext.isMainProcess(QyContext.getAppContext()))
            {
                result = pluginCenterModule.getDataFromModule(bean);
            }
            else
            {
                result = pluginCenterModule.getDataFromHostProcessModule(bean);
            }

            if(result instanceof Boolean)
            {
                return (Boolean) result;
            }

            return false;
        }

        return true;
    }

    /**
     * The score is the sum of length, letter, digit, special and combination parts, mapped to a
     * level from 1 to 3. For "Abc12345", length 8 scores 5, mixed case 20, five digits 20, no
     * specials 0 and combination 0, which makes 45 and level 2.
     */
    public static int getPasswordStrength(String passwd)
    {
        int passwdScore = 0;
        int alphaScore = 0;
        int digitScore = 0;
        int specialScore = 0;
        int complementScore = 0;

        // Null or empty input returns 0, which is below the lowest level, 1, that any non-empty
        // password gets.
        if(TextUtils.isEmpty(passwd))
        {
            return 0;
        }

        int passwdLength = passwd.length();
        // Lengths 1 to 5 score 0, 6 to 10 score 5, 11 to 15 score 10, and 16 or more score 25.
        if(passwdLength >= 6 && passwdLength <= 10)
        {
            passwdScore += 5;
        }
        else if(passwdLength >= 11 && passwdLength <= 15)
        {
            passwdScore += 10;
        }
        else if(passwdLength > 15)
        {
            passwdScore += 25;
        }
        else
        {
            passwdScore += 0;
        }

        Logger2.debug("RegisterHelper", "passwdLength = " + passwdLength + ">>passwdScore = " + passwdScore);

        int charAlpha = 0;
        int charBeta = 0;
        int digitCount = 0;
        int specialCount = 0;
        int digitStatus = 0;
        int specialStatus = 0;

        char[] charArray = passwd.toCharArray();
        int charCount = charArray.length;
        // Case flags are set only for ASCII letters; digits and specials are counted, so repeated
        // characters raise their scores.
        for(int i = 0; i < charCount; i++)
        {
            char ch = charArray[i];

            if("abcdefghijklmnopqrstuvwxyz".indexOf(ch) != -1)
            {
                charAlpha = 1;
                Logger2.debug("RegisterHelper", "小写字母>>");
            }

            if("ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(ch) != -1)
            {
                charBeta = 1;
                Logger2.debug("RegisterHelper", "大写字母>>");
            }

            if(isDigit(ch))
            {
                digitCount++;
                digitStatus = 1;
            }

            if(isSpecialChar(ch))
            {
                specialCount++;
                specialStatus = 1;
            }
        }

        if(charAlpha != 0 && charBeta != 0)
        {
            alphaScore += 20;
        }
        else if(charAlpha != 0 || charBeta != 0)
        {
            alphaScore += 10;
        }
        else
        {
            alphaScore += 0;
        }

        Logger2.debug("RegisterHelper", "alphaScore = " + alphaScore);

        // One or two digits score 10, and three or more score 20.
        if(digitCount == 1 || digitCount == 2)
        {
            digitScore += 10;
        }
        else if(digitCount >= 3)
        {
            digitScore += 20;
        }
        else
        {
            digitScore += 0;
        }

        Logger2.debug("RegisterHelper", "digitCount = " + digitCount + ">>digitScore = " + digitScore);

        // One special character scores 10, and two or more score 25.
        if(specialCount == 1)
        {
            specialScore += 10;
        }
        else if(specialCount > 1)
        {
            specialScore += 25;
        }
        else
        {
            specialScore += 0;
        }

        Logger2.debug("RegisterHelper", "specialCount = " + specialCount + ">>specialScore = " + specialScore);

        // The combination bonus needs at least one digit: both cases plus a special add 5, one
        // case plus a special adds 3, and one case without a special adds 2. Both cases without a
        // special add nothing.
        if(digitStatus != 0)
        {
            if(charAlpha != 0 && charBeta != 0)
            {
                if(specialStatus != 0)
                {
                    complementScore += 5;
                    Logger2.debug("RegisterHelper", "大小写字母、数字和符号 ");
                }
            }
            else if(charAlpha != 0 || charBeta != 0)
            {
                if(specialStatus != 0)
                {
                    complementScore += 3;
                    Logger2.debug("RegisterHelper", "字母、数字和符号 ");
                }
                else
                {
                    complementScore += 2;
                    Logger2.debug("RegisterHelper", "字母和数字");
                }
            }
            else
            {
                complementScore += 0;
            }
        }
        else
        {
            complementScore += 0;
        }

        Logger2.debug("RegisterHelper", "complementScore = " + complementScore);

        int totalScore = passwdScore + alphaScore + digitScore + specialScore + complementScore;
        Logger2.debug("RegisterHelper", "totalScore = " + totalScore);

        // Totals of 70 or more give level 3 and 41 to 69 give level 2. The highest possible total
        // is 25+20+20+25+5=95.
        int strength = 1;
        if(totalScore >= 70)
        {
            strength = 3;
        }
        else if(totalScore > 40)
        {
            strength = 2;
        }
        else
        {
            strength = 1;
        }

        Logger2.debug("RegisterHelper", "strength = " + strength);
        return strength;
    }

    /**
     * Returns silently when the plugin is unavailable. Otherwise it builds an intent carrying the
     * plugin id, the bean's rpage and block for statistics, the transfer activity component and
     * the bean, and sends it as request 105 along with the callback.
     */
    public static void startSharePlugin(Context applicationContext, ShareBean shareBean, Callback callback)
    {
        if(!isPluginAvailable())
        {
            ShareLog.log("SharePluginUtils", "shareViaPlugin return for no available package!");
            return;
        }

        // Availability is queried a second time, which sends another request to the module.
        if(!isPluginAvailable())
        {
            ShareLog.log("SharePluginUtils", "startPluginForShare return for no available package!");
            return;
        }

        ShareLog.log("SharePluginUtils", "startPluginForShare");
        Intent intent = new Intent();
        intent.putExtra("plugin_id", "com.iqiyi.share");

        ComponentName componentName =
                new ComponentName("com.iqiyi.share", "com.iqiyi.share.ShareTransferActivity");

        intent.putExtra("biz_plugin_center_statistics_from", shareBean.getRpage());
        intent.putExtra("biz_plugin_center_statistics_sub_from", shareBean.getBlock());

        intent.setComponent(componentName);
        intent.putExtra("shareBean", shareBean);

        int startActivityRequest = 105;
        PluginCenterExBean bean = PluginCenterExBean.obtain(startActivityRequest);
        bean.mContext = applicationContext;
        bean.startIntent = intent;

        ICommunication pluginCenterModule = ModuleManager.getInstance().getPluginCenterModule();

        // The route is chosen from the process of the context that was passed in.
        if(QyContext.isMainProcess(applicationContext))
        {
            pluginCenterModule.sendDataToModule(bean, callback);
            return;
        }

        pluginCenterModule.sendDataToHostProcessModule(bean, callback);
    }

    /**
     * The request is ignored, and each call creates a new pool.
     */
    @Override
    public Object produce(ResourceRequest resourceRequest)
    {
        return new com.google.mlkit.common.sdkinternal.MlKitThreadPool();
    }
}
