/*
 * Function1 whose behaviour is chosen by classId. Case 0 takes an ItemDetail and returns whether a
 * file exists at its url. Any other classId passes a Character to InstantKt.d and returns that
 * result.
 */
package com.iqiyi.sns.publisher.impl.view.materiallib;

import com.iqiyi.sns.publisher.api.data.response.MaterialLibResponseData;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.time.InstantKt;

public final class ExistenceChecker implements Function1 {
    public final int classId;

    public ExistenceChecker(int i) {
        this.classId = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                MaterialLibResponseData.ItemDetail itemDetail = (MaterialLibResponseData.ItemDetail) obj;
                String str2 = itemDetail.url;
                // A null url becomes an empty path, so new File never receives null.
                if (str2 == null) {
                    str2 = "";
                }
                return new File(str2).exists();
            default:
                return InstantKt.d((Character) obj);
        }
    }
}
