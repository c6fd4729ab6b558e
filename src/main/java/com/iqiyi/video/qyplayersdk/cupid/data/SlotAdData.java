package com.iqiyi.video.qyplayersdk.cupid.data;

/**
 * The ad data of one ad slot, kept by AdPresenter per slot type (4: the roll slot). The tree
 * reads none of its fields: the presenters only test whether any slot has data.
 */
public final class SlotAdData {
}
