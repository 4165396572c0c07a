// Stand-in for the Kuaishou ad SDK's extra reward types. The SDK can't be had here.
package com.kwad.sdk.api.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface KsExtraRewardType {
    int EXTRA_REWARD_TYPE_LIMITED_TIME = 1;
}
