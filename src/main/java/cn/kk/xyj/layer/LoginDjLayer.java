/*
 * Needs no SDK setup; the login button shows the wait indicator and passes this layer to
 * UtilsDj.login as the callback whose answers hide it.
 */
package cn.kk.xyj.layer;

import cn.kk.xyj.LoginScreen;
import cn.kk.xyj.utils.UtilsDj;
import cn.kk.xyj.utils.StatusUtils;

/**
 * Login layer for the dj channel.
 */
public class LoginDjLayer extends SdkLoginLayer {

	public LoginDjLayer(int w, int h, LoginScreen screenLogin) {
		super(w, h, screenLogin);
	}

	@Override
	protected void sdkInit() {
	}

	@Override
	protected void sdkLogin() {
		StatusUtils.showWait();
		UtilsDj.login(this);
	}
}
