package app.player;

import android.os.Message;

import java.util.function.Predicate;

/**
 * 消息 what 字段判定谓词
 *
 * 实现 Predicate 接口，判定传入的消息对象的 what 字段是否等于构造时指定的目标值，用于条件过滤。
 */
public final class WhatPredicate implements Predicate {

    /** 目标 what 值 */
    public final int what;

    /**
     * 构造消息类型判定谓词。
     *
     * @param what 目标消息类型值
     */
    public WhatPredicate(int what) {this.what = what;}

    /**
     * test casts to Message. Any other object throws ClassCastException, and null throws
     * NullPointerException.
     */
    @Override
    public final boolean test(Object obj) {return ((Message) obj).what == this.what;}
}
