/*
 * Starts the plaque config request and answers yes/no questions by reading back values that the
 * response handler stores in FunctionReporter. requestPlaqueConfig wraps the caller's continuation
 * in a PlaqueConfigCallback. reportEvents writes a default per key before new configs are applied.
 * Each check reads one key and compares it with a fixed code, so its answer depends on which
 * response was last applied.
 */
package unnamed

/**
 * Plaque config manager
 */
object PlaqueManager {

    /** Requests the plaque config list; [callback] runs when the request finishes. */
    fun requestPlaqueConfig(callback: () -> Unit) {
        // Returns at once; callback runs later, after PlaqueConfigCallback handles success or
        // failure.
        NetworkRequester.requestPlaqueConfigList(PlaqueConfigCallback(callback))
    }

    /**
     * Resets the stored function types to their defaults.
     */
    fun reportEvents() {
        // No default written here equals 6101, 5800, 5501 or 6000, the codes tested below. So if
        // the checks read these keys, right after a reset none of those codes matches until a
        // config supplies it.
        FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), 1500)
        FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), 1701)
        FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), 1800)
        FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), 0)
        FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), 0)
        FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), 2100)
        FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), 0)
        FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), 4202)
        FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), 0)
        FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), 0)
        FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), 5101)
        FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), 0)
        FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), 0)
        FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), 5801)
        FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), 6100)
        FunctionReporter.reportDynamicEvent(yp.o0o00O0O(""), 6001)
    }

    /**
     * 判断功能开启状态
     */
    fun checkModuleEnabled(isFunSwitchOpen: Boolean): Boolean {
        var isSwitchOpen = isFunSwitchOpen
        val funType = FunctionReporter.getDynamicEvent(yp.o0o00O0O(""))
        LogUtil.log(yp.o0o00O0O("") + funType + yp.o0o00O0O("") + isSwitchOpen, yp.o0o00O0O(""))
        // Can only turn true into false: with funType 6101 and true it returns false, and in every
        // other case it returns the argument unchanged.
        if (funType == 6101 && isSwitchOpen) {
            isSwitchOpen = false
        }
        return isSwitchOpen
    }

    /**
     * 判断功能类型代码是否为5800
     */
    fun isCode5800(): Boolean {
        val funType = FunctionReporter.getDynamicEvent(yp.o0o00O0O(""))
        LogUtil.log(yp.o0o00O0O("") + funType, yp.o0o00O0O(""))
        // Exact match only; a stored 5801 does not count.
        val matches = funType == 5800
        return matches
    }

    /**
     * 特殊逻辑
     */
    fun isSpecialState(): Boolean {
        // Short-circuits, so AccountManager.isEnabled is called only when the stored value is not
        // 5501.
        val special = FunctionReporter.getDynamicEvent(yp.o0o00O0O("")) == 5501
                || AccountManager.isEnabled()
        return special
    }

    /**
     * 判断功能类型代码是否为6000
     */
    fun isCode6000(): Boolean {
        val funType = FunctionReporter.getDynamicEvent(yp.o0o00O0O(""))
        LogUtil.log(yp.o0o00O0O("") + funType, yp.o0o00O0O(""))
        // Exact match only; a stored 6001 does not count.
        val matches = funType == 6000
        return matches
    }
}
