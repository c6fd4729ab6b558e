/*
 * Function1 adapter that casts its argument to NetworkLibModel and returns what
 * LoadHighLevelModelUseCase$fetchNewVersion$1.hasMd5 gives; another type throws
 * ClassCastException.
 */
package com.iqiyi.muses.corefile.domain;

import com.iqiyi.muses.corefile.data.entity.NetworkLibModel;

import kotlin.jvm.functions.Function1;

public final class FetchNewVersionModelMapperD implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return LoadHighLevelModelUseCase$fetchNewVersion$1.hasMd5((NetworkLibModel) obj);
    }
}
