/*
 * Provides the main screen's four tab definitions as an ARouter provider reachable by route path.
 * getMainTabs builds one MainTabBean per index from 0 to 3. Each bean pairs its index with the
 * title and the selected and unselected icons at the same position in the three parallel arrays.
 * Every tab gets type 2, id -1, setAroundStyle(0), no red point and empty icon strings, with its
 * text colour, title and url coming from StringDecoder. init does nothing.
 */
package unnamed

import android.content.Context
import com.renrilin.stepaward.base.bean.MainTabBean
import com.alibaba.android.arouter.facade.annotation.Route
import com.attainextens.docile.R

/**
 * Callers obtain this class through ARouter by this path, typed as MainTabService, rather than by
 * constructing it.
 */
@Route(path = "/local/IModuleLocalService")
class MainTabProvider : MainTabService {

    /**
     * These three arrays are parallel and indexed by tab position. getMainTabs reads indices 0 to
     * 3, so each array needs at least four entries.
     */
    private val titles: Array<String> = arrayOf(
        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode("")
    )
    private val selectedIcons: IntArray = intArrayOf(
        R.mipmap.ic_1_sel,
        R.mipmap.ic_2_sel,
        R.mipmap.ic_3_sel,
        R.mipmap.ic_4_sel
    )
    private val unselectedIcons: IntArray = intArrayOf(
        R.mipmap.ic_1_unsel,
        R.mipmap.ic_2_unsel,
        R.mipmap.ic_3_unsel,
        R.mipmap.ic_4_unsel
    )

    /**
     * The four branches set identical fields and differ only in i. Tab i therefore takes
     * titles[i], selectedIcons[i] and unselectedIcons[i]; tab 2, for example, gets
     * R.mipmap.ic_3_sel and R.mipmap.ic_3_unsel. A fresh list is built on every call.
     */
    override fun getMainTabs(): List<MainTabBean> {
        return arrayListOf<MainTabBean>().apply {
            for (i in 0 until 4) {
                if (i == 0) {
                    add(MainTabBean().apply {
                        setIndex(i)
                        setType(2)
                        setIconSelInt(selectedIcons[i])
                        setIconUnSelInt(unselectedIcons[i])
                        setIconSelected("")
                        setTextColor(StringDecoder.decode(""))
                        setAroundStyle(0)
                        setShowRedPoint(false)
                        setIconUnSelect("")
                        setTitle(titles[i])
                        setUrl(StringDecoder.decode(""))
                        setId(-1)
                    })
                } else if (i == 1) {
                    add(MainTabBean().apply {
                        setIndex(i)
                        setType(2)
                        setIconSelInt(selectedIcons[i])
                        setIconUnSelInt(unselectedIcons[i])
                        setIconSelected("")
                        setTextColor(StringDecoder.decode(""))
                        setAroundStyle(0)
                        setShowRedPoint(false)
                        setIconUnSelect("")
                        setTitle(titles[i])
                        setUrl(StringDecoder.decode(""))
                        setId(-1)
                    })
                } else if (i == 2) {
                    add(MainTabBean().apply {
                        setIndex(i)
                        setType(2)
                        setIconSelInt(selectedIcons[i])
                        setIconUnSelInt(unselectedIcons[i])
                        setIconSelected("")
                        setTextColor(StringDecoder.decode(""))
                        setAroundStyle(0)
                        setShowRedPoint(false)
                        setIconUnSelect("")
                        setTitle(titles[i])
                        setUrl(StringDecoder.decode(""))
                        setId(-1)
                    })
                } else if (i == 3) {
                    add(MainTabBean().apply {
                        setIndex(i)
                        setType(2)
                        setIconSelInt(selectedIcons[i])
                        setIconUnSelInt(unselectedIcons[i])
                        setIconSelected("")
                        setTextColor(StringDecoder.decode(""))
                        setAroundStyle(0)
                        setShowRedPoint(false)
                        setIconUnSelect("")
                        setTitle(titles[i])
                        setUrl(StringDecoder.decode(""))
                        setId(-1)
                    })
                }
            }
        }
    }

    /**
     * ARouter calls this when it creates the provider; the tab data needs no Context.
     */
    override fun init(context: Context?) {
    }
}
