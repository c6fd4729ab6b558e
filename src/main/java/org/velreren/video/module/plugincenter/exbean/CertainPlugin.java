/*
 * Groups every known version of one plugin package as OnLineInstance objects in a synchronized
 * list that OrderedArrayList re-sorts on each add, lowest version first, so after an add the
 * highest version is the last element. The from factory builds a group from one JSON entry,
 * choosing the instance type by source and wrapping it in RelyOnInstance when it names
 * dependencies. The query methods scan the list from the end under the list's lock to pick the
 * installed, installable, downloadable or displayed instance, guided by each instance's state
 * level and reason. replaceOnlineInstance swaps an instance in place and detaches the old one.
 */
package org.velreren.video.module.plugincenter.exbean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velreren.baselib.utils.device.AbiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.velreren.video.module.plugincenter.exbean.state.BasePluginState;
import org.velreren.video.module.plugincenter.exbean.state.InstalledState;

/**
 * @Description: 维护着同一个插件不同版本插件集合
 */
public class CertainPlugin implements Serializable {
    /**
     * from maps these sources to fromSource 4 for network, 3 for sdcard and 2 for assets; at equal
     * versions InstanceComparator puts the lower value first, so assets sort before sdcard and
     * sdcard before network.
     */
    public static final String PLUGIN_SOURCE_NETWORK = "network";
    public static final String PLUGIN_SOURCE_SDCARD = "sdcard";
    public static final String PLUGIN_SOURCE_ASSETS = "assets";

    //按版本与来源排序的插件实例集合
    public final List<OnLineInstance> mCertainInstances = Collections.synchronizedList(new OrderedArrayList());
    //CertainPlugin 对应的插件包名
    private String packageName = null;
    //CertainPlugin 对应的插件需要64位还是32位
    private Boolean is64Bit = false;
    //CertainPlugin 对应的来源
    private Boolean isFromNetwork = true;
    /**
     * Every constructor clears this flag; only setCanBeReused raises it.
     */
    private boolean canBeReused;

    public CertainPlugin(@NonNull String packName) {
        packageName = packName;
        // The ABI choice comes from AbiUtils when the group is created, not from the JSON.
        is64Bit = AbiUtils.is64Bit();
        isFromNetwork = true;
        canBeReused = false;
    }


    public CertainPlugin(@NonNull String packName, Boolean isFromNet) {
        packageName = packName;
        is64Bit = AbiUtils.is64Bit();
        isFromNetwork = isFromNet;
        canBeReused = false;
    }

    public CertainPlugin(@NonNull CertainPlugin input) {
        packageName = input.getPackageName();
        is64Bit = input.getIs64Bit();
        isFromNetwork = true;
        canBeReused = false;
        // OrderedArrayList.addAll only delegates, so the copied instances are not re-sorted and
        // keep their certainPlugin pointing at the input group; isFromNetwork is set to true
        // whatever the input held.
        mCertainInstances.addAll(input.mCertainInstances);
    }

    public CertainPlugin(@NonNull CertainPlugin input, Boolean isFromNet) {
        packageName = input.getPackageName();
        is64Bit = input.getIs64Bit();
        isFromNetwork = isFromNet;
        canBeReused = false;
        mCertainInstances.addAll(input.mCertainInstances);
    }

