/*
 * Decides VIP picture-quality, Dolby and audio benefits from a video's user-type arrays and the
 * current passport string. The rate and Dolby checks build a VipRateSource and hand it to
 * DownloadAuthUtils. The try-see variant instead applies its own source and content-type rules and
 * uses DownloadAuthUtils only for its log line. The audio checks go through getAudioBenefit, which
 * returns an AudioBenefit with either canUseAudio or isOnTrialListening set.
 */
package com.iqiyi.videoview.util;

import com.iqiyi.video.qyplayersdk.player.data.model.AudioAuth;

import app.theme.DownloadAuthUtils;
import model.benefit.AudioBenefit;
import debug.DebugLog;
import app.download3.CtccLoginTraceLogger;
import playback.PlaybackGate;
import vip.rate.VipRateSource;

import java.util.Arrays;

/**
 * 用于获取会员权益
 */
public class PlayerMemberBenefitTool {
    private static final String TAG = "MemberBenefit";
    /**
     * authInfo decides only when PlaybackGate.mismatchesCodes is false for userTypes: 0 grants
     * audio and 2 grants trial listening. Any other authInfo, or a mismatch, falls through to the
     * vip check, where a matching vipUserTypes code grants audio and otherwise trial listening
     * applies. Each path sets one of the two flags to true.
     */
    private static AudioBenefit getAudioBenefit(int authInfo, int[] userTypes, int[] vipUserTypes){
        DebugLog.debugFormat(TAG, "generateVipAudioBenefit source = ",
                "VipAudioSource{a=" + authInfo + ", ut=" + Arrays.toString(userTypes) + ", vut=" + Arrays.toString(vipUserTypes) + "}");
        CtccLoginTraceLogger.getPassportBoolean();
        String passportString = CtccLoginTraceLogger.getPassportString();

        AudioBenefit audioBenefit;
        if (!PlaybackGate.mismatchesCodes(passportString, userTypes)) {
            if (authInfo == 0) {
                AudioBenefit.AudioBenefitBuilder builder = new AudioBenefit.AudioBenefitBuilder();
                builder.canUseAudio = true;
                audioBenefit = new AudioBenefit(builder);
                DebugLog.debugFormat(TAG, "generateVipAudioBenefit result = ", audioBenefit.toString());
                return audioBenefit;
            }
            if (authInfo == 2) {
                AudioBenefit.AudioBenefitBuilder builder = new AudioBenefit.AudioBenefitBuilder();
                builder.isOnTrialListening = true;
                audioBenefit = new AudioBenefit(builder);
                DebugLog.debugFormat(TAG, "generateVipAudioBenefit result = ", audioBenefit.toString());
                return audioBenefit;
            }
        }
        if (PlaybackGate.containsAnyCode(passportString, vipUserTypes)) {
            AudioBenefit.AudioBenefitBuilder builder = new AudioBenefit.AudioBenefitBuilder();
            builder.canUseAudio = true;
            audioBenefit = new AudioBenefit(builder);
        } else {
            AudioBenefit.AudioBenefitBuilder builder = new AudioBenefit.AudioBenefitBuilder();
            builder.isOnTrialListening = true;
            audioBenefit = new AudioBenefit(builder);
        }
        DebugLog.debugFormat(TAG, "generateVipAudioBenefit result = ", audioBenefit.toString());
        return audioBenefit;
    }

    /**
     * 此方法用于判断是否有杜比vip权益
     * @return 是否有杜比权益
     */
    public static boolean hasDolbyBenefit(int[] vut){
        VipRateSource.Builder builder = new VipRateSource.Builder();
        // Only the vip user types come from the caller; source 0 and null user types are fixed.
        builder.source = 0;
        builder.userTypes = null;
        builder.vipUserTypes = vut;
        return DownloadAuthUtils.generateVipRateBenefit(new VipRateSource(builder)).canUseDolby;
    }

