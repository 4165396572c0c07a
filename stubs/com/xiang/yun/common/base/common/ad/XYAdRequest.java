// Stand-in for the ad SDK's request of one ad position. The SDK can't be had here (no repository serves it),
// so this plain stand-in carries the position id the app asks for.
package com.xiang.yun.common.base.common.ad;

public class XYAdRequest {

    private final String positionId;

    public XYAdRequest(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }
}
