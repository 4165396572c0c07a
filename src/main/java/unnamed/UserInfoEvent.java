/*
 * Immutable event carrying a progress code plus, depending on the constructor, a UserInfoBean or a
 * message; the one not given stays null.
 */
package unnamed;

import com.xiang.yun.common.base.common.account.UserInfoBean;

/**
 * A user info request's progress: 1/2/3 fetch started/answered/failed, 11/12/13 the same for
 * requestUserInfo, 21/22/23 for requestRefreshInfo.
 */
public class UserInfoEvent {

    public final int what;
    public final UserInfoBean userInfo;
    public final String message;

    public UserInfoEvent(int what) {
        this(what, null, null);
    }

    public UserInfoEvent(int what, UserInfoBean userInfo) {
        this(what, userInfo, null);
    }

    public UserInfoEvent(int what, String message) {
        this(what, null, message);
    }

    /**
     * All public constructors funnel here, so what is always set and at most one of userInfo and
     * message is non-null.
     */
    private UserInfoEvent(int what, UserInfoBean userInfo, String message) {
        this.what = what;
        this.userInfo = userInfo;
        this.message = message;
    }
}
