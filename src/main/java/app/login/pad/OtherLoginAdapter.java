/*
 * RecyclerView adapter that shows the available third-party login entries as icons, plus an
 * optional "more" entry. Each ItemData supplies a view type, which picks the holder and the
 * layout, and a key, which is stored as the tag of the clickable view. For icon entries, the key
 * also selects a dark and a light drawable and an accessibility label. One shared click listener
 * reads the tag back and forwards it to PadOtherLoginView.onItemClicked, so the key string is the
 * only link between a row and the login it starts.
 */
package app.login.pad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.pui.lite.LiteOtherLoginAdapter;

import java.util.ArrayList;

import org.velreren.android.video.ui.account.R;
import org.velreren.pad.third.PadOtherLoginView;

import org.velreren.basecore.widget.QiyiDraweeView;
import psdk.v.PRL;

import app.passport.login.PassportUtils;

/**
 * 动态加载其他第三方登录adapter
 */
public final class OtherLoginAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holder for a single login icon. The icon view is looked up once when the holder is created
     * and reused on every bind.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {

        public final QiyiDraweeView iconView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.other_lite_third_login_iv);
        }

        /**
         * Passes the dark and light drawable ids to PassportUtils.setImageResourceByMode, which
         * sets the image on the holder's icon view. A null view argument skips this, and nothing
         * is changed.
         */
        public void setIcons(ImageView iconView, int drawId, int lightId) {
            if (iconView == null) {
                return;
            }
            PassportUtils.setImageResourceByMode(this.iconView, drawId, lightId);
        }
    }

    /**
     * Holder for the "more" entry. Its image is fixed when the holder is created, so binding only
     * has to attach the tag and the click listener to moreView.
     */
    public static final class MoreViewHolder extends RecyclerView.ViewHolder {

        public final PRL moreView;

        public MoreViewHolder(@NonNull View itemView) {
            super(itemView);
            QiyiDraweeView moreImg = itemView.findViewById(R.id.other_lite_third_more_iv);
            // The more image always comes from this one dark and light pair, whatever the entry's
            // key is.
            PassportUtils.setImageResourceByMode(moreImg, R.drawable.pad_other_more_img_dark, R.drawable.pad_other_more_img_light);
            this.moreView = itemView.findViewById(R.id.other_lite_third_more_layout);
        }
    }


    /**
     * Entries are read but never changed inside the adapter. The list order is the display order,
     * and getItemCount is simply its size, so an empty list shows nothing.
     */
    public final ArrayList<LiteOtherLoginAdapter.ItemData> items = new ArrayList<>();
    public final Context context;
    /**
     * The view that receives clicked keys. It may be null, and clickListener then ignores clicks.
     */
    public final PadOtherLoginView loginView;


    public OtherLoginAdapter(Context context, PadOtherLoginView loginView) {
        this.context = context;
        this.loginView = loginView;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Bounds are checked, so an out-of-range position yields -1 instead of throwing.
        if (position >= 0 && position < items.size()) {
            return items.get(position).viewType;
        }
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = this.context;
        // View type 2 is the "more" entry. Every other value, including the -1 for an out-of-range
        // position, gets the icon layout.
        if (viewType == 2) {
            return new MoreViewHolder(LayoutInflater.from(context).inflate(R.layout.pad_other_third_login_more_icon_layout, parent, false));
        }

        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.pad_other_third_login_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        // The same listener instance is used for every row, so rows are told apart only by their
        // view tags.
        View.OnClickListener clickListener = this.clickListener;
        if (vh instanceof ItemViewHolder) {
            ItemViewHolder holder = (ItemViewHolder) vh;
            LiteOtherLoginAdapter.ItemData data = items.get(position);
            QiyiDraweeView iconView = holder.iconView;
            // A null entry leaves a recycled view with the tag, listener and icon it had from its
            // last bind.
            if (data != null) {
                final String key = data.key;
                // The tag must be set for the click to work, because clickListener ignores views
                // whose tag is not a String.
                iconView.setTag(key);
                iconView.setOnClickListener(clickListener);
                // Keys that do not match a case still get the tag and the click listener, but no
                // icon or content description from this switch. For example, key PSDK_FINGER sets
                // the fingerprint dark and light drawables and the fingerprint-login label.
                switch (key) {
                    case "com.velreren.video":
                        holder.setIcons(iconView, R.drawable.psdk_lite_login_iqiyi_dark, R.drawable.psdk_lite_login_iqiyi_light);
                        // Content descriptions are fixed labels read by accessibility services.
                        // The keys "com.velreren.video" and "com.velreren.video.pad" use the same label
                        // with different icons.
                        iconView.setContentDescription("星影授权登录");
                        break;
                    case "com.iqiyi.jiandan":
                        holder.setIcons(iconView, R.drawable.psdk_suikechuangzuo_dark, R.drawable.psdk_suikechuangzuo_light);
                        iconView.setContentDescription("随刻创作授权登录");
                        break;
                    case "com.iqiyi.acg":
                        holder.setIcons(iconView, R.drawable.psdk_bada_dark, R.drawable.psdk_bada_light);
                        iconView.setContentDescription("吧嗒授权登录");
                        break;
                    case "tv.pps.mobile":
                        holder.setIcons(iconView, R.drawable.psdk_suike_dark, R.drawable.psdk_suike_light);
                        iconView.setContentDescription("随刻授权登录");
                        break;
                    case "tv.tvguo.androidphone":
                        holder.setIcons(iconView, R.drawable.psdk_dianshiguo_dark, R.drawable.psdk_dianshiguo_light);
                        iconView.setContentDescription("星影电视果授权登录");
                        break;
                    case "com.velreren.video.lite":
                        holder.setIcons(iconView, R.drawable.psdk_fiqiyi_dark, R.drawable.psdk_fiqiyi_light);
                        iconView.setContentDescription("星影极速版授权登录");
                        break;
                    case "com.iqiyi.paopao":
                        holder.setIcons(iconView, R.drawable.psdk_paopao_dark, R.drawable.psdk_paopao_light);
                        iconView.setContentDescription("星影泡泡授权登录");
                        break;
                    case "com.iqiyi.mall.fanfan":
                        holder.setIcons(iconView, R.drawable.psdk_fanfanxingqiu_dark, R.drawable.psdk_fanfanxingqiu_light);
                        iconView.setContentDescription("饭饭星球授权登录");
                        break;
                    case "com.velreren.game.live":
                        holder.setIcons(iconView, R.drawable.psdk_boboji_dark, R.drawable.psdk_boboji_light);
                        iconView.setContentDescription("星影播播机授权登录");
                        break;
                    case "com.iqiyi.qixiu":
                        holder.setIcons(iconView, R.drawable.psdk_qixiu_dark, R.drawable.psdk_qixiu_light);
                        iconView.setContentDescription("奇秀授权登录");
                        break;
                    case "com.velreren.video.child":
                        holder.setIcons(iconView, R.drawable.psdk_qibabu_dark, R.drawable.psdk_qibabu_light);
                        iconView.setContentDescription("奇巴布授权登录");
                        break;
                    case "com.iqiyi.comic":
                        holder.setIcons(iconView, R.drawable.psdk_manhua_dark, R.drawable.psdk_manhua_light);
                        iconView.setContentDescription("星影漫画授权登录");
                        break;
                    case "com.velreren.video.pad":
                        holder.setIcons(iconView, R.drawable.psdk_lite_iqiyi_pad_dark, R.drawable.psdk_lite_iqiyi_pad_light);
                        iconView.setContentDescription("星影授权登录");
                        break;
                    case "com.velreren.video.reader":
                        holder.setIcons(iconView, R.drawable.psdk_yuedu_dark, R.drawable.psdk_yuedu_light);
                        iconView.setContentDescription("星影阅读授权登录");
                        break;
                    case "com.iqiyi.ivrcinema.cb":
                        holder.setIcons(iconView, R.drawable.psdk_iqiyivr_dark, R.drawable.psdk_iqiyivr_light);
                        iconView.setContentDescription("星影VR授权登录");
                        break;
                    // From here on the keys are PSDK_ constants rather than package-style names.
                    // The click path treats both kinds the same way and passes the key on
                    // unchanged.
                    case "PSDK_WECHAT":
                        holder.setIcons(iconView, R.drawable.pad_weixin_other_login_dark, R.drawable.pad_weixin_other_login_light);
                        iconView.setContentDescription("微信登录");
                        break;
                    case "PSDK_QQ":
                        holder.setIcons(iconView, R.drawable.pad_qq_other_login_dark, R.drawable.pad_qq_other_login_light);
                        iconView.setContentDescription("QQ登录");
                        break;
                    case "PSDK_SINA":
                        holder.setIcons(iconView, R.drawable.pad_weibo_other_login_dark, R.drawable.pad_weibo_other_login_lght);
                        iconView.setContentDescription("微博登录");
                        break;
                    case "PSDK_DOU_YIN":
                        holder.setIcons(iconView, R.drawable.pad_douyin_login_dark, R.drawable.pad_douyin_login_light);
                        iconView.setContentDescription("抖音登录");
                        break;
                    case "PSDK_FINGER":
                        holder.setIcons(iconView, R.drawable.pad_finger_other_login_dark, R.drawable.pad_finger_other_login_light);
                        iconView.setContentDescription("指纹登录");
                        break;
                    case "PSDK_BAIDU":
                        holder.setIcons(iconView, R.drawable.pad_baidu_other_login_dark, R.drawable.pad_baidu_other_login_light);
                        iconView.setContentDescription("百度登录");
                        break;
                }
            }
            return;
        } else if (vh instanceof MoreViewHolder) {
            MoreViewHolder holder = (MoreViewHolder) vh;
            // The "more" entry also carries a key from items, so its click reaches onItemClicked
            // by the same path as the icons.
            LiteOtherLoginAdapter.ItemData data = items.get(position);
            View moreView = holder.moreView;
            if (data != null) {
                moreView.setTag(data.key);
                moreView.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * 条目点击事件
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is read when the click happens, so it reflects the most recent bind of that
            // view.
            Object tag = v.getTag();
            // A missing or non-String tag makes the click do nothing.
            if (tag instanceof String) {
                PadOtherLoginView loginView = OtherLoginAdapter.this.loginView;
                // A null loginView also makes the click do nothing, rather than throwing.
                if (loginView != null) {
                    loginView.onItemClicked((String) tag);
                }
            }
        }
    };
}
