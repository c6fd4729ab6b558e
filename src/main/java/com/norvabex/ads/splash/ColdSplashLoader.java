/*
 * Builds the cold-start splash state from one of two sources: a brief pair from SplashUtils, or
 * the locally cached mixer response parsed into an AdResponse. The constructor records the pair's
 * code or ad type. It then decides from per-type prefs and the hot flag whether ads may be shown,
 * and either parses synchronously and marks the state non-local, or starts a named thread. The
 * started flag is shared by both paths, so parsing runs at most once per instance and later calls
 * return at once.
 */
package com.norvabex.ads.splash;

import android.text.TextUtils;
import android.util.Pair;

import allavio.AllaVioManager;
import com.iqiyi.evvolio.publish.face.IndexedRunnable;
import com.norvabex.ads.internal.common.AdSlotConfig;
import com.norvabex.ads.internal.common.Logger;
import ad.delivery.AdItem;
import ad.delivery.AdResponse;
import ad.delivery.AdSlot;
import ads.db.PrefsStore;
import cupid.splash.SplashUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/** Splash state for a cold start, backed by the local splash config. */
public final class ColdSplashLoader extends SplashState {
  /**
   * Set by the first parseLocalConfig call and also checked before the thread is created, so a
   * synchronous parse in the constructor suppresses the thread.
   */
  public final AtomicBoolean started = new AtomicBoolean(false);
  public final AdSlotConfig request;
  public final int slotType;
  public String token;
  public boolean local = true;
  public Thread parseThread;

  public ColdSplashLoader(AdSlotConfig request, int mcSlotType, boolean hot) {
    this.slotType = mcSlotType;
    this.request = request;
    Pair<Integer, String> boi = SplashUtils.getBriefAllaVio2();
    Logger.logLongDebug("ColdSplash boi:" + boi);

    // With no pair the local config is parsed right away, so the adnType tested below can come
    // from the first ad's orderItemType.
    if (boi == null) {
      parseLocalConfig();
    } else {
      // A first value of zero or less is kept as a state code and a positive one as an ad type;
      // the token is stored either way.
      if (boi.first <= 0) {
        stateCode = boi.first;
        token = boi.second;
      } else {
        adnType = boi.first;
        token = boi.second;
      }
    }

    // Type 1 needs pref fcop on a hot start or rrqs on a cold one to equal "1". Example: adnType 2
    // on a cold start has ads only when pref rrqx is "1". For types other than 1, a hot start
    // counts as having ads, and so do types 3 and 0.
    boolean hasAds = adnType == 1
        ? (hot ? "1".equals(PrefsStore.instance.getPrefString("fcop", "cupid_private"))
            : "1".equals(PrefsStore.instance.getPrefString("rrqs", "cupid_private")))
        : adnType == 2 ? (hot || "1".equals(PrefsStore.instance.getPrefString("rrqx", "cupid_private")))
        : adnType == 3 || adnType == 0 || hot;
    if (!hasAds) {
      // Without ads the state is marked non-local and parsed synchronously; if it was already
      // parsed, this call returns at once.
      local = false;
      parseLocalConfig();
      return;
    }

    // Parse the local splash config on a new thread.
    if (!started.get()) {
      parseThread =
          new Thread(new IndexedRunnable(this, 1), "splash_parse_local");
      parseThread.start();
    }
  }

  /** Parse local splash config. */
  public final void parseLocalConfig() {
    // Only the first caller on any thread proceeds. Even an early failure leaves the flag set, so
    // no retry happens.
    if (!started.compareAndSet(false, true)) {
      return;
    }
    placementId = AllaVioManager.instance.getMixerResponse();
    if (TextUtils.isEmpty(placementId)) {
      stateCode = -2;
      return;
    }
    try {
      // The request is locked while it is marked finished and the response is built from it.
      synchronized (request) {
        Logger.logLongDebug("ColdSplash sync local begin");
        request.finished = true;
        adnResult = new AdResponse(
            slotType, new JSONObject(placementId), request);
        Logger.logLongDebug("ColdSplash sync local end");
      }

      ArrayList<AdSlot> slots = adnResult.slots;
      if (slots == null || slots.size() == 0) {
        stateCode = -13;
        return;
      }

      AdSlot slot = slots.get(0);
      adsList = slot.ads;
      if (adsList == null || adsList.size() == 0) {
        adsList = null;
        // An empty ads list is normalised to null, and fallback is allowed only when the slot
        // carries a non-empty emptyAds.
        canFallback = slot.emptyAds != null && slot.emptyAds.size() > 0;
        stateCode = SplashUtils.getRejectCode(slot);
        return;
      }
      stateCode = 0;
      adnLoaded = slot.hasFirstAdFlag();
      adnStatus = slot.firstAdFlag;
      adnType = ((AdItem) adsList.get(0)).orderItemType;
    } catch (Exception e) {
      Logger.logThrowable("ColdSplash sync(): error", e);
      stateCode = -3;
    }
  }
}
