/*
 * Builds the 5gwan login layer with the same background, title, login and change-server buttons
 * and server label as the other login layers, and calls Utils5gwan.init while init5gwan is false.
 * A login click is gated by allowLogin and posted to the main looper, where Utils5gwan.login shows
 * the SDK login. A successful callback stores the user id and credentials, then calls Game.login
 * and this layer's login(), which enters the main screen or role creation. The change-server
 * button swaps to the shared ServersLayer, and hiding this layer disposes
 * screenLogin.layerBaseLogin.
 */
package cn.kk.xyj.layer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.kk.game.core.LSystem;
import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkImageTwoText;
import cn.kk.game.core.graphics.component.KkServersSelectNode;
import cn.kk.game.core.graphics.component.KkSprite;
import cn.kk.game.core.graphics.component.KkSysBgNode;
import cn.kk.game.core.graphics.component.ServersLayer;
import cn.kk.xyj.Game;
import cn.kk.xyj.LoginScreen;
import cn.kk.xyj.XiYouJiActivity;
import cn.kk.xyj.utils.CommandUtils;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.ImagesPacksack;
import cn.kk.xyj.utils.LayerData;
import cn.kk.xyj.utils.StatusUtils;
import cn.kk.xyj.utils.Utils5gwan;

import com.fgwansdk.ResultListener;

public class Login5gwanLayer extends BaseLoginLayer {
	
	private KkButton buttonLogin;

	
	private KkButton buttonUserCenter;

	private KkButton buttonChangeServer;

	private KkImageTwoText currentServer;

	public int offset = 58;
	public LoginScreen screenLogin;

	private LImage imgLoginGame;

	private LImage imgChangeServer;
	
	
	public Login5gwanLayer(int w, int h, LoginScreen screenLogin) {
		super(w, h);
		this.screenLogin = screenLogin;
		imgLoginGame = ImagesPacksack.getInstance().getLoginImage(23);
		imgChangeServer = ImagesPacksack.getInstance().getLoginImage(24);
		init();
	}

	private void init() {
		KkSysBgNode sysbg = LayerData.getSysbg();
		sysbg.setShowBg(true);
		sysbg.setShowName(true);
		add(sysbg);

		// used only for layout, not added to the layer
		KkBackground bg = new KkBackground(265, offset + 120, 1);

		bg.setLocation(255, offset + 191);

		KkSprite bgSp = new KkSprite(ImagesPacksack.getInstance()
				.getLoginImage(25));
		add(bgSp);
		bgSp.setLocation(216, 231);

		KkSprite gameName = new KkSprite(ImagesPacksack.getInstance()
				.getLoginImage(26));
		add(gameName);
		gameName.setLocation(267, 150);

		// A default server is chosen only when none is selected yet, so a choice made in the
		// ServersLayer survives rebuilding this layer.
		if (Database.selectServerData == null) {
			KkServersSelectNode.resetServerList();
			Database.selectServerData = KkServersSelectNode
					.getCurrServerData();
		}
		double startx = bg.getX() + 5;
		double starty = bg.getY() + 33;
		int gapy = 60;
		buttonLogin = new KkButton(96, "", 2, 1, true);
		add(buttonLogin);
		buttonLogin.setForeImg(imgLoginGame);
		// Centred inside bg. The second button keeps the same x and is placed gapy = 60 lower.
		startx = bg.getX() + (bg.getWidth() - buttonLogin.getWidth()) / 2;
		buttonLogin.setLocation(startx, starty);
		starty += gapy;

		buttonChangeServer = new KkButton(96, "", 2, 1, true);
		add(buttonChangeServer);
		buttonChangeServer.setForeImg(imgChangeServer);
		buttonChangeServer.setLocation(startx, starty);
		starty += gapy;

		buttonUserCenter = new KkButton(1, "用户中心", 2, 1, true);
		buttonUserCenter.setFont(LFont.getFont(16));
		buttonUserCenter.setLocation(getWidth() - buttonUserCenter.getWidth(),
			getHeight() - buttonUserCenter.getHeight());

		starty += gapy;
		currentServer = new KkImageTwoText(171, 30, ImagesPacksack
				.getInstance().getEctypeImage(53));
		add(currentServer);
		currentServer.setLocation(bg.getX() + 20, bg.getY() + 90 + offset);
		currentServer.setFont(LFont.getFont(18));
		currentServer.preLabel.setLabel("当前服务器：");
		currentServer.preLabel.setColor(LColor.darkColor);
		currentServer.afterLabel
				.setLabel(Database.selectServerData == null ? ""
						: Database.selectServerData.getServerName());
		currentServer.afterLabel.setColor(LColor.red);

		// The static init5gwan flag is set nowhere in this class, so the SDK is initialised on
		// each construction while it stays false.
		if (!init5gwan) {
			sdkInit();
		}
	}

