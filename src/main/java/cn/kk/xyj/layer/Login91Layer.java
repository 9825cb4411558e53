/*
 * Needs no SDK setup; the login button shows the wait indicator and passes this layer to
 * Utils91.login as the callback whose answers hide it.
 */
package cn.kk.xyj.layer;

import cn.kk.xyj.LoginScreen;
import cn.kk.xyj.utils.Utils91;
import cn.kk.xyj.utils.StatusUtils;

/**
 * Login layer for the 91 channel.
 */
public class Login91Layer extends SdkLoginLayer {

	public Login91Layer(int w, int h, LoginScreen screenLogin) {
		super(w, h, screenLogin);
	}

	@Override
	protected void sdkInit() {
	}

	@Override
	protected void sdkLogin() {
		StatusUtils.showWait();
		Utils91.login(this);
	}
}
