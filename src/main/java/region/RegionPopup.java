/*
 * Shows a popup list of phone regions beside an index bar. The constructor builds the views, then
 * fills the list either from an area-code JSON cache under an hour old or from a network fetch
 * whose RegionCallback routes back to loadRegions or loadDefaultRegions. Each fill ends in
 * applyRegions. It puts local (common) regions ahead of district-sorted area regions and hands the
 * combined list to the adapter, decoration and index bar, with sections built from the districts.
 */
package region;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.pad.adapter.PadSuspensionDecoration;
import org.velreren.basecore.widget.CircleLoadingView;

import app.account2.AccountRequests;
import app.passport.login.PassportUtils;
import app.passport.util.PassportManager;
import network2.NetworkTypeUtils;
import passport.parser.AreaCodeParser;
import passport.region.RegionAdapter;
import psdk.view.PadIndexBar;

public final class RegionPopup extends PopupWindow {
    /**
     * Paired by index with INITIALS; loadDefaultRegions indexes both by position in the
     * region-name resource array, so that array must hold at most four names.
     */
    public static final String[] COUNTRY_CODES = {"86", "886", "852", "853"};
    public static final String[] INITIALS = {"Z", "T", "X", "A"};

    public final CircleLoadingView loadingView;
    public final RegionAdapter adapter;
    public final RecyclerView recyclerView;
    public final PadIndexBar sideIndexBar;
    public List<Region> localRegions;
    public List<Region> areaRegions;
    /**
     * Local regions, then sorted area regions; this one instance goes to the adapter and index bar
     * and is cleared and refilled on each applyRegions.
     */
    public final ArrayList allRegions;
    /**
     * Sorted district names of area regions; never cleared, so keys accumulate across applyRegions
     * calls.
     */
    public final TreeSet<String> sectionKeys;
    public final LinearLayoutManager layoutManager;
    /**
     * Area type sent with the area-code request; 1 when the bundle lacks the key or reading it
     * throws.
     */
    public int areaType = 1;
    public final Activity activity;
    public final View contentView;

