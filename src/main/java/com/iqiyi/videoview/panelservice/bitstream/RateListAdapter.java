/*
 * Drives a RecyclerView of playback rate choices. setRates fills a full list and a display list,
 * and the other setters store the current rate, the lock state and a listener. onBindViewHolder
 * reads all of these together with RateDataProvider to build each row: the data-size or downloaded
 * tag, description badges, VIP colors and tag, selected state and the rate name. Setter changes
 * appear only on the next bind, so callers follow them with notifyDataSetChanged. Tapping an
 * unselected row goes through RateClickListener to panel.selectRate.
 */
package com.iqiyi.videoview.panelservice.bitstream;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerRateUtils;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.panelservice.LinearGradientRelativeLayout;
import com.iqiyi.videoview.util.PlayerRateText;
import com.iqiyi.videoview.viewcomponent.landscape.LandscapeBaseTopPresenter;
import com.velreren.baselib.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import debug.DebugLog;
import app.display.DensityUtils;
import player2.DownloadAdapterHolder;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.tools.PlayerTools;
import org.teldetix.video.util.NetworkUtils;
import org.teldetix.video.utils.PlayerVideoRateDataSizeUtil;
import org.teldetix.video.utils.ScreenUtils;
import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.DownloadObject;
import player.log.PlayerLog;
import app.fingerprint.PlayerSwitches;

public final class RateListAdapter extends RecyclerView.Adapter implements RateListView {
    /**
     * Holds the full list as passed to setRates, and keeps it even when an entry is dropped from
     * the display list.
     */
    public ArrayList<PlayerRate> rates;
    /**
     * Holds the rows actually shown. Adapter positions index into this list, and getItemCount
     * counts it.
     */
    public ArrayList<PlayerRate> showRates;
    public Activity activity;
    /**
     * Receives row taps through RateClickListener; taps are dropped while this is null.
     */
    public RightBitStreamPanel panel;
    /**
     * Attached only to each row's dolbyLogo in onBindViewHolder, not to the row itself.
     */
    public View.OnClickListener itemClickListener;
    public PlayerRate currentRate;
    /**
     * While true, isSelectedRate ignores currentRate and treats only the rate with value -2 as
     * selected.
     */
    public boolean locked;
    public ColorStateList vipTextColor;
    public ColorStateList normalTextColor;
    public ColorStateList descTextColor;
    public RateDataProvider player;
    public Typeface typeface;
    /**
     * This is boxed, so it must be set before getItemBackground or a player-4K bind unboxes it.
     */
    public Boolean isLightTheme;

    /**
     * Clears both lists and then refills them; a null argument leaves both lists empty.
     */
    @Override
    public void setRates(List<PlayerRate> rates) {
        this.rates.clear();
        showRates.clear();
        if (rates != null) {
            this.rates.addAll(rates);
            if (!NumberUtils.isEmpty(rates)) {
                boolean hasDolbyVision = false;
                boolean hasHdrVision = false;
                int insertDolby4kPos = 0;
                // Scans for rate values 128 and 4. If 128 appears more than once, the last index
                // wins.
                for (int i = 0; i < rates.size(); i++) {
                    if (rates.get(i).getRate() == 128) {//杜比
                        insertDolby4kPos = i;
                        hasDolbyVision = true;
                    }
                    if (rates.get(i).getRate() == 4) {//4k
                        hasHdrVision = true;
                    }
                }

                // When both values are present, the 128 entry is removed from the argument list
                // itself, after this.rates was filled, so it disappears only from showRates.
                // Example: rate values [4, 128, 2] give this.rates [4, 128, 2] and showRates [4,
                // 2]. An int index is passed, so remove(int) is the overload used.
                if (hasDolbyVision && hasHdrVision) {
                    rates.remove(insertDolby4kPos);
                }

                ArrayList<PlayerRate> sortedRates = new ArrayList<>();
                sortedRates.addAll(rates);
                rates = sortedRates;
            }
            showRates.addAll(rates);
            PlayerLog.logRemote("PLAY_SDK_CORE", "PlayerRateAdapter", "; after update rate list; mToShowRates=", showRates);

            for (int i = 0; i < showRates.size(); i++) {
                if (showRates.get(i).getType() == 1) {
                    break;
                }
            }
        }
    }