    /**
     * 此方法用于判断是否有vip画质码率权益
     * @param contentType 课程类型为1
     * @param source 视频来源
     * @param trySeeTime 试看时长
     * @param position 播放进度
     */
    public static boolean hasVipRateBenefitIncludingTrySee(int contentType, int source, int[] ut, int[] vut, int trySeeTime, long position) {
        VipRateSource.Builder builder = new VipRateSource.Builder();
        builder.contentType = contentType;
        builder.source = source;
        builder.userTypes = ut;
        builder.vipUserTypes = vut;
        builder.trySeeTime = trySeeTime;
        builder.currentPosition = position;
        VipRateSource vipRateSource = new VipRateSource(builder);
        DebugLog.debugFormat(TAG, "generateVipRateBenefit source = ", vipRateSource.toString());
        CtccLoginTraceLogger.getPassportBoolean();
        String passportString = CtccLoginTraceLogger.getPassportString();
        boolean canUseVipRate;
        int currentSource = vipRateSource.source;
        // Sources 0, -1 and 3 always qualify, and source 2 qualifies only while the position in
        // whole seconds is below trySeeTime. With trySeeTime 120, a position of 90500 ms gives 90
        // and passes, and 120000 ms gives 120 and fails.
        if ((currentSource == 2 && vipRateSource.currentPosition / 1000L < vipRateSource.trySeeTime) || currentSource == 0 || currentSource == -1 || currentSource == 3) {
            canUseVipRate = true;
        } else {
            canUseVipRate = false;
        }
        int currentContentType = vipRateSource.contentType;
        // Content type 1 replaces the source result with the passport boolean. Content type 0
        // replaces it only when mismatchesCodes is true for the user types, using whether any vip
        // user type matches. Other content types keep the source result.
        if (currentContentType == 1) {
            canUseVipRate = CtccLoginTraceLogger.getPassportBoolean();
        } else if (currentContentType == 0 && PlaybackGate.mismatchesCodes(passportString, vipRateSource.userTypes)) {
            canUseVipRate = PlaybackGate.containsAnyCode(passportString, vipRateSource.vipUserTypes);
        }
        // generateVipRateBenefit is evaluated here only to log canUseDolby; it does not affect the
        // returned value.
        DebugLog.debugFormat(TAG, "generateVipRateBenefit result = ",
                "VideoBenefit{canUseVipRate=" + canUseVipRate + ", canUseDolby=" + DownloadAuthUtils.generateVipRateBenefit(vipRateSource).canUseDolby + ", canUseAudio=false}");
        return canUseVipRate;
    }

    /**
     * 此方法用于判断是否有vip画质的权益
     * @param contentType 课程类型为1
     * @param source 视频来源
     */
    public static boolean hasVipRateBenefit(int contentType, int source, int[] ut, int[] vut) {
        VipRateSource.Builder builder = new VipRateSource.Builder();
        builder.contentType = contentType;
        builder.source = source;
        builder.userTypes = ut;
        builder.vipUserTypes = vut;
        // Unlike the try-see variant, trySeeTime and currentPosition keep the builder defaults and
        // the decision comes entirely from DownloadAuthUtils.
        return DownloadAuthUtils.generateVipRateBenefit(new VipRateSource(builder)).canUseVipRate;
    }

    public static boolean hasTrialListeningBenefit(AudioAuth audioAuth){
        boolean hasBenefit = false;
        // A null AudioAuth means no trial listening.
        if(audioAuth != null) {
            AudioBenefit audioBenefit = getAudioBenefit(audioAuth.getAuthInfo(), audioAuth.getUts(), audioAuth.getVuts());
            if(audioBenefit != null){
                hasBenefit = audioBenefit.isOnTrialListening;
            }
        }
        return hasBenefit;

    }
    public static boolean hasVipAudioBenefit(AudioAuth audioAuth){
        // Starts as true, so a null AudioAuth grants audio, the opposite default from
        // hasTrialListeningBenefit.
        boolean hasBenefit = true;
        if(audioAuth != null) {
            AudioBenefit audioBenefit = getAudioBenefit(audioAuth.getAuthInfo(), audioAuth.getUts(), audioAuth.getVuts());
            if(audioBenefit != null){
                hasBenefit = audioBenefit.canUseAudio;
            }
        }
        return hasBenefit;
    }

}
