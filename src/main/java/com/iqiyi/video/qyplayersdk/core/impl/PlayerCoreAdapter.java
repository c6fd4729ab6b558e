/*
 * Gives the controller methods do-nothing bodies so a concrete player core overrides only what it
 * supports. It leaves release and the surface calls setSurface, updateSurface, releaseSurface and
 * isValidAddSurface abstract. The defaults follow a fixed pattern: void methods do nothing,
 * boolean queries return false and numeric getters return 0. Object getters return null, an empty
 * string, an empty list or a fresh placeholder object, so callers must tolerate each of these on a
 * core that does not override them.
 */
package com.iqiyi.video.qyplayersdk.core.impl;

import android.view.Surface;

import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import player.audio.PlayerConfig;
import player.audio.PlayerParams;
import player.callback3.ZoomablePlayerController;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.MovieJsonEntity;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.TitleTailInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.VideoWaterMarkInfo;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.teldetix.video.mode.PlayerRate;
import org.json.JSONArray;

/**
 * Adapter with default implementations of the player core methods.
 */
public abstract class PlayerCoreAdapter implements ZoomablePlayerController {

    /**
     * @param userinfo MctoPlayerUserInfo
     */
    @Override
    public void prepare(PlayerConfig config, MctoPlayerUserInfo userinfo){

    }

    public void start(){

    }

    /**
     * Subclasses must implement release and the three surface calls below; every other method
     * has a no-op or fixed default.
     */
    public abstract void release();

    /**
     * Takes the pixel format and dimensions along with the surface; updateSurface later passes
     * only new dimensions, while releaseSurface and isValidAddSurface let callers drop and query
     * the binding.
     */
    public abstract void setSurface(Surface surface, int format, int width, int height);

    public abstract void updateSurface(Surface holder, int width, int height);

    public abstract void releaseSurface();

    /** Whether a surface is bound to the core. */
    public abstract boolean isValidAddSurface();

    public void attachMovie(){

    };

    public void onActivityResume(){

    }

    public void onActivityPause(){

    }

    public void changeVideoMtu(boolean v){

    }

    public void sendCommand(int type, String param){

    }

    public void setKeepLastFrame(int keep){

    }

    public void startPlay(PlayerParams playerParams){

    }

    public void setVolume(float v){

    }

    public void setAudioTrackMode(int audioTrackType, int audioTrackLanguageId, int audioPan, int soundMode, boolean paningType, int gainValue){

    }

    public void enableFilter(boolean denoise, boolean decodeImage){

    }

    public void doPlayStartAction(){

    }

    /**
     * Returns false, so callers that gate ratio changes on this treat them as unsupported unless a
     * subclass overrides it; resetVideoRatio is likewise a no-op.
     */
    public boolean canSetVideoRatio(){
        return false;
    }

    public void resetVideoRatio(){

    };

    /**
     * Returns null for any difference and range, so callers must null-check before selecting or
     * adjusting a track.
     */
    public AudioTrack findAudioTrack(int difference, int range){
        return null;
    }

    public void stop(){

    };

    public void adjustAudioTrackVolume(){

    };

    public void selectAudioTrack(AudioTrack audioTrack){

    };

    public void setPlayerControlConfig(QYPlayerControlConfig config){

    }

    public void selectStream(PlayerRate rate){

    }

    public void resetAudioTrackMode(){

    }

    public void selectSubtitle(Subtitle subtitle){

    }

    public void setDtsMode(int dtsMode){

    }

    public void onSurfaceDestroyed(){

    }

    public void onSurfaceReleased(){

    }

    public int getCurrentCodeRate(){
        return 0;
    }

    public List<PlayerRate> getAvailableRates(){
        // Returns the shared immutable empty list, raw-typed, so adding to the result throws
        // UnsupportedOperationException; getSupportedRates does the same, while getRateList hands
        // out a new mutable ArrayList on each call.
        return Collections.EMPTY_LIST;
    }

    public AudioTrackInfo getAudioTrackInfo(){
        return null;
    }

    public AudioTrack getCurrentAudioTrack(){
        return null;
    }

    public MctoPlayerVideostream getVideoStream(){
        return null;
    }

    public long getAdCurrentPlayTime(){
        return 0;
    }

    public List<PlayerRate> getRateList(){
        return new ArrayList<>();
    }

    /**
     * Empty string rather than null, matching invokeCommand, getConfigValue and getMovieJson,
     * whereas getTitleTailJson, getMultiViewUrl and getAdStateInfo return null.
     */
    public String getCoreVersion(){
        return "";
    }

    public MovieJsonEntity getMovieJsonEntity(){
        return null;
    };

