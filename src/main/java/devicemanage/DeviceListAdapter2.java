/*
 * Binds a list of online devices to RecyclerView rows that are drawn as grouped cards.
 * setGroupPositions first tags each device in a contiguous index range with a groupPosition code:
 * 0 for first, 1 for middle, 2 for last and 3 for a device on its own. onBindViewHolder reads that
 * code together with pageType, isCurrent and editMode to choose header visibility, corner
 * rounding, margins, texts, status and icons for each row. PAGE_TYPE_2 masks devices that are not
 * current and collapses all but the first row of their group. Text width limits come from
 * containerWidth and the font scale once the visibilities are set.
 */
package devicemanage;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.pexui.editinfo.DeviceItemClickListener;
import com.iqiyi.pexui.mdevice.DevicePageType;
import com.velreren.baselib.utils.StringUtils;

import app.auth.FontScaleHelper;
import app.display.DensityUtils;
import app.display.ScreenUtils2;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.theme2.ColorSchemeHolder;
import app.theme2.LightColorScheme;
import login.match.AccountViewUtils;
import org.velreren.android.video.ui.account.R;
import org.velreren.context.font.FontUtils;
import psdk.view.PB;
import psdk.view.PDV;
import psdk.v.PLV;
import psdk.v.PRL;
import psdk.v.PTV;

public final class DeviceListAdapter2 extends RecyclerView.Adapter {
    public Context context;
    /**
     * Source list indexed directly by adapter position, and null entries are skipped.
     * onBindViewHolder reads the groupPosition values that setGroupPositions writes into these
     * entries, so groups should be tagged before rows bind.
     */
    public OnlineDeviceInfoNew deviceInfo;
    /**
     * When true, rows of non-current devices get an active delete button wired to
     * DeviceLogoutClickListener3; otherwise the button is built in its disabled form.
     */
    public boolean editMode = false;
    /**
     * PAGE_TYPE_2 turns on the masked view of non-current devices; PAGE_TYPE_3 and PAGE_TYPE_5
     * decide which pingback a non-current row sends.
     */
    public DevicePageType pageType;
    /**
     * Width in pixels from which the name and header text limits are subtracted; if a name limit
     * drops to zero or below, a fixed 160dp limit is used instead.
     */
    public int containerWidth;
    public PageInfo callback;

    /**
     * Tags the devices from groupStart to groupEnd, both inclusive, with their place in the group;
     * a negative or reversed range is ignored, and groupEnd must be a valid index into deviceList.
     * For groupStart 4 and groupEnd 6, groupSize is 2, so index 4 gets 0, index 5 gets 1 and index
     * 6 gets 2; when groupStart equals groupEnd, the single device gets 3.
     */
    public final void setGroupPositions(int groupStart, int groupEnd) {
        if (groupStart < 0 || groupEnd < 0 || groupStart > groupEnd) {
            return;
        }

        int groupSize = groupEnd - groupStart;
        for (int i = groupStart; i <= groupEnd; i++) {
            OnlineDeviceInfoNew.Device device = (OnlineDeviceInfoNew.Device) deviceInfo.deviceList.get(i);
            if (device == null) {
                continue;
            }

            int position = i - groupStart;
            // Checked first because a one-item group is both first and last: position 0 with
            // groupSize 0 must become 3, not 0.
            if (position == 0 && position == groupSize) {
                device.groupPosition = 3;
            } else if (position == 0) {
                device.groupPosition = 0;
            } else if (position == groupSize) {
                device.groupPosition = 2;
            } else {
                device.groupPosition = 1;
            }
        }
    }

