/*
 * ARouter provider contract that modules use to fetch the main screen tabs.
 */
package unnamed

import com.renrilin.stepaward.base.bean.MainTabBean
import com.alibaba.android.arouter.facade.template.IProvider

interface MainTabService : IProvider {
    /**
     * 主页tab (title,icons,...)
     */
    fun getMainTabs(): List<MainTabBean>
}
