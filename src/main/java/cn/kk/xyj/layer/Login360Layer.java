/*
 * Builds the login layer with the scene background, a title sprite, login and change-server
 * buttons, and a label showing the selected server, and starts the SDK through Matrix.init while
 * the static initQihoo flag is false. A login click posts to the main looper, which opens the
 * SDK's ContainerActivity for a result. getAccessToken and getLoginInfo fill the Database
 * credentials and then call Game.login followed by login(). login() then either enters the main
 * screen or the role-creation layer. A change-server click shows the shared ServersLayer and hides
 * this layer.
 */
package cn.kk.xyj.layer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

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
import cn.kk.xyj.utils.PlatformUtils;
import cn.kk.xyj.utils.StatusUtils;

import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Http;
import com.qihoopay.insdk.matrix.Matrix;

import org.apache.http.HttpHost;
import org.json.JSONException;
import org.json.JSONObject;

public class Login360Layer extends BaseLoginLayer {

	public static boolean initQihoo = false;
	public static boolean debugMode = false;
	
	
	private KkButton buttonLogin;

	
	private KkButton buttonUserCenter;

	private KkButton buttonChangeServer;

	private KkImageTwoText currentServer;

	/**
	 * Vertical shift used in the layout: the bg box is offset + 120 = 178 high and placed at y =
	 * offset + 191 = 249, and the server label sits offset + 90 = 148 below the box's top.
	 */
	public int offset = 58;
	public LoginScreen screenLogin;

	private LImage imgLoginGame;

	private LImage imgChangeServer;

	private Activity ctx = LSystem.getActivity();
	public static int cpId = 21764;
	public static int gameId = 500716;
	public static int serverId = 1423;

	public Login360Layer(int w, int h, LoginScreen screenLogin) {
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

		// Picks a default server the first time any login layer is built, so the label and login()
		// have a server to use; later constructions keep the existing choice.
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
		// Centres the buttons horizontally inside bg. The change-server button reuses this x and
		// sits gapy = 60 below the login button, which is 33 below bg's top.
		startx = bg.getX() + (bg.getWidth() - buttonLogin.getWidth()) / 2;
		buttonLogin.setLocation(startx, starty);
		starty += gapy;

		buttonChangeServer = new KkButton(96, "", 2, 1, true);
		add(buttonChangeServer);
		buttonChangeServer.setForeImg(imgChangeServer);
		buttonChangeServer.setLocation(startx, starty);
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

		// initQihoo is not set anywhere in this class, so Matrix.init runs on every construction
		// while the flag stays false.
		if (!initQihoo) {
			qihooInit();
		}
	}

