/*
 * Filled by fastjson in AbTestApi.requestMyViewPopUps. Keys missing from the reply leave popUps
 * false and num 0.
 */
package com.renrilin.stepaward.business.net.bean.abtest;

/** The server's A/B config of the "mine" page pop-ups: whether they show, and how many. */
public class ABTestMyViewPopUpsInfo {

    private boolean popUps;
    private int num;

    public boolean isPopUps() {
        return popUps;
    }

    public void setPopUps(boolean popUps) {
        this.popUps = popUps;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
