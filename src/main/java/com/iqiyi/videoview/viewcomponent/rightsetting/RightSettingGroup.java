/*
 * Generic type bounded to setting items and view holders; it declares no members.
 */
package com.iqiyi.videoview.viewcomponent.rightsetting;

public final class RightSettingGroup<T extends RightSettingItem, N extends RightSettingViewHolder> {

}