    /**
     * Inflates one item layout and caches every child view on the holder, so binding does no
     * lookups. The Lottie asset is chosen once here, and it is the dark file when
     * PassportUtils.isMockClient() is true.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(com.iqiyi.psdk.exui.R.layout.psdk_online_device_manager_item_v2, parent, false);
        DeviceViewHolder holder = new DeviceViewHolder(view);

        holder.rootLayout = (PRL) view.findViewById(com.iqiyi.psdk.exui.R.id.root_layout);
        holder.platformIcon = (PDV) view.findViewById(com.iqiyi.psdk.exui.R.id.iv_device_platform);
        holder.nameText = view.findViewById(com.iqiyi.psdk.exui.R.id.tv_device_name);
        holder.platformText = view.findViewById(com.iqiyi.psdk.exui.R.id.tv_device_platform);
        holder.secondLineLayout = view.findViewById(com.iqiyi.psdk.exui.R.id.device_second_line_layout);
        holder.deviceLine = view.findViewById(com.iqiyi.psdk.exui.R.id.device_line);
        holder.deleteIcon = view.findViewById(com.iqiyi.psdk.exui.R.id.iv_online_delete);
        holder.currentIcon = view.findViewById(com.iqiyi.psdk.exui.R.id.is_current_icon);
        holder.masterIcon = view.findViewById(com.iqiyi.psdk.exui.R.id.is_master_icon);
        holder.arrowIcon = view.findViewById(com.iqiyi.psdk.exui.R.id.psdk_arrow_device_icon_right);
        holder.playingLayout = view.findViewById(com.iqiyi.psdk.exui.R.id.playing_layout);
        holder.playingText = view.findViewById(com.iqiyi.psdk.exui.R.id.playing_txt);
        holder.playingAnimation = view.findViewById(com.iqiyi.psdk.exui.R.id.playing);
        LottieAnimationView playingAnimation = holder.playingAnimation;
        String playingAnimationPath = PassportUtils.isMockClient() ? "playing_animation_dark.json" : "playing_animation_light.json";
        playingAnimation.setAnimation(playingAnimationPath);

        holder.groupHeader = view.findViewById(com.iqiyi.psdk.exui.R.id.group_header_layout);
        holder.groupHeaderName = view.findViewById(com.iqiyi.psdk.exui.R.id.group_header_name);
        holder.groupHeaderIcon = view.findViewById(com.iqiyi.psdk.exui.R.id.group_header_icon);
        holder.deviceLineGroup = view.findViewById(com.iqiyi.psdk.exui.R.id.device_line_group);
        holder.groupCurrentIcon = view.findViewById(com.iqiyi.psdk.exui.R.id.is_group_current_icon);
        holder.groupMasterIcon = view.findViewById(com.iqiyi.psdk.exui.R.id.is_group_master_icon);
        holder.deviceInfoLayout = view.findViewById(com.iqiyi.psdk.exui.R.id.ll_device_info);

        return holder;
    }

    /**
     * Restyles a recycled row for one device. Each visibility is set on every bind, in both
     * branches, so no state from a previous device carries over. The width limits near the end
     * read those visibilities back, so they must stay after them.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
        Context context = this.context;
        DevicePageType pageType = this.pageType;
        OnlineDeviceInfoNew.Device device = (OnlineDeviceInfoNew.Device) deviceInfo.deviceList.get(position);
        if (device == null) {
            return;
        }

        // True means the header is hidden. The header shows only on the first row (groupPosition
        // 0) of a group with a valid name, and never for a masked non-current device in
        // PAGE_TYPE_2.
        boolean invalidGroupPosition = PassportUtils.isInvalidString(device.groupName)
                || device.groupPosition == 3
                || (pageType == DevicePageType.PAGE_TYPE_2 && device.isCurrent != 1)
                || device.groupPosition != 0;

        View groupHeader = viewHolder.groupHeader;
        View infoLayout = viewHolder.deviceInfoLayout;
        View rootLayout = viewHolder.rootLayout;
        View playingLayout = viewHolder.playingLayout;
        LottieAnimationView playingAnimation = viewHolder.playingAnimation;
        View secondLineLayout = viewHolder.secondLineLayout;
        TextView groupHeaderName = viewHolder.groupHeaderName;
        View groupMasterIcon = viewHolder.groupMasterIcon;
        View masterIcon = viewHolder.masterIcon;
        View groupCurrentIcon = viewHolder.groupCurrentIcon;
        View currentIcon = viewHolder.currentIcon;
        TextView playingText = viewHolder.playingText;
        TextView platformText = viewHolder.platformText;
        ImageView arrowIcon = viewHolder.arrowIcon;
        PDV platformIcon = viewHolder.platformIcon;
        PB deleteIcon = viewHolder.deleteIcon;
        PTV nameText = viewHolder.nameText;

        // Everything in this block, including the PAGE_TYPE_2 row collapsing, runs only when the
        // layout has a group header view.
        if (groupHeader != null) {
            groupHeader.setVisibility(!invalidGroupPosition ? View.VISIBLE : View.GONE);
            viewHolder.deviceLineGroup.setVisibility(!invalidGroupPosition ? View.VISIBLE : View.GONE);

            if (!invalidGroupPosition) {
                String headerName = device.groupName;
                SimpleDraweeView headerIcon = viewHolder.groupHeaderIcon;
                if (groupHeader != null && groupHeaderName != null && headerIcon != null) {
                    groupHeaderName.setText(headerName);
                    // The dark icon URL is used only when isMockClient() is true and that URL is
                    // valid; otherwise the normal URL is used, and if neither URL is valid the
                    // icon is not set.
                    if (PassportUtils.isMockClient() && !PassportUtils.isInvalidString(device.darkIconUrl)) {
                        headerIcon.setImageURI(Uri.parse(device.darkIconUrl));
                    } else if (!PassportUtils.isInvalidString(device.iconUrl)) {
                        headerIcon.setImageURI(Uri.parse(device.iconUrl));
                    }
                    setViewSizeDp(headerIcon, 20, 20);
                }
            }

            // The divider under a row shows for first and middle rows only, so the last row of a
            // group and a lone device get none.
            boolean isGroupBegin = device.groupPosition == 0 || device.groupPosition == 1;
            if (pageType == DevicePageType.PAGE_TYPE_2 && device.isCurrent != 1) {
                isGroupBegin = false;
            }
            viewHolder.deviceLine.setVisibility(isGroupBegin ? View.VISIBLE : View.GONE);

            if (pageType == DevicePageType.PAGE_TYPE_2) {
                platformIcon.setVisibility(View.VISIBLE);
                if (device.isCurrent == 1) {
                    viewHolder.itemView.setVisibility(View.VISIBLE);
                    platformIcon.setVisibility(device.groupPosition == 3 ? View.VISIBLE : View.INVISIBLE);
                } else {
                    // A non-current device stays visible only as the first row of its group or as
                    // a lone device; the other rows of that group are hidden.
                    boolean isGroupEnd = device.groupPosition == 3 || device.groupPosition == 0;
                    View itemView = viewHolder.itemView;
                    itemView.setVisibility(isGroupEnd ? View.VISIBLE : View.GONE);
                }

                ViewGroup.LayoutParams itemLayoutParams = viewHolder.itemView.getLayoutParams();
                // Height is also forced to 0 for a hidden row, so it takes no space in the list.
                itemLayoutParams.height = viewHolder.itemView.getVisibility() == View.VISIBLE ? RecyclerView.LayoutParams.WRAP_CONTENT : 0;
            } else {
                platformIcon.setVisibility(device.groupPosition == 3 ? View.VISIBLE : View.INVISIBLE);
                // Reset to visible with wrapped height, so no row is left collapsed.
                viewHolder.itemView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams itemLayoutParams = viewHolder.itemView.getLayoutParams();
                itemLayoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            }

            ViewGroup.LayoutParams headerLayoutParams = groupHeader.getLayoutParams();
            if (headerLayoutParams != null) {
                // Header height is 54dp plus whatever FontUtils.getDpFontSizeByValue returns for
                // the values 0, 3, 6 and 9.
                headerLayoutParams.height = DensityUtils.dpToPxWithContext(context, 54.0f + FontUtils.getDpFontSizeByValue(0.0f, 3.0f, 6.0f, 9.0f));
            }
        }

        // Corners are 6dp. A lone or masked row is rounded on all sides, a first row on top, a
        // last row on the bottom and a middle row not at all, so a group reads as one card.
        int cornerRadius = PassportUtils.dpToPx(6.0f);
        if (device.groupPosition == 3 || (pageType == DevicePageType.PAGE_TYPE_2 && device.isCurrent != 1)) {
            AccountViewUtils.setRoundedBackground(cornerRadius, viewHolder.itemView);
        } else if (device.groupPosition == 0) {
            AccountViewUtils.setTopRoundedBackground(cornerRadius, viewHolder.itemView);
        } else if (device.groupPosition == 2) {
            View itemView = viewHolder.itemView;
            if (itemView != null) {
                LightColorScheme theme = ColorSchemeHolder.instance.colorScheme;
                GradientDrawable itemBg = new GradientDrawable();
                // Radii come in pairs clockwise from top-left, so the zeros keep the top corners
                // square and the radius goes to bottom-right and bottom-left.
                itemBg.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
                // Fill comes from the theme's backgroundWhite, with 0xffffffff passed as the
                // default.
                itemBg.setColor(PassportUtils.parseColorOrDefault(0xffffffff, theme.backgroundWhite));
                itemView.setBackground(itemBg);
            }
        } else {
            AccountViewUtils.setRoundedBackground(0, viewHolder.itemView);
        }

        // A 10dp gap goes above each row that starts a card, and never above a hidden row, so
        // collapsed rows leave no space.
        boolean shouldAddTopMargin = (device.groupPosition == 3 || device.groupPosition == 0 || (pageType == DevicePageType.PAGE_TYPE_2 && device.isCurrent != 1))
                && viewHolder.itemView.getVisibility() == View.VISIBLE;
        ViewGroup.LayoutParams itemLayoutParams = viewHolder.itemView.getLayoutParams();
        if (itemLayoutParams instanceof RecyclerView.LayoutParams) {
            ((RecyclerView.LayoutParams) itemLayoutParams).topMargin = shouldAddTopMargin ? PassportUtils.dpToPx(10.0f) : 0;
        }

        if (PassportUtils.isMockClient() && !PassportUtils.isInvalidString(device.darkIconUrl)) {
            platformIcon.setImageURI(Uri.parse(device.darkIconUrl));
        } else if (!PassportUtils.isInvalidString(device.iconUrl)) {
            platformIcon.setImageURI(Uri.parse(device.iconUrl));
        }

        arrowIcon.setVisibility(pageType == DevicePageType.PAGE_TYPE_2 && device.isCurrent != 1 ? View.GONE : View.VISIBLE);

        secondLineLayout.setVisibility(View.VISIBLE);

        // A lone device shows its own name, and a grouped row shows the platform, or the fixed
        // fallback when the platform is empty. A masked PAGE_TYPE_2 row shows a fixed masked label
        // and drops its second line.
        if (pageType == DevicePageType.PAGE_TYPE_2) {
            if (device.isCurrent == 1) {
                if (device.groupPosition == 3) {
                    nameText.setText(device.deviceName);
                } else {
                    nameText.setText(!StringUtils.isEmpty(device.platform) ? device.platform : "未知");
                }
                nameText.setTextcolorLevel(1);
            } else {
                nameText.setText("设备***");
                nameText.setTextcolorLevel(1);
                secondLineLayout.setVisibility(View.GONE);
            }
        } else {
            if (device.groupPosition == 3) {
                nameText.setText(device.deviceName);
            } else {
                nameText.setText(!StringUtils.isEmpty(device.platform) ? device.platform : "未知");
            }
            nameText.setTextcolorLevel(1);
        }

        arrowIcon.setImageResource(R.drawable.vector_base_arrow_right);
        arrowIcon.setColorFilter(PassportUtils.isMockClient() ? 0xbfffffff : 0xbf000000, PorterDuff.Mode.SRC_IN);

        String platformName = device.lastVisitLocation;
        // The location is blanked for masked rows, and an empty location hides the text view.
        if (pageType == DevicePageType.PAGE_TYPE_2 && device.isCurrent != 1) {
            platformName = "";
        }
        if (TextUtils.isEmpty(platformName)) {
            platformText.setVisibility(View.GONE);
        } else {
            platformText.setVisibility(View.VISIBLE);
            platformText.setText(platformName);
        }

        playingAnimation.setVisibility(device.isPlaying == 1 ? View.VISIBLE : View.GONE);
        // Status counts as online when the device is playing, or when it is the current device and
        // agentType, as a string, equals 929. Otherwise the last visit time is shown and the
        // animation is stopped.
        boolean showOnline = device.isPlaying == 1;
        if (!showOnline && device.isCurrent == 1) {
            String deviceType = String.valueOf(device.agentType);
            showOnline = !PassportUtils.isInvalidString(deviceType) && deviceType.equals("929");
        }
        if (showOnline) {
            playingLayout.setVisibility(View.VISIBLE);
            playingText.setTextColor(PassportUtils.parseColorOrDefault(0, PassportUtils.isMockClient() ? "#FF00D157" : "#FF00AB47"));
            playingText.setText(device.isPlaying == 1 ? "播放中" : "当前在线");
            playingAnimation.playAnimation();
        } else {
            // The status layout stays visible in both branches; only the text, colour and
            // animation change.
            playingLayout.setVisibility(View.VISIBLE);
            playingAnimation.cancelAnimation();
            playingText.setTextColor(PassportUtils.parseColorOrDefault(0, ColorSchemeHolder.instance.colorScheme.textSecondary));
            playingText.setText("上次在线" + device.lastVisitTime);
        }

        boolean isPlaying = device.isPlaying == 1;
        // The location is capped at the screen width minus 130dp, and while playing also minus
        // 15dp plus the playing label measured at 13dp. If dpToPx gives 390px for 130dp, a 1080px
        // screen with no playback allows 690px. A measuring failure leaves just the 15dp.
        int screenWidth = ScreenUtils2.getScreenWidth(context);
        int paddingInfo = PassportUtils.dpToPx(130.0f);
        int playingWidth = 0;
        if (isPlaying) {
            playingWidth = PassportUtils.dpToPx(15.0f);
            FontScaleHelper.refreshFontConfig();
            try {
                Paint paint = new Paint();
                paint.setTextSize(PassportUtils.dpToPx(13.0f));
                playingWidth = playingWidth + ((int) paint.measureText("播放中"));
            } catch (Exception e) {
            }
        }
        if (platformText != null) {
            platformText.setMaxWidth((screenWidth - paddingInfo) - playingWidth);
        }

        // Row height is 54dp without the second line and 72dp with it, each plus the same font
        // extra as the header.
        ViewGroup.LayoutParams rootLayoutParams = rootLayout.getLayoutParams();
        if (secondLineLayout.getVisibility() == View.GONE) {
            rootLayoutParams.height = DensityUtils.dpToPxWithContext(context, 54.0f + FontUtils.getDpFontSizeByValue(0.0f, 3.0f, 6.0f, 9.0f));
        } else {
            rootLayoutParams.height = DensityUtils.dpToPxWithContext(context, 72.0f + FontUtils.getDpFontSizeByValue(0.0f, 3.0f, 6.0f, 9.0f));
        }

        // The current and master badges inside the row appear only for a lone device; for grouped
        // rows the group-header copies show instead. A current device never shows a delete button.
        if (device.isCurrent == 1) {
            currentIcon.setVisibility(device.groupPosition == 3 ? View.VISIBLE : View.GONE);
            groupCurrentIcon.setVisibility(View.VISIBLE);
            deleteIcon.setVisibility(View.GONE);
        } else {
            currentIcon.setVisibility(View.GONE);
            groupCurrentIcon.setVisibility(View.GONE);
            // For other devices the delete button appears in edit mode, or always in PAGE_TYPE_2.
            // Outside edit mode, though, it is built disabled and gets no new click listener.
            deleteIcon.setVisibility(editMode || pageType == DevicePageType.PAGE_TYPE_2 ? View.VISIBLE : View.GONE);
        }

        if (editMode) {
            deleteIcon.buildCurrentDeviceBtn(99);
            deleteIcon.setOnClickListener(new DeviceLogoutClickListener3(this, device));
        } else {
            deleteIcon.buildCurrentDeviceBtnDisable(99);
        }

        if (device.isMaster == 1) {
            masterIcon.setVisibility(device.groupPosition == 3 ? View.VISIBLE : View.GONE);
            groupMasterIcon.setVisibility(View.VISIBLE);
        } else {
            masterIcon.setVisibility(View.GONE);
            groupMasterIcon.setVisibility(View.GONE);
        }

        // The name limit starts at containerWidth minus 50dp plus the scaled 20. It then loses 6dp
        // plus the scaled badge width for each badge still visible. It reads the visibilities set
        // above, so it must come after them.
        int maxNameWidth = containerWidth - PassportUtils.dpToPx(50.0f + FontScaleHelper.getScaledFontSize(20.0f));
        if (currentIcon.getVisibility() == View.VISIBLE) {
            maxNameWidth = maxNameWidth - PassportUtils.dpToPx(6.0f + FontScaleHelper.getScaledFontSize(30.0f));
        }
        if (masterIcon.getVisibility() == View.VISIBLE) {
            maxNameWidth = maxNameWidth - PassportUtils.dpToPx(6.0f + FontScaleHelper.getScaledFontSize(41.0f));
        }
        if (arrowIcon.getVisibility() == View.VISIBLE) {
            maxNameWidth = maxNameWidth - PassportUtils.dpToPx(6.0f + FontScaleHelper.getScaledFontSize(12.0f));
        }

        // A visible delete button takes its scaled 63 from the name limit and widens the info
        // block's right margin from 10dp to 12dp plus the scaled 63.
        int deleteButtonPadding = PassportUtils.dpToPx(10.0f);
        if (deleteIcon.getVisibility() == View.VISIBLE) {
            maxNameWidth = maxNameWidth - PassportUtils.dpToPx(FontScaleHelper.getScaledFontSize(63.0f));
            deleteButtonPadding = PassportUtils.dpToPx(12.0f + FontScaleHelper.getScaledFontSize(63.0f));
        }

        // Falls back to 160dp when the subtractions leave nothing, as happens with a
        // containerWidth of 0.
        if (maxNameWidth <= 0) {
            maxNameWidth = PassportUtils.dpToPx(160.0f);
        }
        nameText.setMaxWidth(maxNameWidth);

        if (infoLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) infoLayout.getLayoutParams()).rightMargin = deleteButtonPadding;
        }

        // The header name is limited the same way, but only by the header badges.
        if (groupHeaderName != null) {
            int headerMaxWidth = containerWidth - PassportUtils.dpToPx(50.0f + FontScaleHelper.getScaledFontSize(20.0f));
            if (groupMasterIcon != null && groupMasterIcon.getVisibility() == View.VISIBLE) {
                headerMaxWidth = headerMaxWidth - PassportUtils.dpToPx(6.0f + FontScaleHelper.getScaledFontSize(41.0f));
            }
            if (groupCurrentIcon != null && groupCurrentIcon.getVisibility() == View.VISIBLE) {
                headerMaxWidth = headerMaxWidth - PassportUtils.dpToPx(6.0f + FontScaleHelper.getScaledFontSize(30.0f));
            }
            groupHeaderName.setMaxWidth(headerMaxWidth);
        }

        rootLayout.setOnClickListener(new DeviceItemClickListener(1, this, device));
        // These pingbacks are sent from every bind of a non-current row, so they repeat each time
        // the row is rebound.
        if (device.isCurrent != 1) {
            if (pageType == DevicePageType.PAGE_TYPE_3) {
                PingbackUtils.sendPingbackSimple("master_own", "device_list");
            } else if (pageType == DevicePageType.PAGE_TYPE_5) {
                PingbackUtils.sendPingbackSimple("master_other", "device_list");
            }
        }

        // Badge and icon sizes in dp go through the font scale in setViewSizeDp; the delete text
        // size uses unit 1, which is TypedValue.COMPLEX_UNIT_DIP.
        setViewSizeDp(platformIcon, 20, 20);
        setViewSizeDp(arrowIcon, 12, 12);
        setViewSizeDp(currentIcon, 30, 18);
        setViewSizeDp(masterIcon, 41, 18);
        setViewSizeDp(groupCurrentIcon, 30, 18);
        setViewSizeDp(groupMasterIcon, 41, 18);
        setViewSizeDp(deleteIcon, 63, 28);
        deleteIcon.setTextSize(1, FontUtils.getDpFontSizeByKey("base_font_size_2-2"));
    }

    /**
     * Sets a view's width and height to the given dp converted to pixels, passed through
     * FontScaleHelper.getScaledFontSize and truncated to int; a null view, or one without layout
     * params, is left alone.
     */
    public final void setViewSizeDp(View iconView, int width, int height) {
        if (iconView != null && iconView.getLayoutParams() != null) {
            iconView.getLayoutParams().width = (int) FontScaleHelper.getScaledFontSize(PassportUtils.dpToPx(width));
            iconView.getLayoutParams().height = (int) FontScaleHelper.getScaledFontSize(PassportUtils.dpToPx(height));
        }
    }

    @Override
    public int getItemCount() {
        // A missing info object or a missing list counts as empty, so an adapter without data
        // shows no rows.
        if (deviceInfo == null || deviceInfo.deviceList == null) {
            return 0;
        }
        return deviceInfo.deviceList.size();
    }

    /**
     * Holds the child views that onCreateViewHolder looks up once, so binding reuses them.
     */
    public final class DeviceViewHolder extends RecyclerView.ViewHolder {
        public PRL rootLayout;
        public PDV platformIcon;
        public TextView platformText, playingText;
        public PTV nameText;
        public PB deleteIcon;
        public PB currentIcon;
        public PB masterIcon;
        public ImageView arrowIcon;
        public LinearLayout secondLineLayout;
        public PLV deviceLine;
        public RelativeLayout playingLayout;
        public LottieAnimationView playingAnimation;

        // For device group
        public View groupHeader;
        public PTV groupHeaderName;
        public PDV groupHeaderIcon;
        public View deviceLineGroup;
        public PB groupCurrentIcon;
        public PB groupMasterIcon;
        /**
         * Its right margin is set on each bind to leave room for the delete button.
         */
        public ViewGroup deviceInfoLayout;

        public DeviceViewHolder(View itemView) {
            super(itemView);
        }
    }
}