    //尝试从jsonObject中解析出OnLineInstance对象并设置到对应实例中。
    //若来源未知，该实例仍会创建，但不包含任何OnLineInstance。
    public static CertainPlugin from(JSONObject jsonObject, String source) {
        // Returns null for a null object or a missing or empty pak_name. source must not be null,
        // because a switch on a null String throws NullPointerException.
        if (jsonObject == null) {
            return null;
        }
        String packName = jsonObject.optString("pak_name");
        if (TextUtils.isEmpty(packName)) {
            return null;
        }
        CertainPlugin certainPlugin = new CertainPlugin(packName);
        OnLineInstance onLineInstance = null;
        switch (source) {
            case CertainPlugin.PLUGIN_SOURCE_NETWORK:
                onLineInstance = new OnLineInstance(certainPlugin, jsonObject);
                onLineInstance.fromSource = 4;
                break;
            case CertainPlugin.PLUGIN_SOURCE_ASSETS:
                onLineInstance = new BuiltInInstance(certainPlugin, jsonObject);
                onLineInstance.fromSource = 2;
                break;
            case CertainPlugin.PLUGIN_SOURCE_SDCARD:
                onLineInstance = new SdcardInstance(certainPlugin, jsonObject);
                onLineInstance.fromSource = 3;
                break;
        }
        if (onLineInstance != null) {
            if (!TextUtils.isEmpty(onLineInstance.plugin_refs)) {
                //存在依赖插件时包装为 RelyOnInstance
                onLineInstance = new RelyOnInstance(certainPlugin, onLineInstance);
            }
            // add sorts the list and sets the instance's certainPlugin back-reference to this
            // group.
            certainPlugin.mCertainInstances.add(onLineInstance);
        }
        return certainPlugin;
    }

    //是否为内置插件实例(包括以内置插件为自身实例的依赖实例)
    private boolean isBuiltInInstance(OnLineInstance instance) {
        if (instance instanceof BuiltInInstance) {
            return true;
        }
        if (instance instanceof RelyOnInstance) {
            return ((RelyOnInstance) instance).mSelfInstance instanceof BuiltInInstance;
        }
        return false;
    }

    public Boolean getIs64Bit() {
        return is64Bit;
    }

    public Boolean isFromNetwork() {
        return isFromNetwork;
    }

    public boolean isCanBeReused() {
        return canBeReused;
    }

    public void setCanBeReused(boolean canBeReused) {
        this.canBeReused = canBeReused;
    }

    public String getPackageName() {
        // An empty name is filled lazily from the lowest-sorted instance and then cached.
        if (TextUtils.isEmpty(packageName) && mCertainInstances.size() > 0) {
            packageName = mCertainInstances.get(0).packageName;
        }
        return packageName;
    }

    public boolean isInstalled() {
        return getInstalledInstance() == null ? true : false;
    }

    //返回安装的实例中最高版本，没有安装的实例则返回null
    public OnLineInstance getInstalledInstance() {
        OnLineInstance result = null;
        // Iterating a synchronizedList needs its monitor held by hand; size and get alone would
        // not keep the scan consistent with concurrent adds.
        synchronized (mCertainInstances) {
            for (int i = mCertainInstances.size() - 1; i >= 0; i--) {
                result = mCertainInstances.get(i);
                if ((result.mPluginState instanceof InstalledState) && result.isSupportMinVersion()) {
                    return result;
                }
            }
            return null;
        }
    }

    //判断插件实例是否可安装
    private boolean isPluginCanBeInstalled(OnLineInstance onLineInstance) {
        // Built-in instances pass whatever their state; others must be in an install status and
        // accept installation for either the "manually install" or the "download completed"
        // reason.
        if (isBuiltInInstance(onLineInstance)) {
            return true;
        }
        if (!onLineInstance.mPluginState.isInstallStatus()) {
            return false;
        }

        if (onLineInstance.mPluginState.canInstall("manually install")
                || onLineInstance.mPluginState.canInstall("download completed")
        ) {
            return true;
        }
        return false;
    }

    //是否包含了内置插件实例
    public boolean containsBuildinInstance() {
        Iterator<OnLineInstance> iterator;

        synchronized (mCertainInstances) {
            // The iterator must be used inside this block, since a synchronizedList does not lock
            // its iterator.
            iterator = mCertainInstances.iterator();
            while (iterator.hasNext()) {
                if (isBuiltInInstance(iterator.next())) {
                    return true;
                }
            }
            return false;
        }
    }

    public enum InstanceType {
        installedRet, canInstallRet, highestVersion
    }

    /*
     * 有安装并且支持minversion 则返回安装插件,
     * 否则返回可安装的实例, 都没有则返回最高版本实例
     */
    public OnLineInstance getDisplayedInstance() {
        return getDisplayedInstance(InstanceType.installedRet);
    }

