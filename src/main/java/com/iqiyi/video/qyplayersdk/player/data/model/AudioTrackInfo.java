/*
 * Mutable container the player fills for the current video: a list of AudioTrack, the chosen
 * track, a vip user type array and two rights objects. Each setter replaces its value as a whole.
 */
package com.iqiyi.video.qyplayersdk.player.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio tracks of the current video, the one playing, the Dolby vip user types and the
 * audio rights that go with them.
 */
public class AudioTrackInfo {

    /**
     * Starts as an empty list, but setAllAudioTracks stores whatever it gets, null included, so
     * callers can't assume the list is non-null after a set.
     */
    private List<AudioTrack> allAudioTracks = new ArrayList<>();
    /**
     * May be null until it is set, and nothing checks that it is one of allAudioTracks.
     */
    private AudioTrack currentAudioTrack;
    private int[] vut;
    private AudioAuth audioAuth;
    private IQHimeroAudioAuth iqHimeroAudioAuth;

    public List<AudioTrack> getAllAudioTracks() {
        return allAudioTracks;
    }

    public void setAllAudioTracks(List<AudioTrack> allAudioTracks) {
        this.allAudioTracks = allAudioTracks;
    }

    public AudioTrack getCurrentAudioTrack() {
        return currentAudioTrack;
    }

    public void setCurrentAudioTrack(AudioTrack currentAudioTrack) {
        this.currentAudioTrack = currentAudioTrack;
    }

    public int[] getVut() {
        return vut;
    }

    public void setVut(int[] vut) {
        this.vut = vut;
    }

    public AudioAuth getAudioAuth() {
        return audioAuth;
    }

    public void setAudioAuth(AudioAuth audioAuth) {
        this.audioAuth = audioAuth;
    }

    public IQHimeroAudioAuth getIQHimeroAudioAuth() {
        return iqHimeroAudioAuth;
    }

    public void setIQHimeroAudioAuth(IQHimeroAudioAuth iqHimeroAudioAuth) {
        this.iqHimeroAudioAuth = iqHimeroAudioAuth;
    }

    @Override
    public String toString() {
        // Prints only the current and all tracks; vut and both rights objects are left out.
        return "AudioTrackInfo{current=" + currentAudioTrack + ", all=" + allAudioTracks + "}";
    }
}