	@Override
	public void onClick() {
		if (screenLogin.onClick(buttonLogin)) {
			loginInActivity();
		} else if (screenLogin.onClick(buttonChangeServer)) {
			// The ServersLayer is created lazily on the first click and then reused. Type 1 is set
			// on every click, before the layer is shown and this one hidden.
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

	private void qihooInit() {
		// The wait indicator is hidden in the finally block, so a failing Matrix.init only prints
		// its stack trace and does not leave the indicator showing.
		StatusUtils.showWait();
		try {
			Matrix.init(LSystem.getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			StatusUtils.hideWait();
		}
	}

	/**
	 * Returns a proxy only on an available mobile connection whose default proxy host is set.
	 * Wi-Fi, no active network, or a null host all give null.
	 */
	public static HttpHost getHttpProxy(Context ctx) {

		ConnectivityManager connMgr = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isAvailable()
				&& netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			String host = Proxy.getDefaultHost();
			int port = Proxy.getDefaultPort();
			if (host != null) {
				return new HttpHost(host, port);
			}
		}
		return null;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = cm.getActiveNetworkInfo();

		// A null active network counts as unavailable. Connecting or other states also give false;
		// only CONNECTED gives true.
		return (info != null && info.getState() == NetworkInfo.State.CONNECTED);
	}

	private void loginInActivity() {
		// Starting the SDK activity is posted to the main looper, so it runs on the UI thread even
		// when onClick fires on the game thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				qihooSdkLogin();
			}
		});
	}

	public static void login() {
		// sessionId is set to 1 first, and the game branch below runs only when it no longer holds
		// 1 at the check, so the calls in between must have replaced it.
		Database.sessionId = 1;
		Game.closeCurrentClient();
		XiYouJiActivity.cleanRoleInfo();

		if (Game.hasLoginPassport) {
			CommandUtils.operate1CMD((byte) 0);
			if (Game.hasLoginGame && Database.sessionId != 1) {
				if (Database.selectServerData != null) {
					// 最后一次访问的服务器
					String lastAccessServerStr = Database.selectServerData
							.getServerId()
							+ "," + Database.selectServerData.getServerName();
					Database.shareOperate.submitStringToShare(
							"lastAccessServer", lastAccessServerStr);
				}
				// A non-zero roleId means the account already has a role, so it is requested and
				// the main screen opens; otherwise role creation is shown.
				if (Database.me.roleId != 0) {
					Game.synReq(4,
							new Object[] { Database.me.roleId });
					CommandUtils.operate18CMD((byte) 2);
					Database.toMainScreen();
				} else {
					Database.screenLogin.toCreateRoleLayer();
				}
			}
		}
	}

	@Override
		public void setVisible(boolean visible) {
			// Refreshes the server name on show, because the ServersLayer may have changed
			// Database.selectServerData while this layer was hidden.
			if(visible) {
			currentServer.afterLabel.setLabel(Database.selectServerData == null ? ""
					: Database.selectServerData.getServerName());
			}
			super.setVisible(visible);
			// Hiding also removes and disposes whatever layer screenLogin.layerBaseLogin holds and
			// clears that reference, so it must be rebuilt before it is shown again.
			if (!visible && screenLogin.layerBaseLogin != null
					) {
				screenLogin.remove(screenLogin.layerBaseLogin);
				screenLogin.layerBaseLogin.dispose();
				screenLogin.layerBaseLogin = null;
				System.gc();
			}
		}

		@Override
		public void dispose() {
			// Clears the screen's reference before the base disposal so setVisible(false) will not
			// dispose this layer a second time through it.
			screenLogin.layerBaseLogin = null;
			super.dispose();
		}

		@Override
		public void onClickType(int type) {
			super.onClickType(type);
		}

	// 支付方法
	private void pay() {
		// Started with startActivity, so no result comes back to this layer; the outcome is
		// reported to the notify_uri.
		Intent intent = new Intent(LSystem.getActivity(), ContainerActivity.class);
		intent.putExtra("function_code", 4);// 业务代码为支付
		intent.putExtra("product_name",
				"攻关秘籍");// 产品名称
		intent.putExtra("amount", "100");// 产品金额
		intent.putExtra("app_user_name",
				"用户应用内名称");// 应用用户角色名
		intent.putExtra("app_name", "游戏名称");// 应用名
		intent.putExtra("app_user_id", "1888");// 应用内用户ID
		intent.putExtra("product_id", "100"); // 产品ID
		intent.putExtra("notify_uri",
				"https://openapi.360.cn/status.html"); // CP支付结果回调地址
		intent.putExtra("qihoo_user_id", "xx");
		intent.putExtra("app_key", Matrix.getAppkey());
		intent.putExtra("private_key", Matrix.getPrivatekey());
		intent.putExtra("app_ext_1", "abc"); // 应用扩展字段
		intent.putExtra("app_ext_2", "def"); // 应用扩展字段
		intent.putExtra("app_order_id", "");// cp订单号
		LSystem.getActivity().startActivity(intent);
	}

	private String mAccessToken;// access_token
	private String mUserId;// 用户身份标识ID

	// 充值方法
	private void recharge() {
		// Unlike pay(), this passes the mUserId and mAccessToken fields, which stay null unless
		// something assigns them first.
		Intent intent = new Intent(LSystem.getActivity(), ContainerActivity.class);
		intent.putExtra("function_code", 2);// 业务代码为充值
		intent.putExtra("product_name",
				"游戏银两");// 充值的游戏货币单位
		intent.putExtra("amount", "0");// 充值金额
		intent.putExtra("app_user_name",
				"用户应用内名称");// 应用用户角色名
		intent.putExtra("app_name", "游戏名称");// 应用名
		intent.putExtra("app_user_id", "1888");// 应用内用户ID
		intent.putExtra("product_id", "100"); // 充值的商品ID
		intent.putExtra("notify_uri",
				"https://openapi.360.cn/status.html"); // CP支付结果回调地址
		intent.putExtra("qihoo_user_id", mUserId); // 用户ID
		intent.putExtra("app_key", Matrix.getAppkey());
		intent.putExtra("private_key", Matrix.getPrivatekey());
		intent.putExtra("app_ext_1", "abc"); // 应用扩展字段
		intent.putExtra("app_ext_2", "def"); // 应用扩展字段
		intent.putExtra("access_token", mAccessToken);
		intent.putExtra("app_order_id", "");// cp订单号
		intent.putExtra("rate", "2");
		LSystem.getActivity().startActivity(intent);
	}

	private void qihooSdkLogin() {
		Intent intent = new Intent(LSystem.getActivity(), ContainerActivity.class);
		intent.putExtra("function_code", 1);// 业务代码为登陆
		intent.putExtra("client_id", Matrix.getAppkey());
		intent.putExtra("response_type", "code");
		// The result goes to the host activity's onActivityResult with request code 101, which
		// must match there to pick up the authorization code.
		LSystem.getActivity().startActivityForResult(intent, 101);
	}


	/**
	 * Makes no network call: the authorization code becomes the username, the id, token and
	 * password are emptied, and the 360 package name is used as the platform before Game.login and
	 * login() run.
	 */
	public static void getAccessToken(String authorizationCode) {
		Database.userId = "";
		Database.userToken = "";
		Database.username = authorizationCode;
		Database.passwd = "";
		Database.platform = PlatformUtils.get360PackageName();
		Game.login();
		login();
		StatusUtils.hideWait();

	}

	// 获取登录用户信息
	private static void getLoginInfo(final String accessToken) {
		// An empty or null token sends no request. The hideWait at the end runs right after the
		// post is queued, not after the reply.
		if (!TextUtils.isEmpty(accessToken)) {
			Http mHttp = new Http(LSystem.getActivity());
			mHttp.post("https://demo.openapi.360.cn/game/mobileSDK/api.php?type=get_userinfo_by_token&token="
					+ accessToken, null, new Http.HttpCallback() {
				public void onload(JSONObject json) {
					StatusUtils.hideWait();
					try {
						if (json != null) {
							// "data" is read before "status" is checked, so a reply without it
							// throws JSONException, which is only printed and shows no toast.
							JSONObject data = json.getJSONObject("data");
							if (json.getString("status").equals("ok")) {
								// On "ok" the user id becomes the username and the token becomes
								// the password, matching what Game.login sends for this platform.
								String mUserId = data.getString("id");
								Database.userId = mUserId;
								Database.userToken = accessToken;
								Database.username = mUserId;
								Database.passwd = accessToken;
								Database.platform = PlatformUtils.get360PackageName();
								Game.login();
								login();
							} else {
								Toast.makeText(
										LSystem.getActivity(),
										data.getString("msg"), Toast.LENGTH_LONG)
										.show();
							}
							StatusUtils.hideWait();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			});
		}
		StatusUtils.hideWait();
	}
}
