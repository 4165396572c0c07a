/*
 * Receives a fetched UserInfoBean or a failure message.
 */
package unnamed;

import com.xiang.yun.common.base.common.account.UserInfoBean;

public interface UserInfoCallback {

    void onSuccess(UserInfoBean userInfo);

    void onFail(String message);
}