    public String getAdStateInfo(){
        return null;
    }

    public JSONArray getJsonArray(){
        return null;
    }

    public List<PlayerRate> getSupportedRates(){
        return Collections.EMPTY_LIST;
    }

    public SubtitleInfo getSubtitleInfo(){
        return null;
    }

    public TitleTailInfo getTitleTailInfo(){
        // Builds a new non-null TitleTailInfo from two null arguments and two false flags on every
        // call, so callers can read it without a null check.
        return new TitleTailInfo(null, null, false, false);
    }

    public String getJsonFromZip(){
        return null;
    }

    public QYVideoInfo getVideoInfo(){
        return null;
    }

    public VideoWaterMarkInfo getWaterMarkInfo(){
        // Also returns a fresh object instead of null, unlike most getters here.
        return new VideoWaterMarkInfo();
    }

    public Object getCurrentPlayingVideoCmd(){
        return null;
    }

    /**
     * No-argument overload; prepare(PlayerConfig, MctoPlayerUserInfo) above is a separate no-op,
     * so a subclass must override whichever one its callers use.
     */
    public void prepare(){

    }

    public String invokeCommand(int type, String param){
        return "";
    }

    /**
     * Returns an empty string like invokeCommand; both ignore type and param.
     */
    public String invokeExtendedCommand(int type, String param){
        return "";
    }

    /**
     * @return default false, 由子类实现
     */
    public boolean isMaskRemovable(){
        return false;
    }

    /**
     * @return default false, 由子类实现
     */
    public boolean isBitStreamBooted(){
        return false;
    }

    /**
     * @return default false, 由子类实现
     */
    public boolean isPlaying(){
        return false;
    }

    /**
     * Like isPlaying, reports false until overridden, so state checks in callers treat a bare
     * adapter as never ready.
     */
    public boolean isPrepared(){
        return false;
    }


    /**
     * @return default false, 由子类实现
     */
    public boolean isStartAd(){
        return false;
    }

    public boolean isDefinitionReset(){
        return false;
    }

    public void updateUserInfo(MctoPlayerUserInfo userInfo){

    }

    public void setSpeed(int speed){

    }

    public void setViewSize(int height, int width){

    }

    public void setMute(int muteType){

    }

    public void setMuteMode(int muteMode){

    }

    /**
     * Overloads setVolume(float); the two-channel form is a separate no-op, and overriding one
     * does not cover the other.
     */
    public void setVolume(int leftVolume, int rightVolume){

    }

    public void setSurfaceFrameRate(float frameRate){

    }

    public void setWindowLayout(int width, int height, int layoutType, int scaleType, boolean fitToParent, int layoutFlags){

    }

    public void setDisplayFlags(boolean skipTitle, boolean skipTail){

    }

    public void setLiveMessage(int type, String message){

    }

    public void setLooping(boolean loop){

    }

    public void setNextMovie(PlayerParams nextParams){

    }

    public void cancelSetNextMovie(){

    }

    /**
     * Returns false regardless of setNextMovie, which is itself a no-op here.
     */
    public boolean startNextMovie(){
        return false;
    }

    public void changeVideoSpeed(int speed){

    }

    public void capturePicture(){

    }

    public void clearWindow(){

    }

    public void onPrepared(){

    }

    public void onStart(){

    }

    public void onPause(){

    }

    public void onComplete(){

    }

    public void onRestart(){

    }

    public void onSeekComplete(){

    }

    public void clearCache(){

    }

    public void resetState(){

    }

    public void reset2(){

    }

    public String getConfigValue(int type, String param){
        return "";
    }

    public String invokeQYPlayerAdCommand(int type, String param){
        return "";
    }

    public String getMovieJson(){
        return "";
    }

    public String getTitleTailJson(){
        return null;
    }

    public String getMultiViewUrl(){
        return null;
    }

    public JSONArray getOnlyYouJson(){
        return null;
    }

    public Object getExtraObject(){
        return null;
    }

    /**
     * Zero is the default for both the server time and the ad play time, so callers cannot tell an
     * unset value from a real zero.
     */
    public long getEPGServerTime(){
        return 0;
    }

    public int getCurrentPosition2(){
        return 0;
    }

    public boolean isPlayingAd(){
        return false;
    }

    public boolean isHdcpLimit(){
        return false;
    }

    public boolean isSupportAudioMode(){
        return false;
    }

    public boolean isVrsSupportAudioMode(){
        return false;
    }

    public boolean isSeeking(){
        return false;
    }

    /**
     * Last of the boolean queries, each of which reports false until a subclass overrides it.
     */
    public boolean hasActiveTarget(){
        return false;
    }

}