    public RegionPopup(Activity activity, RegionSelectListener listener, Bundle bundle) {
        this.activity = activity;
        this.contentView = LayoutInflater.from(activity).inflate(R.layout.msg_verify_locale_select, null /*Root view*/);
        sideIndexBar = (PadIndexBar) contentView.findViewById(R.id.locale_side_indexbar);
        recyclerView =  (RecyclerView) contentView.findViewById(R.id.locale_side_recycleView);
        loadingView = (CircleLoadingView) contentView.findViewById(R.id.pad_area_code_loading);
        loadingView.setVisibility(View.GONE);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        // Lets a release above the list dismiss the popup.
        contentView.setOnTouchListener(new OutsideTouchListener(this));
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        sideIndexBar.setmLayoutManager(layoutManager);
        allRegions = new ArrayList();
        localRegions = new ArrayList();
        areaRegions = new ArrayList();
        sectionKeys = new TreeSet();
        adapter = new RegionAdapter(activity, listener);
        recyclerView.setAdapter(adapter);
        int areaType;
        try {
            // A null bundle throws a NullPointerException here, which the catch turns into type 1.
            areaType = bundle.getInt("KEY_AREA_TYPE", 1);
        } catch (RuntimeException e) {
            areaType = 1;
        }
        this.areaType = areaType;
        // Default 0 makes a missing timestamp look far older than an hour, so the cache is
        // skipped.
        long lastRequestTime = ScrollBridgeUtil.getLongConfig(0L /*Default to 0*/, "KEY_AREA_CODE_MSG_RECORD_TIME", "com.iqiyi.passportsdk.SharedPreferences");
        // Cached area codes are used only while they are at most an hour old
        if (System.currentTimeMillis() - lastRequestTime <= 3600000L
                && !PassportUtils.isInvalidString(ScrollBridgeUtil.getStringConfig("KEY_AREA_CODE_MSG", "", "com.iqiyi.passportsdk.SharedPreferences"))) {
            String areaCodeStr = ScrollBridgeUtil.getStringConfig("KEY_AREA_CODE_MSG", "", "com.iqiyi.passportsdk.SharedPreferences");
            try {
                // Update local region list
                loadRegions(new AreaCodeParser(true).parse(new JSONObject(areaCodeStr)));
            } catch (JSONException e) {
                // Malformed cached JSON falls back to the built-in regions.
                e.printStackTrace();
                loadDefaultRegions();
            }
        } else {
            // Offline with no fresh cache, nothing is loaded and the list stays empty.
            if (NetworkTypeUtils.isNetworkConnected(PassportManager.getAppContext())) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
                AccountRequests.fetchAreaCode(this.areaType, new RegionCallback(this));
            }
        }
    }

    /**
     * Index 0 becomes the only common region, tagged with the common district; every other index
     * becomes an area region. Regions are appended to the current lists, not replacing them.
     */
    public final void loadDefaultRegions() {
        String[] regionNames = activity.getResources().getStringArray(R.array.psdk_phone_register_region_name);
        for (int i = 0; i < regionNames.length; i++) {
            String phoneCode = RegionPopup.COUNTRY_CODES[i];
            if (i == 0) { // CN will be common regions
                Region region = new Region(regionNames[i], phoneCode, RegionPopup.INITIALS[i].toUpperCase(Locale.getDefault()));
                region.district = "\u5e38"; // Chang
                localRegions.add(region);
            } else {
                Region region = new Region(regionNames[i], phoneCode, RegionPopup.INITIALS[i].toUpperCase(Locale.getDefault()));
                areaRegions.add(region);
            }
        }
        applyRegions(localRegions, areaRegions);
    }

    /**
     * Expects the keys "areas" and "local". A null or empty map falls back to the defaults. Each
     * non-null local region is tagged with the common district, so it belongs to the leading index
     * section.
     */
    public final void loadRegions(Map<String, List<Region>> regions) {
        if (regions == null || regions.size() < 1) {
            loadDefaultRegions(); // Empty data, abnormal
            return;
        }
        areaRegions = regions.get("areas");
        localRegions = regions.get("local");
        if (localRegions != null && localRegions.size() > 0) {
            for (Region region : localRegions) {
                if (region != null) {
                    region.district = "\u5e38"; // Chang
                }
            }
        }
        applyRegions(localRegions, areaRegions);
    }

    /**
     * Null or empty arguments keep the current lists, so a missing half of a result still shows
     * the earlier data for that half.
     */
    public final void applyRegions(List<Region> localRegions, List<Region> areaRegions) {
        if (localRegions != null && localRegions.size() > 0) {
            this.localRegions = localRegions;
        }
        if (areaRegions != null && areaRegions.size() > 0) {
            this.areaRegions = areaRegions;
        }
        if (this.areaRegions != null) {
            for (Region region : this.areaRegions) {
                String section = region.district;
                sectionKeys.add(section);
            }
        }
        this.allRegions.clear();
        allRegions.addAll(this.localRegions);

        if (this.areaRegions != null) {
            // Sorting by district makes each section contiguous and in index-key order; for
            // example, districts B, A, B become A, B, B.
            Collections.sort(this.areaRegions, new SectionComparator());
            allRegions.addAll(this.areaRegions);
        }
        // Each call attaches a further decoration; earlier ones stay on the RecyclerView.
        PadSuspensionDecoration decoration = new PadSuspensionDecoration(activity, this.allRegions, this.localRegions);
        recyclerView.addItemDecoration(decoration);
        // Reset
        recyclerView.setAdapter(adapter);
        adapter.regions = allRegions;
        List<String> sectionKeyList = new ArrayList<>();
        // The common section always leads the sorted district keys; for example, keys {B, A} give
        // [common, A, B].
        sectionKeyList.add("\u5e38"); // Chang
        sectionKeyList.addAll(sectionKeys);

        List<Region> sourceDataList = this.localRegions;
        ArrayList sections = new ArrayList(sectionKeyList);
        sideIndexBar.setmSourceDatas(allRegions, sourceDataList, sections);
        sideIndexBar.invalidate();
    }

    public interface RegionSelectListener {
        void onRegionSelected(Region region);
    }

    public static final class SectionComparator implements Comparator {

        @Override
        public final int compare(Object o1, Object o2) {
            Region region1 = (Region) o1;
            Region region2 = (Region) o2;
            // String.compareTo orders by UTF-16 code units, not locale collation; a null district
            // throws.
            return region1.district.compareTo(region2.district);
        }
    }
}
