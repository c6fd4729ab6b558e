package org.teldetix.paopao.gif;

public final class R {
  private R() {
  }
}
