/*
 * Static share settings: the title and url start empty, the app id comes from AppConstants, the
 * logo is a fixed drawable resource, and the platform and scope values are comma-separated lists.
 * Every field except the logo can be reassigned at runtime.
 */
package share.config;

import androidx.annotation.DrawableRes;

import com.velreren.share.R;

import org.velreren.context.constants.AppConstants;

public final class ShareConfig {
    public static String shareTitle = "";
    public static String weixinAppId = AppConstants.WEIXIN_SHARE_APP_ID;
    public static String shareUrl = "";
    public
    @DrawableRes
    static final int shareLogoRes = R.drawable.share_df_logo;
    public static String sharePlatforms = "wechat,zfb,qq,xlwb";
    public static String weiboScopes = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
}
