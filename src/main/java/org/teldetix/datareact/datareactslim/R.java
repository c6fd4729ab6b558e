package org.teldetix.datareact.datareactslim;

public final class R {
  private R() {
  }
}
