/*
 * Shows a scrollable, letter-indexed list of phone area codes in one of three layouts, picked by
 * the KEY_STYLE intent extra. onCreate builds the views and a built-in fallback list from a string
 * resource, then calls loadAreaCodes. loadAreaCodes uses a cached JSON response from shared
 * preferences when it is fresh enough, and otherwise requests the list over the network. Every
 * load, whether it succeeds or fails, ends in applyRegionData, which merges local, hot and area
 * regions into regionItems and gives that list to both the adapter and the IndexBar. Tapping the
 * error or no-network layout runs the load again.
 */
package org.velreren.android.video.ui.account.areacode;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import login.match.AccountViewUtils;

import areacode.AreaCodeClickListener;
import areacode.RegionNameComparator;

import app.page.PassportBaseActivity;

import passport.account2.RegionCallback;

import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.pui.adapter.SuspensionDecoration;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.velreren.baselib.edge.SystemBarType;

import app.auth.FontScaleHelper;

import app.diagnostics.ImmersiveBarHelper;

import edge.insets.SystemBarInsets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import network2.NetworkTypeUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;

import app.display.OrientationCompat;

import passport.parser.AreaCodeParser;

import app.passport.util.PassportManager;


import psdk.view.IndexBar;
import psdk.v.PTB;

import app.passport.login.PassportUtils;

import app.areacode.RegionListAdapter;

import app.account2.AccountRequests;

import app.theme2.ColorSchemeHolder;
import app.theme2.LightColorScheme;


