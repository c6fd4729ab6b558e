/*
 * Implements every IAdListener callback with a neutral result so that a subclass overrides only
 * the callbacks it needs. Methods return null for the activity, views and page info, 0 for int
 * queries, false for boolean queries and events, and void callbacks do nothing. splitRatio is the
 * one exception and returns 1.0.
 */
package com.iqiyi.video.qyplayersdk.cupid.listener;

import android.app.Activity;
import android.view.View;

import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.AdContainerData;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidConstants;
import com.iqiyi.video.qyplayersdk.cupid.data.model.PreAD;
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;
import com.iqiyi.video.qyplayersdk.player.listener.IAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * IAdListener default adapter.
 * You can overwrite the function you want to
 */
public class AdDefaultListener implements IAdListener {
    @Override
    public Activity getActivity() {
        // Callers get no activity unless a subclass supplies one.
        return null;
    }

    @Override
    public int getAdShowPolicy() {
        return 0;
    }

    @Override
    public View getAnchorAdTopLayer() {
        return null;
    }

    @Override
    public HashMap<String, String> getPageInfoFormPortraitVideoByAd() {
        return null;
    }

    /**
     * Receives container data from the caller; the default ignores it, so nothing is filled in.
     */
    @Override
    public void getPortraitAdContainerData(AdContainerData adContainerData) {

    }

    @Override
    public int getSplitType() {
        return 0;
    }

    @Override
    public View getSplitWebviewAnchor() {
        return null;
    }

    @Override
    public boolean isFoldPlayer() {
        return false;
    }

    @Override
    public boolean isLandscapeForVertical() {
        return false;
    }

    @Override
    public boolean isNeedRequestPauseAds() {
        return false;
    }

    /**
     * The data source passed here is dropped by default; override this to keep a reference to it.
     */
    @Override
    public void onAdDataSourceReady(QYAdDataSource dataSource) {

    }

    @Override
    public void onAdMayBeBlocked(int policy) {

    }

    @Override
    public void onAdsCallback(int code, String msg) {

    }

    /**
     * Each boolean event callback here, including both UI event variants, returns false; override
     * one to report a different result for that event.
     */
    @Override
    public boolean onAdClicked(PlayerCupidAdParams params) {
        return false;
    }

    @Override
    public boolean onAdUIEvent(int uiEventType, PlayerCupidAdParams advert) {
        return false;
    }

    @Override
    public boolean onAdUIEventWithMapParams(int uiEventType, Map<String, Object> params) {
        return false;
    }

    @Override
    public void onIVGAdPlayEnd() {

    }

    @Override
    public void onIVGAdProgressChanged(String cupidVV, long playEndTime) {

    }

    @Override
    public void onIVGAdShow(String id) {

    }

    @Override
    public void onIVGAdVideoChanged(String ivgVideoPath) {

    }

    @Override
    public void onIVGAdVisibilityChanged(boolean visible) {

    }

    /**
     * Returns 0 whatever time is requested.
     */
    @Override
    public int onIVGSeekTo(int time) {
        return 0;
    }

    @Override
    public void onOutsiteAdPingbackEvent(CupidConstants.OutsideAdPingbackType type, int id) {

    }

    @Override
    public void onPauseAdAudioPlayEnd(boolean hasAd) {

    }

    @Override
    public void onPauseAdAudioPlayStart() {

    }

    @Override
    public void queryDownloadStatus(CupidAD<PreAD> ad) {

    }

    /**
     * Any listener that does not override this gets a ratio of 1.0.
     */
    @Override
    public double splitRatio() {
        return 1.0;
    }
}
