package com.xiang.yun.common.base.common.account;

/**
 * Stand-in for the ad SDK's user info bean (the SDK is not available here): the fields the server
 * stand-in sends, filled by fastjson.
 */
public class UserInfoBean {

    public String userId;
    public String deviceId;
    public CoinBean userCoin;
}