    public OnLineInstance getDisplayedInstanceNew() {
        return getDisplayedInstance(InstanceType.canInstallRet);
    }

    public OnLineInstance getDisplayedInstance(InstanceType instanceType) {
        OnLineInstance bestVersionInstance = getHighestVersionInstance();

        OnLineInstance curInstance = null;
        OnLineInstance canInstallInstance = null;
        // Instances are scanned only when the highest version's state level is below 7; otherwise
        // both candidates stay null and every type ends at the highest version. Scanning downward,
        // the first installed instance that supports the min version becomes curInstance, and the
        // first installable one not taken as curInstance becomes canInstallInstance.
        if (bestVersionInstance != null && bestVersionInstance.mPluginState.mStateLevel < 7) {
            synchronized (mCertainInstances) {
                for (int i = mCertainInstances.size() - 1; i >= 0; i--) {
                    OnLineInstance instance = mCertainInstances.get(i);
                    if (instance == null || !instance.isSupportMinVersion()) {
                        continue;
                    }
                    // Because of the else-if, an installed instance found after curInstance is
                    // still tested as installable.
                    if (curInstance == null && (instance.mPluginState instanceof InstalledState)) {
                        curInstance = instance;
                    } else if (canInstallInstance == null && isPluginCanBeInstalled(instance)) {
                        canInstallInstance = instance;
                    }
                }
            }
        }

        // The cases rely on fall-through: installedRet continues into canInstallRet when nothing
        // is installed, and both continue into highestVersion when no earlier rule returns.
        switch (instanceType) {
            case installedRet:
                if (curInstance != null) {
                    return curInstance;
                }
            case canInstallRet:
                if (curInstance != null && canInstallInstance == null) {
                    //表示没有可安装的, 所有逻辑为直接返回已安装 instance
                    return curInstance;
                }

                // Example: installed version 2 and installable version 3 give compareTo below
                // zero, so version 3 is returned; if the installable one is older, control falls
                // through to the highest version.
                if (curInstance != null && curInstance.compareTo(canInstallInstance) < 0) {
                    //表示可安装的版本比已安装的要高, 此时应该将实例返回, 用于安装插件
                    return canInstallInstance;
                }

                if (curInstance == null && canInstallInstance != null) {
                    //表示没已安装版本，此时应该将实例返回,用于安装插件
                    return canInstallInstance;
                }
            case highestVersion:
                if (bestVersionInstance != null) {
                    return bestVersionInstance;
                } else {
                    return null;
                }
        }
        return null;
    }

    //直接返回最新的可用实例，无论是否可以下载，也不管其它状态（不判断成功失败，不校验是否替换）
    public OnLineInstance getHighestVersionInstance() {
        // The list is sorted ascending on each add, so the last element is the highest version.
        synchronized (mCertainInstances) {
            if (mCertainInstances.isEmpty()) {
                return null;
            } else {
                return mCertainInstances.get(mCertainInstances.size() - 1);
            }
        }
    }

    public int getSize() {
        return mCertainInstances.size();
    }

    //最高版本实例可下载时返回该实例，否则返回null
    public OnLineInstance getNeedToDownloadInstance(String priReason) {
        OnLineInstance bestVersionInstance = getHighestVersionInstance();
        // Built-in instances are never downloaded; others need a state that allows download for
        // priReason and must support the min version.
        if (bestVersionInstance == null || bestVersionInstance instanceof BuiltInInstance) {
            return null;
        } else if (bestVersionInstance.mPluginState != null
                && bestVersionInstance.mPluginState.canDownload(priReason)
                && bestVersionInstance.isSupportMinVersion()
        ) {
            return bestVersionInstance;
        } else {
            return null;
        }
    }

