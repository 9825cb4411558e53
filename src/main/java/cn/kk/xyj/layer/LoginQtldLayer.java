package cn.kk.xyj.layer;

import cn.kk.xyj.LoginScreen;
import cn.kk.xyj.utils.PlatformUtils;

/**
 * Login layer for the qtld channels; the wdj one has no SDK login and takes the game's own
 * accounts, as LoginLayer does.
 */
public class LoginQtldLayer extends LoginLayer {

	public LoginQtldLayer(int w, int h, LoginScreen screenLogin) {
		super(w, h, screenLogin);
	}

	@Override
	protected void sdkLogin() {
		// wdj takes the account dialog; the other qtld channels log in through PlatformUtils, with
		// this layer as the callback.
		if (PlatformUtils.isQtldWdjPlatform()) {
			super.sdkLogin();
		} else {
			PlatformUtils.login(this);
		}
	}
}
