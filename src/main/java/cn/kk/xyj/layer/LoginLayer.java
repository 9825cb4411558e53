package cn.kk.xyj.layer;

import cn.kk.game.core.LSystem;
import cn.kk.xyj.Game;
import cn.kk.xyj.LoginScreen;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.StatusUtils;

/**
 * Login layer for the game's own accounts: a dialog asks the account and its password.
 */
public class LoginLayer extends SdkLoginLayer {

	public LoginLayer(int w, int h, LoginScreen screenLogin) {
		super(w, h, screenLogin);
	}

	@Override
	protected void sdkInit() {
	}

	@Override
	protected void sdkLogin() {
		StatusUtils.showInputDialog("登录", new String[] { "账号", "密码" },
				new StatusUtils.InputListener() {
					public void onInput(String[] values) {
						// The same steps as SdkLoginLayer.loginSuccess, but the typed password is
						// kept. No wait is shown and no SDK is called.
						Database.username = values[0];
						Database.passwd = values[1];
						Database.platform = LSystem.getPackageName();
						Game.login();
						login();
					}
				});
	}
}
