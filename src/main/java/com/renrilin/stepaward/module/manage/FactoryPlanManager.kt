/*
 * A process-wide flag, off by default. @Volatile makes each write visible to other threads.
 */
package com.renrilin.stepaward.module.manage

/** Whether the factory plan is on: red packets then open through their router page. */
object FactoryPlanManager {
    @Volatile
    var isEnabled = false
}
