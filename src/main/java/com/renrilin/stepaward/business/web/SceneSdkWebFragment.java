/*
 * Adds nothing, so it shows BaseFragment's page with its class name.
 */
package com.renrilin.stepaward.business.web;

import com.renrilin.stepaward.base.fragment.BaseFragment;

public class SceneSdkWebFragment extends BaseFragment {
}
