package com.renrilin.stepaward.business.net.bean.guide;

/** The server's answer to the guide reward request; the main page reads nothing of it. */
public class GuideRewardInfo {
}