	/**
	 * Defaults to false and becomes true only in setVisible or an SDK callback, so login clicks
	 * are ignored until the layer has been shown once.
	 */
	private boolean allowLogin;
	@Override
	public void onClick() {
		if (screenLogin.onClick(buttonLogin)) {
			loginInActivity();
		} else if (screenLogin.onClick(buttonChangeServer)) {
			if (screenLogin.layerServers == null) {
				screenLogin.layerServers = new ServersLayer(screenLogin.getWidth(),
						screenLogin.getHeight(), screenLogin);
				screenLogin.add(screenLogin.layerServers);
				screenLogin.layerServers.setLocation(0, 0);
			}
			// The ServersLayer is built once on the first click and reused after that. Showing it
			// hides this layer, which triggers the layerBaseLogin cleanup in setVisible.
			screenLogin.layerServers.setType((byte) 1);
			screenLogin.layerServers.setVisible(true);
			setVisible(false);
		} else if (screenLogin.onClick(buttonUserCenter)) {
			moreGame();
		}

	}

	private void sdkInit() {
		Utils5gwan.init();
		
	}
	

	private void sdkLogin() {
		try {
			Utils5gwan.login(new ResultListener() {
				public void onFinish(Bundle data) {
					allowLogin = true;
					StatusUtils.hideWait();
					// A null bundle only re-enables login and clears the wait indicator. No
					// credentials are set and no login is attempted.
					if (data != null) {
						Database.username = data.getString("userid");
						// The password is the token and the sign joined by '&'; a missing token
						// becomes the text "null".
						Database.passwd = data.getString("token") + "&"
								+ data.getString("sign");
						// The platform is this app's package name, unlike the 360 layer, which
						// uses PlatformUtils.
						Database.platform = LSystem.getPackageName();
						Game.login();
						login();
					}
				}
				
				@Override
				public void onFailture(int code, String msg) {
					allowLogin = true;
					StatusUtils.hideWait();
				}
			});
		} catch (Exception e) {
			allowLogin = true;
			StatusUtils.hideWait();
			e.printStackTrace();
		}
	}

	private void loginInActivity() {
		// Cleared before posting and restored only by an SDK callback, a failed SDK call or
		// setVisible, so rapid clicks cause one SDK call.
		if (allowLogin) {
			allowLogin = false;
			StatusUtils.showWait();
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					sdkLogin();
				}
			});
		}
	}

	public void login() {
		// sessionId is set to 1 here, so the role and server steps run only if it has changed by
		// the time of the check, after the passport command.
		Database.sessionId = 1;
		Game.closeCurrentClient();
		XiYouJiActivity.cleanRoleInfo();
		if (Game.hasLoginPassport) {
			CommandUtils.operate1CMD((byte)0);
			if (Game.hasLoginGame && Database.sessionId != 1) {
				if (Database.selectServerData != null) {
					// 最后一次访问的服务器
					String lastAccessServerStr = Database.selectServerData
							.getServerId()
							+ ","
							+ Database.selectServerData.getServerName();
					Database.shareOperate.submitStringToShare(
							"lastAccessServer", lastAccessServerStr);
				}
				if (Database.me.roleId != 0) {
					Game.synReq(4,
							new Object[] { Database.me.roleId });
					CommandUtils.operate18CMD((byte)2);
					Database.toMainScreen();
				} else {
					// Uses this layer's screenLogin rather than Database.screenLogin, so it opens
					// role creation on the screen that owns this layer.
					screenLogin.toCreateRoleLayer();
				}
			}
		}
	}
	
	private void moreGame() {}
	
	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			currentServer.afterLabel.setLabel(Database.selectServerData == null ? ""
					: Database.selectServerData.getServerName());
		}
		super.setVisible(visible);
		// Hiding removes and disposes the layer held in screenLogin.layerBaseLogin. Login is then
		// re-enabled, both on show and on hide.
		if (!visible && screenLogin.layerBaseLogin != null
				) {
			screenLogin.remove(screenLogin.layerBaseLogin);
			screenLogin.layerBaseLogin.dispose();
			screenLogin.layerBaseLogin = null;
			System.gc();
		}
		allowLogin = true;
	}

	@Override
	public void dispose() {
		// Clearing the reference first stops a later setVisible(false) from disposing this layer
		// again through screenLogin.layerBaseLogin.
		screenLogin.layerBaseLogin = null;
		super.dispose();

	}

	@Override
	public void onClickType(int type) {
		super.onClickType(type);
	}
	
	public static boolean init5gwan = false;
}
