/*
 * Needs no SDK setup; the login button shows the wait indicator and passes this layer to
 * UtilsTq.login as the callback whose answers hide it.
 */
package cn.kk.xyj.layer;

import cn.kk.xyj.LoginScreen;
import cn.kk.xyj.utils.UtilsTq;
import cn.kk.xyj.utils.StatusUtils;

/**
 * Login layer for the tq channel.
 */
public class LoginTqLayer extends SdkLoginLayer {

	public LoginTqLayer(int w, int h, LoginScreen screenLogin) {
		super(w, h, screenLogin);
	}

	@Override
	protected void sdkInit() {
	}

	@Override
	protected void sdkLogin() {
		StatusUtils.showWait();
		UtilsTq.login(this);
	}
}
