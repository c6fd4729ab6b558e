package org.velreren.basecard.v3.mix;

public final class R {
    private R() {}
}
