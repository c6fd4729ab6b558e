package org.teldetix.video.adapter;

public final class R {
  private R() {
  }
}
