package com.iqiyi.video.qyplayersdk.player;

import java.util.HashMap;
import org.velreren.android.corejar.model.AbsBuyInfo;

/** Asked for and told of the content purchase side: living and vip tips and extra parameters. */
public interface IContentBuyListener {

    void showLivingTip(int type);

    void showVipTip(AbsBuyInfo buyInfo);

    HashMap<String, String> getLanmeViaExtendParameter();
}
