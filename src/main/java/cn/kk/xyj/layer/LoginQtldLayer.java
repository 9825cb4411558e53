package cn.kk.xyj.layer;

import cn.kk.xyj.LoginScreen;
import cn.kk.xyj.utils.PlatformUtils;

/**
 * Login layer for the qtld channels; the wdj one has no SDK login, so no wait notice is shown.
 */
public class LoginQtldLayer extends SdkLoginLayer {

	public LoginQtldLayer(int w, int h, LoginScreen screenLogin) {
		super(w, h, screenLogin);
	}

	@Override
	protected void sdkInit() {
	}

	@Override
	protected void sdkLogin() {
		PlatformUtils.login(this);
	}
}
