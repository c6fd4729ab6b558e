package com.iqiyi.reactnative;

import org.velreren.video.router.annotation.RouterMap;

/**
 * SingleTask模式的ReactNative 基础类
 */
@RouterMap(value = "iqiyi://router/mp/rn_single_base_new", registry = "114_9")
public class PGCSingleTaskNewReactActivity extends PGCBaseReactActivity {

}
