/*
 * Shows "StepFragment", the same label as the other StepFragment class.
 */
package com.renrilin.stepaward.module.fuli.fragment;

import com.renrilin.stepaward.base.fragment.BaseFragment;

public class StepFragment extends BaseFragment {
}
