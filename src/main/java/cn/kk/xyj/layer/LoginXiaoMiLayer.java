/*
 * Builds the login panel that signs a player in through the MiCommplatform SDK and then into the
 * game server. The layout is a background, login and change-server buttons and a label with the
 * selected server. Tapping login posts xiaoMiSdkLogin to the main thread, which logs out of the
 * SDK and starts its login. On result 0 the SDK uid and session become the credentials, then
 * Game.login() and the static login() pick the next screen. Tapping change-server hides this panel
 * and shows the login screen's shared ServersLayer.
 */
package cn.kk.xyj.layer;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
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

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.MiGameSDKApplication;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiGameType;
import com.xiaomi.gamecenter.sdk.entry.PayMode;

import org.apache.http.HttpHost;

/**
 * 小米的登陆界面
 */
public class LoginXiaoMiLayer extends BaseLoginLayer {
	public static boolean initXiaoMi = false;

	public static boolean debugMode = false;
	public static int cpId = 21764;
	public static int gameId = 500716;
	public static int serverId = 1423;
	
	private KkButton buttonLogin, buttonChangeServer, buttonUserCenter;
	public int offset = 58;
	private KkImageTwoText currentServer;
	private Activity ctx = LSystem.getActivity();
	public LoginScreen screenLogin;
	private LImage imgLoginGame;
	private LImage imgChangeServer;
	/**
	 * Application subclass that turns on SDK debug mode in onCreate; SDK_Init builds a new
	 * MiAppInfo on each call for an online game with simple pay mode.
	 */
	public class MiGameCenterSdkDemoApplication extends MiGameSDKApplication{
		@Override
		public void onCreate() {
			super.onCreate();
			MiCommplatform.getInstance().miSetDebugMode(true);
		}
	
		public MiAppInfo SDK_Init() {
			
			MiAppInfo miAppInfo = new MiAppInfo();
			miAppInfo.setAppId(2698);
			miAppInfo.setAppKey("YOUR_XIAOMI_APP_KEY");
			miAppInfo.setAppType(MiGameType.online);
			miAppInfo.setPayMode(PayMode.simple);
			return miAppInfo;
		}
	}

	private String mAccessToken;
	private String mUserId;
	


	public LoginXiaoMiLayer(int width, int height, LoginScreen screenLogin) {
		super(width, height);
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
		// ============= 蓝色背景界面
		KkBackground bg = new KkBackground(265, offset + 120, 1);
		bg.setLocation(255, offset + 191);
		// ============= 小标题
		KkSprite bgSp = new KkSprite(ImagesPacksack.getInstance()
				.getLoginImage(25));
		add(bgSp);
		bgSp.setLocation(216, 231);
		KkSprite gameName = new KkSprite(ImagesPacksack.getInstance()
				.getLoginImage(26));
		add(gameName);
		gameName.setLocation(267, 150);

		// With no server chosen yet, the list is reset and its current entry becomes the
		// selection, so the label and the later login have a server.
		if (Database.selectServerData == null) {
			KkServersSelectNode.resetServerList();
			Database.selectServerData = KkServersSelectNode
					.getCurrServerData();
		}

		// Buttons are centred in bg and stacked 60 apart from 33 below its top; with offset 58, bg
		// is at y=249, so login sits at 282 and change-server at 342.
		double starty = bg.getY() + 33;
		int gapy = 60;

		// ============= 登陆按钮
		buttonLogin = new KkButton(96, "", 2, 1, true);
		add(buttonLogin);
		buttonLogin.setForeImg(imgLoginGame);
		double startx = bg.getX()
				+ (bg.getWidth() - buttonLogin.getWidth()) / 2;
		buttonLogin.setLocation(startx, starty);
		starty += gapy;

		// ============= 切换服务器
		buttonChangeServer = new KkButton(96, "", 2, 1, true);
		add(buttonChangeServer);
		buttonChangeServer.setForeImg(imgChangeServer);
		buttonChangeServer.setLocation(startx, starty);
		starty += gapy;

		// ============= 当前服务器显示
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
	}

	@Override
	public void onClick() {
		// Change-server creates the ServersLayer only once on the login screen and reuses it, then
		// hides this panel, which also disposes screenLogin.layerBaseLogin.
		if (screenLogin.onClick(buttonLogin)) {

			loginInActivity();// 点击登陆进行处理

		} else if (screenLogin.onClick(buttonChangeServer)) {
			if (screenLogin.layerServers == null) {
				screenLogin.layerServers = new ServersLayer(
						screenLogin.getWidth(), screenLogin.getHeight(),
						screenLogin);
				screenLogin.add(screenLogin.layerServers);
				screenLogin.layerServers.setLocation(0, 0);
			}
			screenLogin.layerServers.setType((byte) 1);// 可能既要切换选择服务器
														// 又要切换公告
			screenLogin.layerServers.setVisible(true);
			setVisible(false);
		}
	}

