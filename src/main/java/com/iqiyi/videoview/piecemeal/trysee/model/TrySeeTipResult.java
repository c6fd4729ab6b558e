/*
 * Serializable trial-viewing tip: a list of text items, sports-content and VIP-unlock flags, and
 * an integer test result.
 */
package com.iqiyi.videoview.piecemeal.trysee.model;

import app.text.TextHolder;

import java.io.Serializable;
import java.util.List;

/**
 * 试看提示信息
 */
public class TrySeeTipResult implements Serializable {

    public List<TextHolder> tips;

    // 是否是体育内容
    public boolean sportContent;

    public int abTestResult7337;

    // 是否已vip解锁
    public boolean isVipUnLock;
}
