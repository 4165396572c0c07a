package com.xiang.yun.common.base.common.account;

/**
 * Stand-in for the ad SDK's coin bean (the SDK is not available here), filled by fastjson
 * inside {@link UserInfoBean}.
 */
public class CoinBean {

    public int coin;
}
