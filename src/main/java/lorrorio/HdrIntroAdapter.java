/*
 * RecyclerView adapter for an introduction pager with one page per integer item type: 201
 * introduces the HDR rate and 203 the automatic rate. Each page's background and content images
 * come from a locally patched file when CloudResPatchManager has one, and from a fixed remote URL
 * otherwise. Each page also gets a start button whose style depends on whether that feature is
 * already on. A clickable button routes clicks onward; a button in the on state has its click
 * listener cleared. The layout for every page is chosen by rateType, not by the item.
 */
package lorrorio;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.login.lite.QuickLoginClickDispatcher;

import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerRateUtils;
import com.iqiyi.videoview.R;

import java.util.ArrayList;

import org.teldetix.video.mode.PlayerRate;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.context.QyContext;
import org.velreren.context.cloudres.CloudResPatchManager;

public final class HdrIntroAdapter extends RecyclerView.Adapter {

    public HdrIntroAdapter() {

    }

    /**
     * Decides the 203 button: true gives the open style, open text and no click listener.
     */
    public boolean autoRateOpened;
    /**
     * Read in onCreateViewHolder: 201 inflates the HDR page layout, and any other value inflates
     * the automatic-rate layout, for every holder alike.
     */
    public int rateType;
    /**
     * When null, the 201 button gets its text, but its style and click listener are not set during
     * binding.
     */
    public PlayerRate currentRate;
    /**
     * Holds Integer page types, each cast to Integer on binding; a null list counts as zero pages.
     */
    public ArrayList items;
    /**
     * Receives selectRate when a 201 button is clicked, through RateItemClickListener.
     */
    public RatePanel listener;

    @Override
    public final int getItemCount() {
        ArrayList list = this.items;
        return list != null ? list.size() : 0;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        HdrIntroViewHolder holder = (HdrIntroViewHolder) viewHolder;
        Object item = this.items.get(position);
        int type = (Integer) item;
        TextView button = holder.startButton;
        QiyiDraweeView contentImage = holder.contentImage;
        QiyiDraweeView backgroundView = holder.backgroundView;
        // The page type is stored as the button's tag so RateItemClickListener can tell which page
        // was clicked.
        button.setTag(item);
        // The patched file is tried first; an empty path means there is no local copy, so the
        // remote image is used.
        String resPath = CloudResPatchManager.getInstance().getResFilePath("player_hdr_introduce_item_hdr_bg.png");
        if (type == 201) {
            PlayerRate rate = this.currentRate;
            if (!TextUtils.isEmpty(resPath)) {
                backgroundView.setImageURI("file://" + resPath);
            } else {
                backgroundView.setImageURI("https://m.pics.example/app/lite/player_hdr_introduce_item_hdr_bg.png");
            }

            resPath = CloudResPatchManager.getInstance().getResFilePath("player_hdr_introduce_item_hdr_zqyh_content.png");
            if (!TextUtils.isEmpty(resPath)) {
                contentImage.setImageURI("file://" + resPath);
            } else {
                contentImage.setImageURI("https://pic0.pics.example/lequ/20230807/d40f788380354be9ba9b1bc0ae46ab5c.png");
            }

            button.setText(QyContext.getAppContext().getString(R.string.player_hdr_introduce_hdr_max_btn));
            holder.tipView.setText(R.string.player_hdr_introduce_hdr_tip);
            if (rate != null) {
                // The 201 button shows the open state only while PlayerRateUtils reports the
                // current rate as the zqyh rate; otherwise it stays clickable.
                if (PlayerRateUtils.isZqyhRate(rate) && type == 201) {
                    button.setBackgroundResource(R.drawable.player_hdr_introduce_button_open_bg);
                    button.setTextColor(button.getResources().getColor(R.color.dolby_vision_introduction_btn_text));
                    if (PlayerRateUtils.isZqyhRate(rate)) {
                        button.setText(QyContext.getAppContext().getString(R.string.player_hdr_introduce_hdr_max_btn_open));
                    }

                    button.setOnClickListener(null);
                } else {
                    button.setBackgroundResource(R.drawable.player_hdr_introduce_button_bg);
                    button.setTextColor(button.getResources().getColor(R.color.dolby_vision_introduction_btn_text_normal));
                    button.setOnClickListener(new RateItemClickListener(this));
                }
            }
        } else if (type != 203) {
            return;
        } else {
            if (!TextUtils.isEmpty(resPath)) {
                backgroundView.setImageURI("file://" + resPath);
            } else {
                backgroundView.setImageURI("https://m.pics.example/app/lite/player_hdr_introduce_item_hdr_bg.png");
            }

            String contentPath = CloudResPatchManager.getInstance().getResFilePath("player_auto_rate_introduce_item_content.png");
            if (!TextUtils.isEmpty(contentPath)) {
                contentImage.setImageURI("file://" + contentPath);
            } else {
                contentImage.setImageURI("https://m.pics.example/app/lite/player_auto_rate_introduce_item_content.png");
            }

            button.setText(QyContext.getAppContext().getString(R.string.player_hdr_introduce_hdr_max_btn));
            if (autoRateOpened) {
                button.setBackgroundResource(R.drawable.player_hdr_introduce_button_open_bg);
                button.setTextColor(button.getResources().getColor(R.color.dolby_vision_introduction_btn_text));
                button.setText(QyContext.getAppContext().getString(R.string.player_hdr_introduce_hdr_max_btn_open));
                button.setOnClickListener(null);
            } else {
                button.setBackgroundResource(R.drawable.player_hdr_introduce_button_bg);
                button.setTextColor(button.getResources().getColor(R.color.dolby_vision_introduction_btn_text_normal));
                // Clicks on the 203 button go to a QuickLoginClickDispatcher built with this
                // adapter and 1.
                button.setOnClickListener(new QuickLoginClickDispatcher(this, 1));
            }
        }
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType
    ) {
        // viewType is ignored; rateType alone picks the layout.
        return rateType == 201 ? new HdrIntroViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.video_view_player_land_hdr_pager_item, parent, false)) : new HdrIntroViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_view_player_land_auto_rate_pager_item, parent, false));
    }

    /**
     * Looks up the four views once per inflated page, so binding makes no findViewById calls.
     */
    public static final class HdrIntroViewHolder extends RecyclerView.ViewHolder {

        public final QiyiDraweeView backgroundView;
        public final QiyiDraweeView contentImage;
        public final TextView startButton;
        public final TextView tipView;

        public HdrIntroViewHolder(@NonNull View view) {
            super(view);
            backgroundView = (QiyiDraweeView) view.findViewById(R.id.hdr_back_ground_view);
            contentImage = (QiyiDraweeView) view.findViewById(R.id.hdr_content_img);
            startButton = (TextView) view.findViewById(R.id.hdr_introduce_start_button);
            tipView = (TextView) view.findViewById(R.id.hdr_introduce_tip);
        }
    }
}
