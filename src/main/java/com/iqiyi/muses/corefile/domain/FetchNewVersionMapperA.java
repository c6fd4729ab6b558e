/*
 * Function1 adapter that casts its argument to NetworkLibResource and returns what
 * LoadHighLevelModelUseCase$fetchNewVersion$1.selectModels gives for it; another type throws
 * ClassCastException.
 */
package com.iqiyi.muses.corefile.domain;

import com.iqiyi.muses.corefile.data.entity.NetworkLibResource;

import kotlin.jvm.functions.Function1;

public final class FetchNewVersionMapperA implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return LoadHighLevelModelUseCase$fetchNewVersion$1.selectModels((NetworkLibResource) obj);
    }
}
