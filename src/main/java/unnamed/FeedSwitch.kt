/*
 * A constant true that cannot change at runtime, since it is a val.
 */
package unnamed

/** Whether feed ads are on: the banner ad and the guide's feed. No config here turns them off. */
object FeedSwitch {
    val isEnabled = true
}
