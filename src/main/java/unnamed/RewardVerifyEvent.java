package unnamed;

/**
 * An extra reward that the ad network verified.
 */
public class RewardVerifyEvent {
}
