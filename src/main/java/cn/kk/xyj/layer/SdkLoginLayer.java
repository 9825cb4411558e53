/*
 * Builds the shared login page: background, two images, the login and change-server buttons placed
 * in a layout box, and a label naming the selected server, taking KkServersSelectNode's current
 * server when none is selected yet. On a tap the login button calls the subclass's sdkLogin, while
 * the change-server button opens the login screen's server list and hides this layer. An SDK
 * success stores the uid as username with an empty password and the package name as platform, then
 * runs Game.login and LoginXiaoMiLayer.login; a failure shows its message as a toast. Both answers
 * first hide the wait indicator the subclasses show.
 */
package cn.kk.xyj.layer;

import android.widget.Toast;

import cn.kk.game.core.LSystem;
import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkImageTwoText;
import cn.kk.game.core.graphics.component.KkServersSelectNode;
import cn.kk.game.core.graphics.component.KkSprite;
import cn.kk.game.core.graphics.component.KkSysBgNode;
import cn.kk.game.core.graphics.component.ServersLayer;
import cn.kk.xyj.Game;
import cn.kk.xyj.LoginScreen;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.ImagesPacksack;
import cn.kk.xyj.utils.LayerData;
import cn.kk.xyj.utils.PlatformUtils;
import cn.kk.xyj.utils.StatusUtils;

/**
 * The login layer of a channel whose SDK signs the player in: the layout of the other login
 * layers, sdkInit() once built and sdkLogin() on the login button; the SDK answers through
 * PlatformUtils.LoginCallBack.
 */
public abstract class SdkLoginLayer extends BaseLoginLayer implements PlatformUtils.LoginCallBack {

	private KkButton buttonLogin;
	private KkButton buttonChangeServer;
	private KkImageTwoText currentServer;
	/**
	 * Vertical shift of the layout box and the server label; changing it after construction moves
	 * nothing.
	 */
	public int offset = 58;
	public LoginScreen screenLogin;

	public SdkLoginLayer(int w, int h, LoginScreen screenLogin) {
		super(w, h);
		this.screenLogin = screenLogin;
		init();
		// sdkInit runs inside this constructor, before a subclass's field initialisers and
		// constructor body, so an override cannot rely on the subclass's own fields.
		sdkInit();
	}

	private void init() {
		KkSysBgNode sysbg = LayerData.getSysbg();
		sysbg.setShowBg(true);
		sysbg.setShowName(true);
		add(sysbg);
		// used only for layout, not added to the layer
		KkBackground bg = new KkBackground(265, offset + 120, 1);
		bg.setLocation(255, offset + 191);
		KkSprite bgSp = new KkSprite(ImagesPacksack.getInstance().getLoginImage(25));
		add(bgSp);
		bgSp.setLocation(216, 231);
		KkSprite gameName = new KkSprite(ImagesPacksack.getInstance().getLoginImage(26));
		add(gameName);
		gameName.setLocation(267, 150);
		if (Database.selectServerData == null) {
			KkServersSelectNode.resetServerList();
			Database.selectServerData = KkServersSelectNode.getCurrServerData();
		}
		// With the default offset of 58 the box sits at y 249, so the login button's top is at 282
		// and the change-server button's at 342; the server label, shifted by offset again, sits
		// at 249 + 90 + 58 = 397.
		double starty = bg.getY() + 33;
		buttonLogin = new KkButton(96, "", 2, 1, true);
		add(buttonLogin);
		buttonLogin.setForeImg(ImagesPacksack.getInstance().getLoginImage(23));
		// Centres the login button in the 265-wide box; the change-server button is built the same
		// way and shares this x.
		double startx = bg.getX() + (bg.getWidth() - buttonLogin.getWidth()) / 2;
		buttonLogin.setLocation(startx, starty);
		buttonChangeServer = new KkButton(96, "", 2, 1, true);
		add(buttonChangeServer);
		buttonChangeServer.setForeImg(ImagesPacksack.getInstance().getLoginImage(24));
		buttonChangeServer.setLocation(startx, starty + 60);
		currentServer = new KkImageTwoText(171, 30, ImagesPacksack.getInstance()
				.getEctypeImage(53));
		add(currentServer);
		currentServer.setLocation(bg.getX() + 20, bg.getY() + 90 + offset);
		currentServer.setFont(LFont.getFont(18));
		currentServer.preLabel.setLabel("当前服务器：");
		currentServer.preLabel.setColor(LColor.darkColor);
		currentServer.afterLabel.setLabel(Database.selectServerData == null ? ""
				: Database.selectServerData.getServerName());
		currentServer.afterLabel.setColor(LColor.red);
	}

	protected abstract void sdkInit();

	protected abstract void sdkLogin();

	@Override
	public void onClick() {
		// At most one branch runs per tap; a tap on neither button does nothing.
		if (screenLogin.onClick(buttonLogin)) {
			sdkLogin();
		} else if (screenLogin.onClick(buttonChangeServer)) {
			// The server list is made once and kept on the login screen; each later open reuses it
			// with type 1.
			if (screenLogin.layerServers == null) {
				screenLogin.layerServers = new ServersLayer(screenLogin.getWidth(),
						screenLogin.getHeight(), screenLogin);
				screenLogin.add(screenLogin.layerServers);
				screenLogin.layerServers.setLocation(0, 0);
			}
			screenLogin.layerServers.setType((byte) 1);
			screenLogin.layerServers.setVisible(true);
			setVisible(false);
		}
	}

	/**
	 * SDK channels give no password, so passwd is set to the empty string and the uid the SDK
	 * returned stands as the username.
	 */
	public void loginSuccess(String uid, String userName) {
		StatusUtils.hideWait();
		Database.username = uid;
		Database.passwd = "";
		Database.platform = LSystem.getPackageName();
		Game.login();
		login();
	}

	public void loginFailed(String msg) {
		StatusUtils.hideWait();
		Toast.makeText(LSystem.getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * LoginLayer calls this too after its own dialog, so both paths take the same step after
	 * Game.login.
	 */
	public void login() {
		LoginXiaoMiLayer.login();
	}

	@Override
	public void setVisible(boolean visible) {
		// Refreshes the server label on every show, picking up any change to
		// Database.selectServerData made while the layer was hidden.
		if (visible) {
			currentServer.afterLabel.setLabel(Database.selectServerData == null ? ""
					: Database.selectServerData.getServerName());
		}
		super.setVisible(visible);
		// Hiding removes, disposes and forgets whatever layer the login screen holds in
		// layerBaseLogin; if that is this layer, dispose below also clears the field, so the
		// screen keeps no disposed layer.
		if (!visible && screenLogin.layerBaseLogin != null) {
			screenLogin.remove(screenLogin.layerBaseLogin);
			screenLogin.layerBaseLogin.dispose();
			screenLogin.layerBaseLogin = null;
			System.gc();
		}
	}

	@Override
	public void dispose() {
		// Cleared before the superclass disposes, so a later hide finds null and does not dispose
		// this layer a second time.
		screenLogin.layerBaseLogin = null;
		super.dispose();
	}
}
