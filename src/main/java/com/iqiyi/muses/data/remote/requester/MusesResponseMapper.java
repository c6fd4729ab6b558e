/*
 * Maps one argument by selector: 0 passes a MusesResponse to MusesRequester.mapResponse, and any
 * other selector turns an Integer into a string, e.g. 3 becomes skeleton_3.
 */
package com.iqiyi.muses.data.remote.requester;

import com.iqiyi.muses.data.entity.MusesResponse;

import kotlin.jvm.functions.Function1;

public final class MusesResponseMapper implements Function1 {
    public final int selector;

    public MusesResponseMapper(int i) {
        this.selector = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                return MusesRequester.mapResponse((MusesResponse) obj);
            default:
                return "skeleton_" + ((Integer) obj).intValue();
        }
    }
}
