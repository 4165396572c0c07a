/*
 * Adds nothing, so the page is BaseFragment's class-name label.
 */
package com.renrilin.stepaward.module.mine;

import com.renrilin.stepaward.base.fragment.BaseFragment;

public class RainbowMineFragment extends BaseFragment {
}
