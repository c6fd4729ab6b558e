package com.iqiyi.reactnative;

/**
 * RN基础页面 透明
 */
public class PGCBaseTranslucentActivity extends PGCBaseReactActivity {

}
