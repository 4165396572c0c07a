package com.xiang.yun.common.base.services;

/**
 * Stand-in for the ad SDK's scene service (the SDK is not available here); the app asks it for the
 * SDK's net mode through unnamed.ServiceLocator.
 */
public interface IModuleSceneAdService {

    /** 0 is the SDK's normal server, other values its test servers. */
    int getNetMode();
}
