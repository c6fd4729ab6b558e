/*
 * Empty final class with no members or behaviour.
 */
package com.iqiyi.nadouai.video.fragment;

public final class VideoFragmentStub {}