	private void xiaoMiInit() {
		StatusUtils.showWait();

		StatusUtils.hideWait();
	}

	/**
	 * Returns the default proxy only on mobile data with an available active network and a set
	 * host; otherwise null.
	 */
	public static HttpHost getHttpProxy(Context ctx) {
		// 方法 getActiveNetworkInfo()返回当前网络的状态，可能是未连接或移动或WiFi
		ConnectivityManager connMgr = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
		if (netInfo == null || false == netInfo.isAvailable()) {
			// 没有激活可用的网络，故返回
			return null;
		}
		int netType = netInfo.getType();
		if (netType == ConnectivityManager.TYPE_MOBILE) {// 手机网络
			String proxyHost = Proxy.getDefaultHost();
			int proxyPort = Proxy.getDefaultPort();
			if (proxyHost != null) {
				return new HttpHost(proxyHost, proxyPort);
			}
		}
		// 非手机网络不使用代理
		return null;
	}

	/**
	 * 判断网络是否可用
	 * 
	 * @param context
	 *            上下文
	 * @return 是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only CONNECTED counts; a null active network gives false.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null
				&& info.getState() == NetworkInfo.State.CONNECTED;
	}

	private void loginInActivity() {
		// Posting to the main looper runs the SDK login on the UI thread whatever thread delivered
		// the click.
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				xiaoMiSdkLogin();
			}
		});
	}

	/**
	 * Static so the SDK callback can call it without a layer instance; role creation is therefore
	 * reached through Database.screenLogin, not the field.
	 */
	public static void login() {
		// 关闭原连接
		Database.sessionId = 1;
		Game.closeCurrentClient();
		XiYouJiActivity.cleanRoleInfo();
		if (Game.hasLoginPassport) {
			CommandUtils.operate1CMD((byte) 0);

			if (Game.hasLoginGame) {
				// Stops when sessionId still holds the 1 set at the top after command 1 was sent.
				if (Database.sessionId == 1) {
					return;
				}

				// 保存当前登录服务器，登录成功了才保存
				if (Database.selectServerData != null) {// 直接用当前选择的即可
					// Saved as "id,name"; for example, server 12 named S1 becomes "12,S1".
					String lastAccessServerStr = Database.selectServerData
							.getServerId()
							+ "," + Database.selectServerData.getServerName();
					Database.shareOperate.submitStringToShare(
							"lastAccessServer", lastAccessServerStr);
				}
				// A non-zero roleId sends request 4 and command 18 before the main screen; zero
				// opens role creation.
				if (Database.me.roleId != 0) {
					Game.synReq(4, new Object[] { Database.me.roleId });
					CommandUtils.operate18CMD((byte) 2);

					Database.toMainScreen();
				} else {// 没有角色

					Database.screenLogin.toCreateRoleLayer();
				}
			}
		}
	}

	@Override
	public void setVisible(boolean visible) {
		// Refreshed before showing so a server picked in ServersLayer appears; hiding removes,
		// disposes and clears screenLogin.layerBaseLogin, then requests a GC.
		if (visible) {
			currentServer.afterLabel.setLabel(Database.selectServerData == null ? ""
					: Database.selectServerData.getServerName());
		}
		super.setVisible(visible);

		if (!visible) {
			if (screenLogin.layerBaseLogin != null) {
				screenLogin.remove(screenLogin.layerBaseLogin);

				screenLogin.layerBaseLogin.dispose();
				screenLogin.layerBaseLogin = null;
				System.gc();
			}
		}
	}

	@Override
	public void dispose() {
		// Clears the screen's reference before the base dispose.
		screenLogin.layerBaseLogin = null;
		super.dispose();
	}

	@Override
	public void onClickType(int type) {
		super.onClickType(type);
	}

	private void xiaoMiSdkLogin() {
		// Logs out first so each tap starts from a cleared SDK login. On result 0, the uid becomes
		// the username, the SDK session the password and the package name the platform, then
		// Game.login() runs before login(); other results do nothing.
		MiCommplatform.getInstance().miLogout(0,LSystem.getActivity());
		MiCommplatform.getInstance().miLogin(LSystem.getActivity(),
				new OnLoginProcessListener() {
					@Override
					public void finishLoginProcess(int result) {
							switch(result){
						     case 0:
						       //登陆成功
						       //记录登陆用id
						       String uid = MiCommplatform.getInstance().getLoginUid();
						      
						       //记录登陆用session
						       String sessionId = MiCommplatform.getInstance().getSessionId();
						       
						       Database.username = uid;
						       Database.passwd =sessionId;
	                           Database.platform=LSystem.getPackageName();
	                           Game.login();
	                           LoginXiaoMiLayer.login();
						       break;
						     default:
						       break;
						   }
					}
				});
	}
}
