/*
 * Receives ad errors as ErrorEvent and extra-reward verifications as RewardVerifyEvent.
 */
package unnamed;

/**
 * A listener that also takes errors with their details and verified extra rewards.
 */
public interface RewardEventListener {

    void onError(ErrorEvent error);

    void onRewardVerify(RewardVerifyEvent event);
}
