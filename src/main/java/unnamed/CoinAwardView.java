/*
 * The callbacks the presenter uses to show either the coins awarded or an error message.
 */
package unnamed;

/**
 * What the coin award dialog shows of the video award.
 */
public interface CoinAwardView {

    void onVideoReward(int coin);

    void onErrorMessage(String errMsg);
}