    //返回可安装的插件实例: 优先 sdcard 实例，否则为可安装的最高版本实例
    public OnLineInstance getNeedToInstallInstance(String priReason) {
        OnLineInstance bestRet = null;
        // Nothing is searched unless the highest version passes canInstall, whatever the lower
        // versions' states.
        if (canInstall()) {
            synchronized (mCertainInstances) {
                for (int i = mCertainInstances.size() - 1; i >= 0; i--) {
                    OnLineInstance instance = mCertainInstances.get(i);
                    if (!instance.mPluginState.canInstall(priReason)) {
                        // A built-in instance at state level 10 with reason "uninstall by abi
                        // changed" stays a candidate even though its state refuses installation.
                        if (!(instance instanceof BuiltInInstance
                                && instance.mPluginState.mStateLevel == 10
                                && TextUtils.equals(instance.mPluginState.mStateReason, "uninstall by abi changed"))) {
                            continue;
                        }
                    }
                    if (instance.isSupportMinVersion()) {
                        // The first eligible sdcard instance wins even over a higher eligible one:
                        // with version 2 from network and version 1 from sdcard, both eligible,
                        // version 1 is returned.
                        if (instance instanceof SdcardInstance) {
                            bestRet = instance;
                            break;
                        } else {
                            if (bestRet == null) {
                                bestRet = instance;
                            }
                        }
                    }
                }
            }
        }
        return bestRet;
    }

    public String getSupportMinVersion() {
        OnLineInstance instance = getHighestVersionInstance();
        // Empty string when the group has no instances.
        return instance == null ? "" : instance.support_min_version;
    }

    public void replaceOnlineInstance(OnLineInstance source, OnLineInstance target) {
        synchronized (mCertainInstances) {
            // indexOf matches by equals; a source not in the list leaves the list unchanged.
            int index = mCertainInstances.indexOf(source);
            if (index >= 0) {
                // set does not re-sort, so the target takes exactly the source's position in the
                // list.
                OnLineInstance old = mCertainInstances.set(index, target);
                if (old != null) {
                    old.unRegisterPluginObserver();
                    if (old instanceof RelyOnInstance) {
                        //主动清除
                        ((RelyOnInstance) old).unRegisterSelf();
                    }
                }
            }
        }
    }

    private boolean canInstall() {
        //当Certain实例对应的最高版本OnlineInstance可安装，则允许进入循环搜索
        boolean canInstall = false;
        OnLineInstance bestVersionInstance = getHighestVersionInstance();
        if (bestVersionInstance != null && bestVersionInstance.mPluginState != null) {
            int stateLevel = bestVersionInstance.mPluginState.mStateLevel;
            // Levels 0 to 6 allow the search; level 10 does so only for a built-in instance whose
            // reason is "uninstall by abi changed". Any other level, a null state or an empty
            // group gives false.
            canInstall = (stateLevel == 0) || (stateLevel == 1) || (stateLevel == 2) || (stateLevel == 3) || (stateLevel == 4) ||
                    (stateLevel == 5) || (stateLevel == 6) || (bestVersionInstance instanceof BuiltInInstance
                    && (stateLevel == 10 && TextUtils.equals(bestVersionInstance.mPluginState.mStateReason,
                    "uninstall by abi changed")));
        }
        return canInstall;
    }

    @Override
    public String toString() {
        return "CertainPlugin{" + "mCertainInstances=" + mCertainInstances + '}';
    }

    /**
     * An inner, non-static class so add and set can point each instance back to the enclosing
     * CertainPlugin.
     */
    public class OrderedArrayList extends ArrayList<OnLineInstance> {
        @Override
        public boolean addAll(Collection<? extends OnLineInstance> c) {
            return super.addAll(c);
        }

        @Override
        public boolean add(OnLineInstance instance) {
            boolean result = super.add(instance);
            instance.certainPlugin = CertainPlugin.this;
            // The whole list is re-sorted with InstanceComparator on every add, so inserting n
            // instances one by one costs n sorts.
            Collections.sort(this, new InstanceComparator());
            return result;
        }

        @Override
        public OnLineInstance set(int index, OnLineInstance element) {
            OnLineInstance result = super.set(index, element);
            // Only the new element's back-reference is set; the replaced one keeps pointing at
            // this group.
            element.certainPlugin = CertainPlugin.this;
            return result;
        }
    }
}
