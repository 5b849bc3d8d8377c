package userinfo;

import bean.BuyChannelBean;

import com.cs.bd.buytracker.data.http.model.vrf.UserInfo;

/**
 * The buy channel read from the tracker's user info.
 */
public final class UserInfoBuyChannelBean extends BuyChannelBean {

    public UserInfoBuyChannelBean(UserInfo userInfo) {
        // userInfo must not be null; the channel is read once, at construction.
        buyChannel = userInfo.getChannel();
    }
}