public class AreaCodeListActivity extends PassportBaseActivity implements View.OnClickListener {
    /**
     * Parallel to regionKeys and to the psdk_phone_register_region_name string array: entry i of
     * each describes the same built-in region.
     */
    public static final String[] phoneCodes = {"86", "886", "852", "853"};
    public static final String[] regionKeys = {"zhongguodalu", "taiwan", "xianggang", "aomen"};
    public int areaType;
    public RecyclerView recyclerView;
    public ArrayList<Region> defaultRegions = null;
    public ArrayList<Region> regionItems = null;
    /**
     * District values of the area regions; the TreeSet keeps them sorted and without duplicates,
     * and the IndexBar receives them in that order.
     */
    public TreeSet<String> sectionLetters = null;
    public List<Region> hotRegions = null;
    public List<Region> areaRegions = null;
    public List<Region> localRegions = null;
    public RegionListAdapter adapter = null;
    public RelativeLayout errorLayout = null;
    public RelativeLayout notNetworkLayout = null;
    public IndexBar indexBar = null;
    /**
     * True for KEY_STYLE 1 and 2; it selects the backgroundWhite color and the lite look for the
     * IndexBar and the section decoration.
     */
    public boolean liteStyle = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // KEY_STYLE 1 is a portrait panel with an 8 dp rounded top, 2 is a fullscreen landscape
        // layout, and any other value, including the default 0, is the full-page layout.
        int safeIntExtra = PassportUtils.getSafeIntExtra(0, "KEY_STYLE", getIntent());
        if (safeIntExtra == 1) {
            OrientationCompat.setRequestedOrientationCompat(1, this);
            ImmersiveBarHelper.setupImmersiveBar(this);
            setContentView(R.layout.psdk_lite_areacode);
            this.liteStyle = true;
            AccountViewUtils.handleKaipingCheck(this);
            AccountViewUtils.setTopRoundedBackground(PassportUtils.dpToPx(8.0f), findViewById(R.id.rl_lite_areacode));
            SystemBarInsets.applySystemBarInsets(findViewById(R.id.rl_lite_areacode), SystemBarType.NAVIGATION_BAR);
        } else if (safeIntExtra == 2) {
            setTheme(R.style.psdk_lite_fullscreen);
            PassportUtils.showPrivacyPage(this);
            setContentView(R.layout.psdk_lite_areacode_landscape);
            this.liteStyle = true;
        } else {
            OrientationCompat.setRequestedOrientationCompat(1, this);
            setContentView(R.layout.psdk_overseas_register);
            this.liteStyle = false;
            ImmersiveBarHelper.applyBarBackground(R.id.status_bar_mask, this);
            SystemBarInsets.applySystemBarInsets(findViewById(R.id.mainContainer), SystemBarType.NAVIGATION_BAR);
        }
        // Passed unchanged to fetchAreaCode; it defaults to 1 when the extra is absent.
        this.areaType = PassportUtils.getSafeIntExtra(1, "KEY_AREA_TYPE", getIntent());
        this.recyclerView = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        TextView textView = (TextView) findViewById(R.id.tvSideBarHint);
        IndexBar indexBar = (IndexBar) findViewById(R.id.indexBar);
        this.indexBar = indexBar;
        LightColorScheme lightColorScheme = ColorSchemeHolder.instance.colorScheme;
        indexBar.setBackgroundColor(PassportUtils.parseColorOrDefault(0, this.liteStyle ? lightColorScheme.backgroundWhite : lightColorScheme.pureWhite));
        this.indexBar.setIsLite(this.liteStyle).setmPressedShowTextView(textView).setmLayoutManager(linearLayoutManager);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.phone_overseas_register_error_layout);
        this.errorLayout = relativeLayout;
        relativeLayout.setOnClickListener(this);
        ((PTB) findViewById(R.id.phoneTitleLayout)).getLeftBackImgView().setOnClickListener(new AreaCodeClickListener(this));
        FontScaleHelper.applyFontType();
        RelativeLayout noNetworkLayout = (RelativeLayout) findViewById(R.id.phone_overseas_register_not_network_layout);
        this.notNetworkLayout = noNetworkLayout;
        noNetworkLayout.setOnClickListener(this);
        // These collections must exist before loadAreaCodes, because applyRegionData, which can be
        // reached synchronously from the cache path, appends into them.
        this.defaultRegions = new ArrayList<>();
        this.regionItems = new ArrayList<>();
        this.hotRegions = new ArrayList();
        this.sectionLetters = new TreeSet<>();
        this.adapter = new RegionListAdapter(this);
        int parseColorOrDefault = PassportUtils.parseColorOrDefault(0, this.liteStyle ? lightColorScheme.backgroundWhite : lightColorScheme.pureWhite);
        this.recyclerView.setBackgroundColor(parseColorOrDefault);
        this.indexBar.setBackgroundColor(parseColorOrDefault);
        String[] stringArray = getResources().getStringArray(R.array.psdk_phone_register_region_name);
        // The string array may have at most four entries, since phoneCodes and regionKeys are
        // indexed with the same i; its first entry becomes the single local region when no data
        // arrives.
        for (int i = 0; i < stringArray.length; i++) {
            Region region = new Region(stringArray[i], phoneCodes[i], regionKeys[i].toUpperCase(Locale.getDefault()));
            this.defaultRegions.add(region);
        }
        loadAreaCodes();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the immersive bar for style 1, which set it up, and for the full-page style;
        // the landscape style 2 is lite and skips the release.
        if (PassportUtils.getSafeIntExtra(0, "KEY_STYLE", getIntent()) == 1) {
            ImmersiveBarHelper.releaseImmersiveBar(this);
        } else if (!this.liteStyle) {
            ImmersiveBarHelper.releaseImmersiveBar(this);
        }
    }

    public final void loadAreaCodes() {
        // A cached area code response is used for one hour
        if ((System.currentTimeMillis() - ScrollBridgeUtil.getLongConfig(0L, "KEY_AREA_CODE_MSG_RECORD_TIME", "com.iqiyi.passportsdk.SharedPreferences") <= 3600000L ? !PassportUtils.isInvalidString(ScrollBridgeUtil.getStringConfig("KEY_AREA_CODE_MSG", "", "com.iqiyi.passportsdk.SharedPreferences")) : false)) {
            // The cache is used only when its record time is at most 3,600,000 ms old and the
            // stored string passes isInvalidString; for example, a record saved 30 minutes ago is
            // 1,800,000 ms old and is reused.
            String stringConfig = ScrollBridgeUtil.getStringConfig("KEY_AREA_CODE_MSG", "", "com.iqiyi.passportsdk.SharedPreferences");
            try {
                applyRegionData(new AreaCodeParser(true).parse(new JSONObject(stringConfig)));
                return;
            } catch (JSONException e) {
                // A malformed cached string is not fatal: execution falls through to the network
                // request below.
                e.printStackTrace();
            }
        }
        Context context = PassportManager.getAppContext();
        Handler handler = PassportUtils.mainHandler;
        // With no connection, only the no-network layout stays visible (0 is VISIBLE, 8 is GONE),
        // and tapping it calls loadAreaCodes again.
        if (!NetworkTypeUtils.isNetworkConnected(context)) {
            this.recyclerView.setVisibility(8);
            this.errorLayout.setVisibility(8);
            this.notNetworkLayout.setVisibility(0);
            return;
        }
        // The loading message is dismissed in applyRegionData, which both callbacks reach.
        showLoadingMessage(getString(R.string.psdk_loading_wait), true);
        AccountRequests.fetchAreaCode(this.areaType, new RegionCallback() {
            @Override
            public final void onError() {
                String[] codes = AreaCodeListActivity.phoneCodes;
                // A failed request passes null, so applyRegionData falls back to the built-in
                // regions.
                AreaCodeListActivity.this.applyRegionData(null);
            }

            @Override
            public final void onRegions(Map<String, List<Region>> map) {
                String[] codes = AreaCodeListActivity.phoneCodes;
                AreaCodeListActivity.this.applyRegionData(map);
            }
        });
    }

    public final void applyRegionData(Map<String, List<Region>> map) {
        // A null or empty map means there is no server data, so the lists are built from
        // defaultRegions instead.
        if (map != null && map.size() >= 1) {
            this.localRegions = map.get("local");
            this.areaRegions = map.get("areas");
            this.hotRegions = map.get("hotareas");
        } else {
            // In the fallback, local holds only the first built-in region, and hotRegions refers
            // to the same list object as defaultRegions.
            this.localRegions = new ArrayList();
            if (this.defaultRegions == null) {
                this.defaultRegions = new ArrayList<>();
            }
            if (this.defaultRegions.size() > 0) {
                this.localRegions.add(this.defaultRegions.get(0));
            }
            this.hotRegions = this.defaultRegions;
        }
        // Without the list view there is nothing to fill, although the region fields above have
        // already been updated.
        if (this.recyclerView == null) {
            return;
        }
        this.recyclerView.setVisibility(0);
        this.errorLayout.setVisibility(8);
        this.notNetworkLayout.setVisibility(8);
        List<Region> regions = this.areaRegions;
        if (regions != null) {
            for (Region region : regions) {
                String district = region.district;
                this.sectionLetters.add(district);
            }
        }
        dismissLoading();
        // The adapter list is ordered local, then hot, then area regions; SuspensionDecoration and
        // the IndexBar are given this same list object.
        this.regionItems.addAll(this.localRegions);
        this.regionItems.addAll(this.hotRegions);
        List<Region> sortedRegions = this.areaRegions;
        if (sortedRegions != null) {
            // Area regions are sorted in place with RegionNameComparator before they are appended,
            // so areaRegions itself is left sorted.
            Collections.sort(sortedRegions, new RegionNameComparator());
            this.regionItems.addAll(this.areaRegions);
        }
        this.recyclerView.addItemDecoration(new SuspensionDecoration(this, this.regionItems, this.hotRegions, this.liteStyle));
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.regions = this.regionItems;
        this.indexBar.setmSourceDatas(this.regionItems, this.hotRegions, new ArrayList(this.sectionLetters));
        this.indexBar.invalidate();
    }

    @Override
    public final void finish() {
        // Routes every finish call through finishWithoutAnim.
        finishWithoutAnim();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The error layout and the no-network layout both act as retry buttons.
        if (id == R.id.phone_overseas_register_error_layout || id == R.id.phone_overseas_register_not_network_layout) {
            loadAreaCodes();
        }
    }
}