    /**
     * The listener is stored as a plain View.OnClickListener and is wired only to dolbyLogo views.
     */
    @Override
    public void setOnRateClickListener(RightBitStreamPanel.BitStreamClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public void release() {

    }

    /**
     * Only stored here; rows show the change after the next bind.
     */
    @Override
    public void setCurrentRate(PlayerRate currentRate) {
        this.currentRate = currentRate;
    }

    /**
     * The inflated root must be a LinearGradientRelativeLayout, or the cast fails. Every row
     * starts with normal text colors and dolbyLogo tagged 201, and onBindViewHolder later switches
     * the colors for type-1 rates.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LinearGradientRelativeLayout itemLayout = (LinearGradientRelativeLayout) inflater.inflate(R.layout.player_right_area_bit_stream_item,
                parent, false);

        RateViewHolder holder = new RateViewHolder(itemLayout);
        holder.root = itemLayout;
        holder.rateTextLayout = itemLayout.findViewById(R.ViewIds.rate_text_ly);
        holder.rateItem = itemLayout.findViewById(R.ViewIds.rate_item);
        holder.vipContainer = itemLayout.findViewById(R.ViewIds.rate_item_vip_container);
        holder.vipIcon = itemLayout.findViewById(R.ViewIds.rate_item_vip);
        holder.vipText = itemLayout.findViewById(R.ViewIds.rate_item_vip_text);
        holder.dataSizeText = itemLayout.findViewById(R.ViewIds.rate_data_size);
        holder.localText = itemLayout.findViewById(R.ViewIds.rate_local);
        holder.vipDescription = itemLayout.findViewById(R.ViewIds.vip_rate_description);
        holder.brDescription = itemLayout.findViewById(R.ViewIds.br_rate_description);
        holder.hdrDescription = itemLayout.findViewById(R.ViewIds.hdr_rate_description);
        holder.frDescription = itemLayout.findViewById(R.ViewIds.fr_rate_description);
        holder.trialDescription = itemLayout.findViewById(R.ViewIds.qylt_video_trial_view_description);
        holder.dolbyLogo = itemLayout.findViewById(R.ViewIds.dolby_vision_question_logo);
        holder.dolbyLogo.setTag(R.ViewIds.tag_key_player_hdr_dolby_type, 201);
        holder.rateItem.setTypeface(typeface);

        holder.rateItem.setTextColor(normalTextColor);
        holder.localText.setTextColor(normalTextColor);
        holder.dataSizeText.setTextColor(normalTextColor);

        holder.vipDescription.setTextColor(descTextColor);
        holder.brDescription.setTextColor(descTextColor);
        holder.hdrDescription.setTextColor(descTextColor);
        holder.frDescription.setTextColor(descTextColor);
        holder.trialDescription.setTextColor(descTextColor);

        // each view gets its own drawable so selector states are not shared
        holder.vipDescription.setBackground(getItemBackground());
        holder.brDescription.setBackground(getItemBackground());
        holder.hdrDescription.setBackground(getItemBackground());
        holder.frDescription.setBackground(getItemBackground());
        holder.trialDescription.setBackground(getItemBackground());
        return holder;
    }

    /**
     * Picks the light or dark selector by isLightTheme and loads it anew from activity on each
     * call.
     */
    public Drawable getItemBackground() {
        return ContextCompat.getDrawable(activity, isLightTheme ?
                R.drawable.qylt_video_bitstream_desc_light_theme_bg_selector : R.drawable.qylt_video_bitstream_desc_dark_theme_bg_selector);
    }

    /**
     * Binding order matters here. The selection block must run before the rate-name block, because
     * the span size reads gradeName.isSelected(). The dolbyLogo visibility set in the description
     * block decides the VIP tag padding.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        RateViewHolder rateViewHolder = (RateViewHolder) holder;
        Context context = activity;
        RateDataProvider player = this.player;
        final PlayerRate rate = showRates.get(position);
        final View.OnClickListener itemClickListener = this.itemClickListener;

        final TextView gradeName = rateViewHolder.rateItem; //清晰度名称

        if (itemClickListener != null) {
            rateViewHolder.dolbyLogo.setOnClickListener(itemClickListener);
        }
        // Sets the data-size text first; the downloaded tag below may overwrite it.
        bindDataSize(rateViewHolder, rate);

        // show the "downloaded" tag for a locally saved rate or the rate matching the downloaded one
        if (player != null) {
            PlayerInfo playerInfo = player.getPlayerInfo();
            String albumId = PlayerInfoUtils.getAlbumId(playerInfo);
            String tvId = PlayerInfoUtils.getTvId(playerInfo);
            int downloadRate = PlayerRateUtils.checkRateHasInDownload(albumId, tvId);
            int hdrType = PlayerRateUtils.getRateHdrTypeInDownload(albumId, tvId);
            int bitRate = PlayerRateUtils.getRateBrInDownload(albumId, tvId);
            int frameRate = PlayerRateUtils.getRateFrInDownload(albumId, tvId);

            // A locally saved rate always counts. Otherwise the downloaded rate value must not be
            // -1 and must match, along with HDR type, frame rate and bitrate level.
            boolean isExistInRate = (rate.isLocalSavedBitRate() ||
                    (downloadRate == rate.getRate() && downloadRate != -1) &&
                            hdrType == rate.getHdrType() && frameRate == rate.getFrameRate()
                            && bitRate == rate.getBitrateLevel());

            if (isExistInRate) {
                rateViewHolder.dataSizeText.setVisibility(View.VISIBLE);
                rateViewHolder.dataSizeText.setText(context.getString(R.string.player_downlaod_rate_desc));
                // while downloading and playing, drop the tag once playback is past the downloaded part
                if (playerInfo != null) {
                    String aid = playerInfo.getAlbumInfo().getId();
                    String tid = playerInfo.getVideoInfo().getId();
                    boolean onDownloadAndPlay = LandscapeBaseTopPresenter.isOnDownloadAndPlay(playerInfo);

                    if (onDownloadAndPlay) {
                        DownloadObject obj = DownloadAdapterHolder.getDownloadData(aid, tid);
                        // videoDuration is treated as seconds and progress as a percentage.
                        // Example: 600 s at progress 50 gives 600000 ms * 50 / 100 = 300000 ms
                        // downloaded, so a position of 310000 ms removes the tag.
                        long duratationMs = obj.videoDuration * 1000L;
                        float curDuringDownload = duratationMs * obj.progress / 100f;
                        if (player.getCurrentPosition() > curDuringDownload) {
                            rateViewHolder.dataSizeText.setVisibility(View.GONE);
                            // bindDataSize resets visibility by network type, so on a mobile
                            // network the size text is shown again right after being hidden.
                            bindDataSize(rateViewHolder, rate);
                        }
                    }
                }
            }
        }
        TextView vipDescription = rateViewHolder.vipDescription;
        TextView brDescription = rateViewHolder.brDescription;
        TextView hdrDescription = rateViewHolder.hdrDescription;
        ImageView dolbyLogo = rateViewHolder.dolbyLogo;
        TextView frDescription = rateViewHolder.frDescription;
        TextView trialView_Description = rateViewHolder.trialDescription;
        // Three exclusive badge layouts follow: the provider's 4K rate, an ordinary 4K rate from
        // PlayerRateUtils, and everything else.
        if (player != null) {
            if (player.is4KRate(rate)) {
                trialView_Description.setVisibility(View.GONE);
                vipDescription.setVisibility(View.VISIBLE);
                vipDescription.setText(R.string.qylt_player_auto_rate_4k_item);
                String rateDesc = PlayerRateText.getHdrDesc(QyContext.getAppContext(), rate);
                if (!TextUtils.isEmpty(rateDesc)) {
                    hdrDescription.setVisibility(View.VISIBLE);
                    hdrDescription.setText(rateDesc);
                } else {
                    hdrDescription.setVisibility(View.GONE);
                }
                // Bitrate levels above 100 get the high-bit-rate badge; for example, 101 shows it
                // and 100 does not.
                if (rate.getBitrateLevel() > 100) {
                    brDescription.setVisibility(View.VISIBLE);
                    brDescription.setText(context.getString(R.string.player_high_bit_rate));
                } else {
                    brDescription.setVisibility(View.GONE);
                }
                // In this branch, only a frame rate of exactly 60 shows the frame-rate badge.
                if (rate.getFrameRate() == 60) {
                    frDescription.setVisibility(View.VISIBLE);
                    frDescription.setText(context.getString(R.string.player_rate_1080_60_desc));
                } else {
                    frDescription.setVisibility(View.GONE);
                }
                trialView_Description.setVisibility(View.GONE);

                // The visibility set here also decides, further down, whether the VIP tag gets
                // extra right padding.
                if (player.hasDolbyVision()) {
                    dolbyLogo.setVisibility(View.VISIBLE);
                    dolbyLogo.setTag(R.ViewIds.tag_key_player_hdr_dolby_type, 201);
                } else {
                    dolbyLogo.setVisibility(View.GONE);
                }

            } else if (PlayerRateUtils.isNormal4KRate(rate)) {
                trialView_Description.setVisibility(View.GONE);
                vipDescription.setVisibility(View.GONE);
                String rateDesc = PlayerRateText.getHdrDesc(QyContext.getAppContext(), rate);
                //低码率的特殊hdr名称需求
                if (TextUtils.isEmpty(rateDesc)) {
                    // When there is no HDR text, the SDR string is used as a fallback, unless the
                    // HDR type is 4 or 102, in which case the badge is hidden.
                    if (rate.getHdrType() != 4 && rate.getHdrType() != 102) {
                        hdrDescription.setVisibility(View.VISIBLE);
                        hdrDescription.setText(R.string.player_rate_1080_sdr_desc);
                    } else {
                        hdrDescription.setVisibility(View.GONE);
                    }
                } else {
                    hdrDescription.setVisibility(View.VISIBLE);
                    hdrDescription.setText(rateDesc);
                }
                if (rate.getBitrateLevel() > 100) {
                    brDescription.setVisibility(View.VISIBLE);
                    brDescription.setText(context.getString(R.string.player_high_bit_rate));
                } else {
                    brDescription.setVisibility(View.GONE);
                }

                // In this branch the frame-rate view carries the resolution text instead, and is
                // hidden when that text is empty.
                String resolutionDesc = PlayerRateText.getResolutionDesc(context, rate);
                if (!TextUtils.isEmpty(resolutionDesc)) {
                    frDescription.setVisibility(View.VISIBLE);
                    frDescription.setText(resolutionDesc);
                } else {
                    frDescription.setVisibility(View.GONE);
                }
            } else {
                boolean showNatureDesc = false;
                // Rate value 512 gets the special layout only when the feature switch is on and
                // there is no PlayerInfo or no live EPG data.
                if (rate.getRate() == 512 && PlayerSwitches.isNewStreamFeature()) {//nature码率
                    PlayerInfo playerInfo = player.getPlayerInfo();
                    //直播没有1080描述
                    showNatureDesc = playerInfo == null || playerInfo.getEPGLiveData() == null;
                }
                if (showNatureDesc) {
                    // 1080 SDR
                    if (rate.getBitrateLevel() > 100) {
                        // In this layout the high-bit-rate text goes into vipDescription rather
                        // than brDescription.
                        vipDescription.setVisibility(View.VISIBLE);
                        vipDescription.setText(context.getString(R.string.player_high_bit_rate));
                    } else {
                        vipDescription.setVisibility(View.GONE);
                    }
                    hdrDescription.setVisibility(View.VISIBLE);
                    hdrDescription.setText(context.getString(R.string.player_rate_1080_sdr_desc));

                    String resolutionDesc = PlayerRateText.getResolutionDesc(context, rate);
                    if (!TextUtils.isEmpty(resolutionDesc)) {
                        frDescription.setVisibility(View.VISIBLE);
                        frDescription.setText(resolutionDesc);
                    } else {
                        frDescription.setVisibility(View.GONE);
                    }
                    dolbyLogo.setVisibility(View.GONE);

                } else {
                    vipDescription.setVisibility(View.GONE);
                    hdrDescription.setVisibility(View.GONE);
                    brDescription.setVisibility(View.GONE);
                    frDescription.setVisibility(View.GONE);
                    dolbyLogo.setVisibility(View.GONE);
                }

            }
            player.refresh();
            // The trial view ends up hidden whichever branch ran, as long as a provider is set.
            trialView_Description.setVisibility(View.GONE);
        }

        /**
         * 根据是否为vip，设置画质字体颜色及背景色
         */
        if (rate.getType() == 1) {
            gradeName.setTextColor(vipTextColor);
            rateViewHolder.localText.setTextColor(vipTextColor);
            rateViewHolder.dataSizeText.setTextColor(vipTextColor);
            rateViewHolder.root.setBackgroundResource(R.drawable.player_right_panel_item_selected_bg_vip_selector);
        } else {
            gradeName.setTextColor(normalTextColor);
            rateViewHolder.localText.setTextColor(normalTextColor);
            rateViewHolder.dataSizeText.setTextColor(normalTextColor);
            rateViewHolder.root.setBackgroundResource(R.drawable.player_right_panel_item_selected_bg_selector);
        }
        // VIP tag: sports VIP icon or a text tag
        if (rate.getType() == 1) {
            // Sports-VIP rates show only the icon, while other type-1 rates show only the text
            // tag.
            boolean isSportPayRate = player.isSportsVip();
            rateViewHolder.vipContainer.setVisibility(View.VISIBLE);
            if (isSportPayRate) {
                rateViewHolder.vipText.setVisibility(View.GONE);
                rateViewHolder.vipIcon.setVisibility(View.VISIBLE);
                rateViewHolder.vipIcon.setImageResource(R.drawable.player_sports_vip_tag);
            } else {
                if (rateViewHolder.dolbyLogo.getVisibility() == View.VISIBLE) {
                    // Reserves 23dp on the right while dolbyLogo is visible. Otherwise the padding
                    // is set back to zero, so a recycled holder does not keep it.
                    rateViewHolder.vipContainer.setPadding(0, 0, DensityUtils.dpToPxWithContext(context, 23), 0);
                } else {
                    rateViewHolder.vipContainer.setPadding(0, 0, 0, 0);
                }
                rateViewHolder.vipText.setVisibility(View.VISIBLE);
                rateViewHolder.vipIcon.setVisibility(View.GONE);
                player.refresh();
                String text = "VIP";
                // If either 4K check passes, that tag text wins over the rate-512 one; all other
                // type-1 rates keep the default text.
                if (player.is4KRate(rate) || PlayerRateUtils.isNormal4KRate(rate)) {//4K
                    text = "黄金";
                } else if (rate.getRate() == 512) {
                    text = "基础";
                }

                rateViewHolder.vipText.setText(text);
                rateViewHolder.vipText.setBackgroundResource(R.drawable.player_vip_markview_background);
            }
        } else {
            // Rows that are not type 1 hide the container and both of its children.
            rateViewHolder.vipContainer.setVisibility(View.GONE);
            rateViewHolder.vipText.setVisibility(View.GONE);
            rateViewHolder.vipIcon.setVisibility(View.GONE);
        }

        /**
         * 设置点击事件
         * 当前rate是否为选中状态
         */
        if (isSelectedRate(rate)) {
            // A selected row clears rateTextLayout's click listener and shows the selected state
            // on the name and on the root.
            rateViewHolder.rateTextLayout.setOnClickListener(null);
            rateViewHolder.rateItem.setSelected(true);
            rateViewHolder.root.setSelected(true);
        } else {//不锁定期间，可以更换码率
            // When both this rate and currentRate pass is4KRate and the list is unlocked, this row
            // also takes the selected look, so it is styled like the current row.
            if (player.is4KRate(rate) && player.is4KRate(currentRate) && !locked) {
                rateViewHolder.rateTextLayout.setOnClickListener(null);
                rateViewHolder.rateItem.setSelected(true);
                rateViewHolder.root.setSelected(true);
                rateViewHolder.vipDescription.setSelected(true);
                rateViewHolder.brDescription.setSelected(true);
                rateViewHolder.hdrDescription.setSelected(true);
                rateViewHolder.frDescription.setSelected(true);
            } else {
                // Only this path attaches a RateClickListener, set on itemView with this bind's
                // position and rate; root is also tagged with the position.
                rateViewHolder.itemView.setOnClickListener(new RateClickListener(this, position, rate));
                rateViewHolder.root.setTag(position);

                /**
                 * 选中或不选中状态的样式处理
                 */
                gradeName.setSelected(false);
                rateViewHolder.root.setSelected(false);
                rateViewHolder.vipDescription.setSelected(false);
                rateViewHolder.brDescription.setSelected(false);
                rateViewHolder.hdrDescription.setSelected(false);
                rateViewHolder.frDescription.setSelected(false);
            }
        }


        // The rate-name block runs only once currentRate is set; before setCurrentRate, the name
        // text is not touched.
        if (currentRate != null) {
            String text;
            RateDataProvider dataProvider = player;
            if (dataProvider != null) {
                dataProvider.refresh();
            }
            text = context.getString(PlayerTools.getRateResId(rate.getRate()));
            // For the provider's 4K rates, the name text is replaced by a background image sized
            // 72x26 dp, or 82x29 dp when selected, with empty text. Other rates revert to
            // wrap_content with no background, which a recycled holder needs.
            if (player.is4KRate(rate)) {
                boolean isSelected = isSelectedRate(rate);
                ViewGroup.LayoutParams lp = gradeName.getLayoutParams();
                int newW = 72, newH = 26;
                if (isSelected) {
                    newW = 82;
                    newH = 29;
                }
                lp.width = (int) ScreenUtils.dipToPx(newW);
                lp.height = (int) ScreenUtils.dipToPx(newH);
                gradeName.setLayoutParams(lp);
                gradeName.setBackground(ResourcesCompat.getDrawable(context.getResources(),
                        isLightTheme ? R.drawable.qylt_video_bitstream_zqyh_img_light_selector :
                                R.drawable.qylt_video_bitstream_zqyh_img_selector, null));

                text = "";
            } else {
                ViewGroup.LayoutParams lp = gradeName.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                gradeName.setLayoutParams(lp);
                gradeName.setBackground(null);
            }
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            // The pattern also matches empty strings between characters, hence the isEmpty check.
            // Each non-empty run of Latin letters or digits gets a dip-sized span, 22 when
            // selected and 18 otherwise. Example: a name of 1080P followed by two CJK characters
            // gets one span over indexes 0 to 5.
            Pattern pattern = Pattern.compile("[A-Za-z0-9]*");
            Matcher matcher = pattern.matcher(text);
            int size = gradeName.isSelected() ? 22 : 18;
            while (matcher.find()) {
                String group = matcher.group();
                if (!TextUtils.isEmpty(group)) {
                    AbsoluteSizeSpan readygoAbsoluteSizeSpan = new AbsoluteSizeSpan(size, true);
                    ssb.setSpan(readygoAbsoluteSizeSpan, matcher.start(),
                            matcher.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            gradeName.setText(ssb);
            DebugLog.debugFormat("PlayerRateAdapter", "is VIP = ", rate.getType() == 1, " ; text = ", text);
        }

        // Every row gets the same left padding on rateTextLayout: 110dp when hasDolbyVision
        // reports true, else 140dp.
        if (player.hasDolbyVision()) {
            rateViewHolder.rateTextLayout.setPadding((int) ScreenUtils.dipToPx(110), 0, 0, 0);
        } else {
            rateViewHolder.rateTextLayout.setPadding((int) ScreenUtils.dipToPx(140), 0, 0, 0);
        }
    }

    /**
     * When locked, only rate value -2 is selected. When unlocked, a rate is selected if
     * PlayerRateUtils.isSamePlayerRate matches it to currentRate; with no currentRate, nothing is
     * selected.
     */
    public boolean isSelectedRate(PlayerRate rate) {
        //锁定期间，选中锁定码率
        if (locked && rate.getRate() == -2) {
            return true;
        }
        //默认码率处理
        if (currentRate != null && !locked) {
            if (PlayerRateUtils.isSamePlayerRate(rate, currentRate)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return showRates != null ? showRates.size() : 0;
    }

    /**
     * The fields are filled in onCreateViewHolder, not by the constructor; root refers to the same
     * view as itemView.
     */
    public static final class RateViewHolder extends RecyclerView.ViewHolder {
        public LinearGradientRelativeLayout root;
        public RelativeLayout rateTextLayout;
        public ViewGroup vipContainer;
        public TextView rateItem, vipText, localText, vipDescription, brDescription, hdrDescription, dataSizeText, frDescription, trialDescription;
        public ImageView vipIcon, dolbyLogo;

        public RateViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Visibility depends only on the network type: shown on a mobile network and hidden otherwise.
     * The text is the formatted size when getVideoSize is positive and empty otherwise, so a
     * hidden view can still hold size text.
     */
    public void bindDataSize(RateViewHolder rateViewHolder, PlayerRate rate) {
        PlayerRate r = rate;
        Context context = activity;
        final TextView dataSizeText = rateViewHolder.dataSizeText; //清晰度对应的流量

        if (NetworkUtils.isMobileNetWork(context)) {
            dataSizeText.setVisibility(View.VISIBLE);
            dataSizeText.setText("");
        } else {
            dataSizeText.setVisibility(View.GONE);
        }
        if (r.getVideoSize() > 0) {
            dataSizeText.setText(
                    PlayerVideoRateDataSizeUtil.buildSizeText(r
                            .getVideoSize()));
        } else {
            dataSizeText.setText("");
        }
    }

}
