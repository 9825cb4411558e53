/*
 * Needs no SDK setup; the login button shows the wait indicator and passes this layer to
 * UtilsPps.login as the callback whose answers hide it.
 */
package cn.kk.xyj.layer;

import cn.kk.xyj.LoginScreen;
import cn.kk.xyj.utils.UtilsPps;
import cn.kk.xyj.utils.StatusUtils;

/**
 * Login layer for the pps channel.
 */
public class LoginPpsLayer extends SdkLoginLayer {

	public LoginPpsLayer(int w, int h, LoginScreen screenLogin) {
		super(w, h, screenLogin);
	}

	@Override
	protected void sdkInit() {
	}

	@Override
	protected void sdkLogin() {
		StatusUtils.showWait();
		UtilsPps.login(this);
	}
}
