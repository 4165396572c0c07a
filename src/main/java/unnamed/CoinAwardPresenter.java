/*
 * Links the award dialog and the network. After the award video closes, onVideoClosed requests the
 * video award and passes either the coin count or the server's message to the view.
 */
package unnamed;

import android.content.Context;

import com.blizzard.tool.network.response.IResponse;

/**
 * Presenter of the coin award dialog: once the award video closes, asks the server for the video award.
 */
public class CoinAwardPresenter implements Presenter {

    private final CoinAwardView view;

    /**
     * The context is not kept; only the view is needed for the callbacks.
     */
    public CoinAwardPresenter(Context context, CoinAwardView view) {
        this.view = view;
    }

    public void onVideoClosed() {
        NetworkRequester.requestVideoAward(new IResponse<Integer>() {
            @Override
            public void onSuccess(Integer coin) {
                view.onVideoReward(coin);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.onErrorMessage(msg);
            }
        });
    }
}
