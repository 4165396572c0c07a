package unnamed

/** Whether feed ads are on: the banner ad and the guide's feed. */
object FeedSwitch {
    @Volatile
    var isEnabled = true
}
