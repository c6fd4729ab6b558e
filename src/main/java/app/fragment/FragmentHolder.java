/*
 * Pairs a Fragment with its position, title string resource id and a background colour that may be
 * null.
 */
package app.fragment;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 提供Fragment及其展示信息的接口
 */
public interface FragmentHolder {
    int getPosition();

    Fragment getFragment();

    @Nullable
    Integer backgroundColor();

    int getTitleResId();
}
