/*
 * One process-wide flag, volatile so every thread reads the latest write.
 */
package unnamed

/** Whether the app shows no ads (back then exits without an interstitial). */
object AdSwitch {
    @Volatile
    var isAdDisabled = false
}
