/*
 * A plain holder filled through its setters. ecpm and the packet value arrive as text and stay
 * null when absent; close defaults to false.
 */
package com.renrilin.stepaward.module.main.bean;

/** A double red packet offered on the main page. */
public class DoubleRedPackageBean {

    private boolean close;
    private String ecpm;
    private String redPacketValue;

    public boolean getClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getRedPacketValue() {
        return redPacketValue;
    }

    public void setRedPacketValue(String redPacketValue) {
        this.redPacketValue = redPacketValue;
    }
}
