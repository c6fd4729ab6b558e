/*
 * Orders instances by OnLineInstance.compareTo and breaks version ties by fromSource difference,
 * lower first; an argument that is not an OnLineInstance throws ClassCastException.
 */
package org.velreren.video.module.plugincenter.exbean;

import java.util.Comparator;

//按版本排序，版本相同时按来源排序
public final class InstanceComparator implements Comparator {

    @Override
    public final int compare(Object obj1, Object obj2) {
        OnLineInstance instance1 = (OnLineInstance) obj1;
        OnLineInstance instance2 = (OnLineInstance) obj2;

        int ret = instance1.compareTo(instance2);
        if (ret == 0) {
            //等版本号
            ret = instance1.fromSource - instance2.fromSource;
        }
        return ret;
    }
}
