/*
 * View holder for a left-side plain text message, which also serves as the entry point for ad
 * clicks. bindContent fills the nickname, time, avatar and text, then wires three click listeners
 * whose behavior depends on the session id. The text view and container route to handleAdClick for
 * session id 4, and the top container either does the same or opens a chat with the sender.
 * handleAdClick passes the holder's context on, so bindViews must have run first.
 */
package app.chat.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.ui.view.message.TextMessageView;
import com.iqiyi.qyim.R;
import com.iqiyi.video.qyplayersdk.cupid.util.CupidClickEvent;
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;

import org.velreren.basecore.widget.QiyiDraweeView;

import app.contacts.DaoRegistry;

public final class TextMessageHolder extends LeftMessageHolder {

    public LinearLayout containerLayout;
    public Context context;
    public QiyiDraweeView avatarView;
    public TextView nicknameView;
    public ViewGroup topContainer;
    public TextMessageView textView;

    public TextMessageHolder(View itemView) {
        super(itemView);
    }


    @Override
    public final ViewGroup findHeaderContainer(View view) {
        return (ViewGroup) view.findViewById(R.id.im_history_tip);
    }

    @Override
    public final TextView findTimeView(View view) {
        return (TextView) view.findViewById(R.id.tv_msg_time);
    }

    @Override
    public final void bindViews(@NonNull View itemView) {
        this.context = itemView.getContext();
        this.containerLayout = itemView.findViewById(R.id.container_ll);
        this.textView = itemView.findViewById(R.id.tv_msg);
        this.avatarView = itemView.findViewById(R.id.iv_left_avatar);
        this.nicknameView = itemView.findViewById(R.id.tv_left_nickanme);
        this.topContainer = itemView.findViewById(R.id.top_container);
    }

    @Override
    public final void bindContent(@NonNull MessageEntity entity, String formattedTime, boolean displayAvatar) {
        // The entity is stored as the view's tag, and a fresh copy-menu listener replaces any
        // earlier one on each bind.
        this.textView.setTag(entity);
        this.textView.listener = new TextCopyMenuListener();

        // 1. 昵称
        this.nicknameView.setText(entity.getSenderNick());

        // 2. 刷新星标状态
        DaoRegistry.rosterDao.queryByUid(entity.getSenderId());

        // 3. 时间戳
        this.timeView.setText(formattedTime);

        // 4. 头像
        this.avatarView.setImageURI(entity.getSenderIcon());

        // 5. 文本内容颜色设置
        TextMessageView textView = this.textView;
        int textColor = ContextCompat.getColor(textView.getContext(), R.color.im_common_text_color);
        textView.setTextColor(textColor);
        this.textView.bind(1, entity);
        // This listener is attached for every session, but it only acts when the session id is 4.
        this.textView.setOnClickListener(new AdClickListener(this, entity));

        // 6. 头像显示控制
        int headerVisibility = displayAvatar ? View.VISIBLE : View.GONE;
        this.headerContainer.setVisibility(headerVisibility);

        // 7. 为顶部容器添加点击监听
        this.topContainer.setOnClickListener(new AdContentClickListener(this, entity));

        // 8. 广告容器可点击控制（有广告时可点击，无广告时不可点击）
        if (entity.getSessionId() == 4L) {
            this.containerLayout.setOnClickListener(new AdDirectClickListener(this, entity));
        } else {
            // Clearing the listener matters when the holder is rebound: a container that was bound
            // to session 4 would otherwise keep firing ad clicks for another message.
            this.containerLayout.setOnClickListener(null);
        }
    }

    /**
     * Static so the three click listeners can call it with their holder. It copies the ad id,
     * click-through type and URL, tunnel, extras, detail page, deeplink and package name from the
     * entity. It also disables downloading and enables the web view for download-type ads.
     */
    public static void handleAdClick(TextMessageHolder holder, MessageEntity entity) {
        PlayerCupidAdParams cupidAdParams = new PlayerCupidAdParams();
        cupidAdParams.mAdId = entity.getAdId();
        cupidAdParams.mCupidClickThroughType = entity.getCupidClickThroughType();
        cupidAdParams.mCupidClickThroughUrl = entity.getCupidClickThroughUrl();
        cupidAdParams.mCupidTunnel = entity.getCupidTunnel();
        cupidAdParams.mAdExtrasInfo = entity.getAdExtrasInfo();
        cupidAdParams.mEnableDownloadForDownloadTypeAd = false;
        cupidAdParams.mEnableWebviewForDownloadTypeAd = true;
        cupidAdParams.mDetailPage = entity.getmDetailPage();
        cupidAdParams.mDeeplink = entity.getmDeeplink();
        cupidAdParams.mPackageName = entity.getmPackageName();

        // Click-through type 11 reuses the click-through URL as the APK download URL; any other
        // type leaves that field unset.
        if (cupidAdParams.mCupidClickThroughType == 11) {
            cupidAdParams.mApkDownloadUrl = entity.getCupidClickThroughUrl();
        }

        CupidClickEvent.onAdClicked(holder.context, cupidAdParams);
    }
}
