/*
 * Handles the response to a plaque config request by storing each entry's function type under a
 * key picked by its module type. On success, handleConfigs first restores defaults through
 * PlaqueManager.reportEvents. It then passes each recognised entry's functionType to
 * FunctionReporter.reportDynamicEvent. Module types not listed in the when are ignored, and type
 * 49 additionally triggers ConfigRefresher.refresh. onComplete runs after either outcome, so the
 * caller's continuation does not depend on whether the request succeeded.
 */
package unnamed

import com.renrilin.stepaward.business.net.bean.account.PlaqueConfig
import com.blizzard.tool.network.response.IResponse

/** Stores the function type of each received plaque config, then runs [onComplete]. */
class PlaqueConfigCallback(private val onComplete: () -> Unit) : IResponse<List<PlaqueConfig>> {

    /**
     * A null list still resets the defaults and still calls onComplete.
     */
    override fun onSuccess(data: List<PlaqueConfig>?) {
        handleConfigs(data)
    }

    /**
     * 处理 plaque 配置数据
     */
    fun handleConfigs(configs: List<PlaqueConfig>?) {
        // Reset the stored values before applying the new configs
        PlaqueManager.reportEvents()
        // Entries are applied in list order; a null list skips the loop entirely.
        configs?.forEach {
            val functionType = it.functionType
            val moduleType = it.moduleType
            val logMessage = yp.o0o00O0O("") + moduleType + yp.o0o00O0O("") + functionType
            // Each listed module type maps to its own key, except 14 and 17, which share one
            // branch.
            when (moduleType) {
                20 -> {
                    FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), functionType)
                }
                21 -> {
                    FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), functionType)
                }
                34 -> {
                    FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), functionType)
                }
                42 -> {
                    FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), functionType)
                }
                44 -> {
                    FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), functionType)
                }
                51 -> {
                    FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), functionType)
                }
                55 -> {
                    FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), functionType)
                }
                58 -> {
                    FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), functionType)
                }
                48 -> {
                    FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), functionType)
                }
                49 -> {
                    FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), functionType)
                    // The refresh happens only after the 49 entry's value has been stored.
                    ConfigRefresher.refresh()
                }
                60 -> {
                    FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), functionType)
                }
                61 -> {
                    FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), functionType)
                }
                14, 17 -> {
                    FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), functionType)
                }
                15 -> {
                    FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), functionType)
                }
                16 -> {
                    FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), functionType)
                }
                18 -> {
                    FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), functionType)
                }
            }
        }
        // Called after every entry has been applied, so the continuation sees the new values.
        onComplete()
    }

    /**
     * On failure no defaults are reset and no config is applied, so whatever values were stored
     * before stay in place.
     */
    override fun onFailure(code: String, message: String) {
        yp.o0o00O0O("")
        onComplete()
    }
}
