// Stand-in for ARouter's SerializationService (com.alibaba:arouter-api, not runnable here: see ARouter).
package com.alibaba.android.arouter.facade.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Declares none of the library's conversion methods.
 */
public interface SerializationService extends IProvider {
}
