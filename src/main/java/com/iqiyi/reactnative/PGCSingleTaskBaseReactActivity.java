package com.iqiyi.reactnative;

/**
 * SingleTask类型的反应基类
 */
public class PGCSingleTaskBaseReactActivity extends PGCBaseReactActivity {

}
