/*
 * Needs no SDK setup; the login button shows the wait indicator and passes this layer as the
 * callback to the freesky login, which hands it to ChannelSdk.login.
 */
package cn.kk.xyj.layer;

import cn.kk.xyj.LoginScreen;
import cn.kk.xyj.data.PlatformDatas;
import cn.kk.xyj.utils.StatusUtils;

/**
 * Login layer for the freesky channel.
 */
public class LoginFreeSkyLayer extends SdkLoginLayer {

	public LoginFreeSkyLayer(int w, int h, LoginScreen screenLogin) {
		super(w, h, screenLogin);
	}

	@Override
	protected void sdkInit() {
	}

	@Override
	protected void sdkLogin() {
		StatusUtils.showWait();
		PlatformDatas.FreeSkyData.login(this);
	}
}
