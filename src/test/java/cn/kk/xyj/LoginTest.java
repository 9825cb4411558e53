package cn.kk.xyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.kk.game.core.LSystem;
import cn.kk.game.core.graphics.component.KkImageTwoText;
import cn.kk.xyj.layer.BaseLoginLayer;
import cn.kk.xyj.layer.Login360Layer;
import cn.kk.xyj.layer.LoginUCLayer;
import cn.kk.xyj.layer.LoginXiaoMiLayer;
import cn.kk.xyj.layer.SdkLoginLayer;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.PlatformUtils;
import cn.kk.xyj.utils.StatusUtils;

import channelsdk.ChannelSdk;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Function;

import org.apache.http.HttpHost;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends GameCase {

	private static void account(String account) {
		System.setProperty("sdk.account", account);
	}

	/**
	 * The saved server as "id,name", for example "1,青龙一区" for the first server; null while none is
	 * stored.
	 */
	private static String lastServer() {
		return Database.shareOperate.getStringFromShare("lastAccessServer");
	}

	@Test
	public void eachLoginLayerLogsInAndAnAccountWithARoleEntersTheGame() throws Exception {
		XiYouJiActivity activity = start();
		String[] channels = { "cn.kk.xyj", "cn.kk.xyj.uc", "cn.kk.xyj.xiaomi",
				"cn.kk.xyj.qihoo", "cn.kk.xyj.p5gwan", "cn.kk.xyj.idreamsky", "cn.kk.xyj.wdj" };
		for (String channel : channels) {
			boolean ownAccounts = channel.equals("cn.kk.xyj") || channel.equals("cn.kk.xyj.wdj");
			LSystem.packageName = channel;
			Database.toLoginScreen();
			account("player-" + channel);
			tap(activity, 387, 307);
			if (ownAccounts) {
				input("player-" + channel, "secret");
			}
			if (channel.equals("cn.kk.xyj.qihoo")) {
				// Records are not cleared between channels, so only lines starting with "qihoo
				// login" are counted, and exactly one is expected.
				assertEquals("one sign-in", 1, ChannelSdk.records.stream()
						.filter(r -> r.startsWith("qihoo login")).count());
			}
			assertTrue(channel, Database.screenLogin.layerCreateRole.isVisible());
			assertEquals("1,青龙一区", lastServer());
			createRole(activity, "role-" + channel);
			assertTrue(channel, LSystem.getScreen() instanceof XYJScreen);

			PlatformUtils.logout();
			assertSame(Database.screenLogin, LSystem.getScreen());
			// Cleared so that the name checked after the second login must come back for the
			// existing role, which enters the game with no role creation.
			Database.me.name = null;
			tap(activity, 387, 307);
			if (ownAccounts) {
				input("player-" + channel, "secret");
			}
			assertTrue(channel, LSystem.getScreen() instanceof XYJScreen);
			assertEquals("role-" + channel, Database.me.name);
		}
	}

	@Test
	public void aRefusedSignInStaysOnTheLoginLayer() throws Exception {
		XiYouJiActivity activity = start("cn.kk.xyj.uc");
		account("");
		BaseLoginLayer layer = Database.screenLogin.layerBaseLogin;
		tap(activity, 387, 307);
		assertSame(layer, Database.screenLogin.layerBaseLogin);
		assertFalse(Game.hasLoginPassport);
		assertFalse(StatusUtils.isWait());

		LSystem.packageName = "cn.kk.xyj";
		PlatformUtils.openPlatformLoginLayer();
		tap(activity, 387, 307);
		input("", "");
		assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(Game.hasLoginPassport);
		assertFalse(StatusUtils.isWait());
		assertTrue(Database.screenLogin.layerBaseLogin.isVisible());

		// For these two channels a failed sign-in must not leave the wait notice up, so a second
		// tap with an account gets through to role creation, hidden again before the next channel.
		for (String guarded : new String[] { "cn.kk.xyj.idreamsky", "cn.kk.xyj.p5gwan" }) {
			LSystem.packageName = guarded;
			PlatformUtils.openPlatformLoginLayer();
			account("");
			tap(activity, 387, 307);
			assertFalse(guarded, StatusUtils.isWait());
			assertSame(Database.screenLogin, LSystem.getScreen());
			account("again-" + guarded);
			tap(activity, 387, 307);
			assertTrue(guarded, Database.screenLogin.layerCreateRole.isVisible());
			Database.screenLogin.layerCreateRole.setVisible(false);
		}
	}

	@Test
	public void changeServerSelectsAnotherAndTheNextStartPicksTheSavedOne() throws Exception {
		XiYouJiActivity activity = start();
		// (387, 367) opens the server list, which replaces the login layer until a server is
		// picked; (540, 152) picks server 2.
		tap(activity, 387, 367);
		assertTrue(Database.screenLogin.layerServers.isVisible());
		assertNull(Database.screenLogin.layerBaseLogin);
		tap(activity, 540, 152);
		assertEquals(2, Database.selectServerData.getServerId());
		assertFalse(Database.screenLogin.layerServers.isVisible());
		// currentServer is private in SdkLoginLayer, so it is read by reflection to check the
		// label the login layer shows.
		Field field = SdkLoginLayer.class.getDeclaredField("currentServer");
		field.setAccessible(true);
		KkImageTwoText current = (KkImageTwoText) field.get(Database.screenLogin.layerBaseLogin);
		assertEquals("白虎二区", current.afterLabel.getLabel());

		tap(activity, 387, 307);
		input("server-two", "secret");
		assertEquals("2,白虎二区", lastServer());
		// Cleared before starting again, so server 2 after the second start can only come from the
		// saved "2,白虎二区".
		Database.selectServerData = null;
		start();
		assertEquals(2, Database.selectServerData.getServerId());
	}

	@Test
	public void eachLoginLayerShowsWithNoServerFound() throws Exception {
		start();
		for (String channel : new String[] { "cn.kk.xyj", "cn.kk.xyj.uc", "cn.kk.xyj.xiaomi",
				"cn.kk.xyj.qihoo", "cn.kk.xyj.p5gwan" }) {
			LSystem.packageName = channel;
			PlatformUtils.openPlatformLoginLayer();
			// Dropping the selected server after the layer opens, then showing it again, checks
			// that each layer still shows with no server.
			Database.selectServerData = null;
			Database.screenLogin.layerBaseLogin.setVisible(true);
			assertTrue(channel, Database.screenLogin.layerBaseLogin.isVisible());
		}
	}

	@Test
	public void anEmptyRoleNameIsRefusedAndANameGivesTheRole() throws Exception {
		XiYouJiActivity activity = start();
		tap(activity, 387, 307);
		input("creator", "secret");
		// An empty name gives the toast and leaves role creation open on the login screen; a real
		// name then creates a role with a nonzero id.
		createRole(activity, "");
		assertEquals("角色名不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(Database.screenLogin.layerCreateRole.isVisible());
		assertSame(Database.screenLogin, LSystem.getScreen());
		createRole(activity, "八戒");
		assertTrue(LSystem.getScreen() instanceof XYJScreen);
		assertEquals("八戒", Database.me.name);
		assertTrue(Database.me.roleId != 0);
	}

	@Test
	public void loginStopsWithoutAPassportOrAGameSession() throws Exception {
		start();
		// Empty credentials get no passport; the session id is 1 after the XiaoMi login step, and
		// the second half checks that it is kept.
		Database.username = "";
		Database.passwd = "";
		Database.platform = "cn.kk.xyj";
		Game.login();
		assertFalse("passport refused", Game.hasLoginPassport);
		LoginXiaoMiLayer.login();
		assertEquals(1, Database.sessionId);

		// A passport with id -1 must not log into the game: session id, saved server, role
		// creation layer and screen all stay unchanged.
		Game.hasLoginPassport = true;
		Game.passportId = -1;
		Login360Layer.login();
		LoginXiaoMiLayer.login();
		assertFalse(Game.hasLoginGame);
		assertEquals("session id left at 1", 1, Database.sessionId);
		assertNull(lastServer());
		assertNull(Database.screenLogin.layerCreateRole);
		assertSame(Database.screenLogin, LSystem.getScreen());
	}

	@Test
	public void networkHelpersAnswerForMobileWifiAndNoNetwork() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Proxy settings that the helpers are expected to return on a mobile network but not on
		// wifi.
		System.setProperty("http.proxyHost", "proxy.local");
		System.setProperty("http.proxyPort", "8080");
		List<Function<Context, Boolean>> available = List.of(Login360Layer::isNetworkAvailable,
				LoginUCLayer::isNetworkAvailable, LoginXiaoMiLayer::isNetworkAvailable);
		List<Function<Context, HttpHost>> proxy = List.of(Login360Layer::getHttpProxy,
				LoginUCLayer::getHttpProxy, LoginXiaoMiLayer::getHttpProxy);
		for (int i = 0; i < 3; i++) {
			shadowOf(manager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE));
			assertTrue(available.get(i).apply(context));
			assertEquals(new HttpHost("proxy.local", 8080), proxy.get(i).apply(context));
			shadowOf(manager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
			assertTrue(available.get(i).apply(context));
			assertNull(proxy.get(i).apply(context));
			shadowOf(manager).setActiveNetworkInfo(null);
			assertFalse(available.get(i).apply(context));
			assertNull(proxy.get(i).apply(context));
		}
	}

	/**
	 * A connected, available NetworkInfo of the given type, with subtype 0.
	 */
	private static NetworkInfo network(int type) {
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED);
	}
}
