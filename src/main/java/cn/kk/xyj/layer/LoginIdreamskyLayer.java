/*
 * Supplies SdkLoginLayer with SDK initialisation through UtilsIdreamsky and a login that opens the
 * DGC login view. On success it stores username "gameId,openId" (for example "g1,o2"), the session
 * id as the password and the platform "idreamsky", then runs Game.login and login(). The
 * allowLogin flag blocks repeat logins until a callback or setVisible resets it.
 */
package cn.kk.xyj.layer;

import android.widget.Toast;

import cn.kk.game.core.LSystem;
import cn.kk.xyj.Game;
import cn.kk.xyj.LoginScreen;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.StatusUtils;
import cn.kk.xyj.utils.UtilsIdreamsky;

import com.idreamsky.gamecenter.DGC;

public class LoginIdreamskyLayer extends SdkLoginLayer {
	
	
	public LoginIdreamskyLayer(int w, int h, LoginScreen screenLogin) {
		super(w, h, screenLogin);
	}

	@Override
	protected void sdkInit() {
		UtilsIdreamsky.init();
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		allowLogin = true;
	}

	
	/**
	 * False until setVisible first runs, so sdkLogin ignores calls before the layer is shown. It
	 * is restored by the cancel callback, the success callback or setVisible.
	 */
	private boolean allowLogin;

	@Override
	protected void sdkLogin() {
		if (allowLogin) {
			StatusUtils.showWait();
			allowLogin = false;
			DGC.showLoginView(LSystem.getActivity(), "test",
					new DGC.LoginListener() {
						public void onLoginCanceled() {
							Toast.makeText(LSystem.getActivity(), "登录取消",
									Toast.LENGTH_SHORT).show();
							allowLogin = true;
							StatusUtils.hideWait();
						}

						public void onLoginSucceeded(String extraInfo,
								String gameId, String openId, String sessionId) {
							Database.username = gameId + "," + openId;
							Database.passwd = sessionId;
							Database.platform = "idreamsky";
							Game.login();
							login();
							Toast.makeText(LSystem.getActivity(), "登录成功",
									Toast.LENGTH_SHORT).show();
							allowLogin = true;
							StatusUtils.hideWait();
						}
					});
		}
	}

}
