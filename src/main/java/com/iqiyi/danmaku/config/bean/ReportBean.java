package com.iqiyi.danmaku.config.bean;

/**
 * A reason a danmaku can be reported for: the id sent as the report type and the name shown.
 */
public class ReportBean {

    private int id;
    private String strategyName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStrategyName() {
        return strategyName;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }
}
