/*
 * Keeps one process-wide holder of the current user info and wraps the API client's requests. Each
 * request posts a start event, parses the JSON reply into a UserInfoBean, stores it if it is
 * non-null, and posts a success or failure event. The variants use event codes 1–3, 11–13 and
 * 21–23, in start, success, failure order. Some variants also notify a caller-supplied callback.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.xiang.yun.common.base.common.account.CoinBean;
import com.xiang.yun.common.base.common.account.UserInfoBean;

import org.json.JSONObject;

public class UserInfoManager {

    public static volatile UserInfoManager instance;

    public Context appContext;
    public UserInfoApi apiClient;
    public volatile UserInfoBean userInfo;


    /**
     * Double-checked locking on the volatile field builds a single instance; the context passed on
     * any later call is ignored.
     */
    public static UserInfoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager(context);
                }
            }
        }
        return instance;
    }

    public UserInfoManager(Context context) {
        // Only the application context is kept, so the singleton holds no reference to the
        // caller's own context.
        appContext = context.getApplicationContext();
        apiClient = new UserInfoApi(appContext);
    }


    public void fetchUserInfo() {
        EventCenter.getDefault().post(new UserInfoEvent(1));
        apiClient.fetchUserInfo(this::handleInfoResponse, volleyError -> {
            EventCenter.getDefault().post(new UserInfoEvent(3));

        });

    }

    private void handleInfoResponse(JSONObject o) {
        UserInfoBean bean = JSON.parseObject(o.toString(), UserInfoBean.class);
        // If parsing yields null, the stored info stays unchanged, yet the success event below is
        // still posted.
        setUserInfo(bean);
        //发送请求已经请求到信息的消息,可能有可能没有
        EventCenter.getDefault().post(new UserInfoEvent(2, bean));

    }

    public final void setUserInfo(UserInfoBean userInfo) {
        //校验bean的数据是否正确的，现在就只是校验了是否为空
        if (userInfo == null) {
            return;
        }
        // The write locks on the CoinBean class object, so it is ordered with any other code that
        // locks that same class.
        synchronized (CoinBean.class) {
            this.userInfo = userInfo;
        }
    }

    public void requestUserInfo(int coins, int activeFlag, String deviceId, UserInfoCallback listener) {
        EventCenter.getDefault().post(new UserInfoEvent(11));
        apiClient.requestUserInfo(coins, activeFlag, deviceId, o -> handleUserInfoResponse(listener, o), error -> {
            EventCenter.getDefault().post(new UserInfoEvent(13, error.getMessage()));
            if(listener!=null){
                // The callback is moved to the main thread; the event post above is not.
                ThreadUtils.runOnMainThread(()->{
                    listener.onFail(error.getMessage());
                });
            }
        });
    }

    private void handleUserInfoResponse(UserInfoCallback listener, JSONObject o) {
        UserInfoBean bean = JSON.parseObject(o.toString(), UserInfoBean.class);
        setUserInfo(bean);
        //发送请求已经请求到信息的消息,可能有可能没有
        EventCenter.getDefault().post(new UserInfoEvent(12, bean));
        if(listener!=null){
            ThreadUtils.runOnMainThread(()->{
                // onSuccess may receive null when parsing produced no bean, even though the stored
                // info was not replaced.
                listener.onSuccess(bean);
            });
        }
    }

    public void requestRefreshInfo(int coins, int activeFlag, String deviceId) {
        EventCenter.getDefault().post(new UserInfoEvent(21));
        apiClient.requestRefreshInfo(coins, activeFlag, deviceId, o -> {
            UserInfoBean bean = JSON.parseObject(o.toString(), UserInfoBean.class);
            setUserInfo(bean);
            //发送请求已经请求到信息的消息,可能有可能没有
            EventCenter.getDefault().post(new UserInfoEvent(22, bean));
        }, error -> {
            //请求不到信息
            EventCenter.getDefault().post(new UserInfoEvent(23));
        });
    }

    public void requestCoinInfo(ResultCallback<UserInfoBean> callback) {
        // This calls the same API method as fetchUserInfo but posts no events and reports only
        // through the callback helpers.
        apiClient.fetchUserInfo(o -> {
            handleCoinInfoResponse(callback, o);

        }, error -> {
            CallbackUtils.notifyFailure(callback, error.getMessage());
        });
    }

    private void handleCoinInfoResponse(ResultCallback<UserInfoBean> callback, JSONObject o) {
        UserInfoBean bean = JSON.parseObject(o.toString(), UserInfoBean.class);
        setUserInfo(bean);
        CallbackUtils.notifySuccess(callback, bean);
    }

}
