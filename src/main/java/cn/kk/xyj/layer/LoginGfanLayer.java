/*
 * Needs no SDK setup; the login button shows the wait indicator and passes this layer to
 * UtilsGfan.login as the callback whose answers hide it.
 */
package cn.kk.xyj.layer;

import cn.kk.xyj.LoginScreen;
import cn.kk.xyj.utils.UtilsGfan;
import cn.kk.xyj.utils.StatusUtils;

/**
 * Login layer for the gfan channel.
 */
public class LoginGfanLayer extends SdkLoginLayer {

	public LoginGfanLayer(int w, int h, LoginScreen screenLogin) {
		super(w, h, screenLogin);
	}

	@Override
	protected void sdkInit() {
	}

	@Override
	protected void sdkLogin() {
		StatusUtils.showWait();
		UtilsGfan.login(this);
	}
}
