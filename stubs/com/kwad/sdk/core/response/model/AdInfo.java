// Stand-in for the Kuaishou ad SDK's ad info, held by each ad. The SDK can't be had here.
package com.kwad.sdk.core.response.model;

public class AdInfo {
}
