/*
 * Zero-argument action selected by kind. Kind 0 builds a share bean from fixed sample text, image
 * and link, ties it to a request created by the share module and sends it through the module
 * manager. Kind 1 returns a UIColor and any other kind returns a UISize of fixed pixel strings.
 */
package com.iqiyi.nadouai.home.test;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.video.module.api.IShareApi;
import org.velreren.video.module.v2.ModuleManager;

import ui.style.UIColor;
import ui.style.UISize;

public final class ShareOrStyleAction implements Function0 {

    private final int kind;

    public ShareOrStyleAction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The id returned here is stored on the bean as its share data request id, linking
                // the bean to this request.
                String initShareDataV2 = ModuleManager.getModule("share", IShareApi.class).initShareDataV2("4496640931409000", 0, "half_ply", "baseline_dialog", null, null);
                ShareBean paopao1shareBean = new ShareBean();
                paopao1shareBean.setRpage("half_ply");
                paopao1shareBean.setTitle("《小屁孩日记（动画版）》预告片");
                paopao1shareBean.setDialogSubTitile("《小屁孩日记（动画版）》预告片");
                paopao1shareBean.setDes("《小屁孩日记（动画版）》预告片");
                paopao1shareBean.setBitmapUrl("http://images.example/image/20220726/99/8a/v_168534781_m_601.webp");
                paopao1shareBean.setShareDataRequestId(initShareDataV2);
                String tvid1 = "4522310238498400";
                // The same id fills both tv_id and album_id in the link.
                String shareUrl = "https://share.example/other/CloudCinemaShare.html?tv_id=" + tvid1 + "&album_id=" + tvid1 + "&p1=2_22_222&social_platform=weibo&vfm=m_554_xlwb&_psc=801c5919c4af41ad9297c1608865e8b5";
                paopao1shareBean.setUrl(shareUrl);
                // Sending goes through the icommunication ModuleManager, a different class from
                // the v2 one used above.
                org.velreren.video.module.icommunication.ModuleManager.getInstance().getShareModule().sendDataToModule(paopao1shareBean);
                return Unit.INSTANCE;
            case 1:
                // One Integer object is passed as both the second and third color values.
                Integer overlayColor = Integer.valueOf(352321535);
                return new UIColor(0xFFF5F8FC, overlayColor, overlayColor);
            default:
                return new UISize("38px", "42px", "42px");
        }
    }
}
