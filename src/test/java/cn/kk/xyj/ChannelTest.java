/*
 * Checks that each PlatformUtils entry point reaches the right channel, which is picked from
 * LSystem.packageName. as() clears ChannelSdk.records, sets the package, runs the call and joins
 * the records with '|', so an empty result means no SDK call was made. A pay record reads:
 * channel, pay, order id, amount, then extra info. begin starts the activity, sets role 1000 and a
 * new game screen, and every record that carries a server shows it as 1.
 */
package cn.kk.xyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.kk.game.core.LSystem;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.PlatformUtils;

import channelsdk.ChannelSdk;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class ChannelTest extends GameCase {

	private XiYouJiActivity activity;

	@Before
	public void begin() throws Exception {
		activity = start();
		Database.me.roleId = 1000;
		Database.screenXYJ = new XYJScreen();
	}

	/**
	 * What the channel's SDK was asked while the job ran as that channel.
	 */
	private static String as(String channel, Runnable job) {
		// Clearing first means the result holds only what this job recorded.
		ChannelSdk.records.clear();
		LSystem.packageName = channel;
		job.run();
		return String.join("|", ChannelSdk.records);
	}

	@Test
	public void chargeReachesEachChannelsPay() {
		Runnable charge = PlatformUtils::openPlatformCharge;
		// 91 makes its own 36-character order id of hex digits and dashes. The extra info "1000,1"
		// is the role id, then the server id.
		assertTrue(as("cn.kk.xyj.p91", charge).matches("91 pay [-0-9a-f]{36} 0 1000,1"));
		assertEquals("uc pay null 0 1000,1", as("cn.kk.xyj.uc", charge));
		// The tcooee package is charged through the UC route.
		assertEquals("uc pay null 0 1000,1", as("cn.kk.xyj.tcooee", charge));
		// pps puts the empty extra info in the order-id slot, hence the double space, and builds
		// "1000,1" itself.
		assertEquals("pps pay  0 1000,1", as("cn.kk.xyj.pps", charge));
		assertEquals("dj pay null 0 1000,1", as("cn.kk.xyj.dj", charge));
		assertEquals("tq pay null 0 1000,1", as("cn.kk.xyj.tq", charge));
		// Both p44755 packages reach qtld.
		assertEquals("qtld pay null 0 1000,1", as("cn.kk.xyj.p44755", charge));
		assertEquals("qtld pay null 0 1000,1", as("cn.kk.xyj.p44755_360", charge));
		assertEquals("dl pay null 0 1000,1", as("cn.kk.xyj.dl", charge));
		assertEquals("5gwan pay null 0 1000,1", as("cn.kk.xyj.p5gwan", charge));
		assertEquals("idreamsky pay null 0 1000,1", as("cn.kk.xyj.idreamsky", charge));
		// uucun has no charge route, so nothing is recorded.
		assertEquals("", as("cn.kk.xyj.uucun", charge));

		// 360 starts its recharge activity instead of making a ChannelSdk call. The intent carries
		// function code 2, the role as "1000" and the server as "1". Once host(activity) has run,
		// a pay with a new order id is recorded.
		as("cn.kk.xyj.qihoo", charge);
		Intent recharge = shadowOf(activity).peekNextStartedActivity();
		assertEquals(2, recharge.getIntExtra("function_code", 0));
		assertEquals("1000", recharge.getStringExtra("app_user_id"));
		assertEquals("1", recharge.getStringExtra("app_ext_1"));
		host(activity);
		assertTrue(String.join("|", ChannelSdk.records)
				.matches("qihoo pay [-0-9a-f]{36} 0 1000,1"));

		// These packages open the game's own charge layer instead. The field is cleared each time,
		// so each package must set it again.
		for (String common : new String[] { "cn.kk.xyj.gfan", "cn.kk.xyj.anzhi",
				"cn.kk.xyj.sky", "cn.kk.xyj.xiaomi" }) {
			Database.screenXYJ.layerCommonCharge = null;
			as(common, charge);
			assertNotNull(common, Database.screenXYJ.layerCommonCharge);
		}

		// Role 0 makes the extra info null, and on 91 no order is then sent.
		Database.me.roleId = 0;
		assertEquals("no order without a role", "", as("cn.kk.xyj.p91", charge));
	}

	@Test
	public void bbsOpensOnTheChannelsThatHaveOne() {
		Runnable bbs = PlatformUtils::openPlatformOpenBBS;
		assertEquals("91 bbs", as("cn.kk.xyj.p91", bbs));
		assertEquals("tq bbs", as("cn.kk.xyj.tq", bbs));
		assertEquals("qtld bbs", as("cn.kk.xyj.wdj", bbs));
		// The base package and sxh have no forum.
		assertEquals("", as("cn.kk.xyj", bbs));
		assertEquals("", as("cn.kk.xyj.sxh", bbs));
		// With no game screen, no forum opens, even on 91.
		Database.screenXYJ = null;
		assertEquals("", as("cn.kk.xyj.p91", bbs));
	}

	@Test
	public void logoutAndChangeAccountLeaveTheChannelThenShowTheLogin() {
		// Each pair is a package and the logout record it must make. pps and the base package make
		// none.
		String[][] channels = { { "cn.kk.xyj.p91", "91 logout" }, { "cn.kk.xyj.dj", "dj logout" },
				{ "cn.kk.xyj.p5gwan", "5gwan logout" }, { "cn.kk.xyj.dl", "dl logout" },
				{ "cn.kk.xyj.pps", "" }, { "cn.kk.xyj", "" } };
		for (String[] channel : channels) {
			for (Runnable job : new Runnable[] { PlatformUtils::logout,
					PlatformUtils::changeAccount }) {
				// The game screen is shown first, so the switch to the login screen is visible on
				// every pass.
				LSystem.setScreen(Database.screenXYJ);
				as(channel[0], job);
				// Only the first record ending in " logout" is compared, so other records made
				// along the way are ignored.
				assertEquals(channel[0], channel[1], ChannelSdk.records.stream()
						.filter(r -> r.endsWith(" logout")).findFirst().orElse(""));
				assertSame(Database.screenLogin, LSystem.getScreen());
			}
		}
	}

	@Test
	public void initAndLoginReachTheQtldAndDlSdks() {
		Runnable init = PlatformUtils::initPlatform;
		assertEquals("qtld init", as("cn.kk.xyj.p44755", init));
		assertEquals("qtld init", as("cn.kk.xyj.p44755_360", init));
		assertEquals("dl init", as("cn.kk.xyj.dl", init));
		// wdj reaches no init, though it sends its forum to qtld.
		assertEquals("", as("cn.kk.xyj.wdj", init));

		// The sdk.account property decides the login answer: a name means success with that name
		// as the uid, and empty means failure.
		System.setProperty("sdk.account", "qtld-player");
		final List<String> answers = new ArrayList<String>();
		PlatformUtils.LoginCallBack callBack = new PlatformUtils.LoginCallBack() {
			public void loginSuccess(String uid, String userName) {
				answers.add(uid);
			}

			public void loginFailed(String msg) {
				answers.add("failed");
			}
		};
		Runnable login = () -> PlatformUtils.login(callBack);
		assertEquals("qtld login", as("cn.kk.xyj.p44755", login));
		assertEquals("dl login", as("cn.kk.xyj.dl", login));
		assertEquals("", as("cn.kk.xyj.wdj", login));
		System.setProperty("sdk.account", "");
		as("cn.kk.xyj.p44755_360", login);
		// Three answers: p44755 and dl succeed as "qtld-player", wdj gives no answer, and
		// p44755_360 fails once the property is empty.
		assertEquals(List.of("qtld-player", "qtld-player", "failed"), answers);
	}

	@Test
	public void statsAndExitReachTheirChannels() {
		// Only pps reports role creation. Enter-game reaches pps and 5gwan with server 1, and only
		// qihoo reports exit, as a destroy.
		assertEquals("pps createRole 1", as("cn.kk.xyj.pps", PlatformUtils::statPlatformCreateRole));
		assertEquals("", as("cn.kk.xyj.p5gwan", PlatformUtils::statPlatformCreateRole));
		assertEquals("pps enterGame 1", as("cn.kk.xyj.pps", PlatformUtils::statPlatformEnterGame));
		assertEquals("5gwan enterGame 1", as("cn.kk.xyj.p5gwan",
				PlatformUtils::statPlatformEnterGame));
		assertEquals("", as("cn.kk.xyj", PlatformUtils::statPlatformEnterGame));
		assertEquals("qihoo destroy", as("cn.kk.xyj.qihoo", PlatformUtils::platformExit));
		assertEquals("", as("cn.kk.xyj.uc", PlatformUtils::platformExit));
	}

	@Test
	public void qqGroupShowTypeAndPlatformTestsFollowThePackage() {
		// Each package shows its own group text, and duokoo shows none.
		String[][] groups = { { "cn.kk.xyj.p91", "91QQ群：100000001" }, { "cn.kk.xyj.duokoo", "" },
				{ "cn.kk.xyj.sky", "游戏QQ群：100000002" }, { "cn.kk.xyj.idreamsky", "游戏QQ群：100000003" },
				{ "cn.kk.xyj.dl", "客服QQ：100000004" }, { "cn.kk.xyj.uc", "游戏QQ群：100000005" } };
		for (String[] group : groups) {
			LSystem.packageName = group[0];
			assertEquals(group[1], PlatformUtils.getQQGroup());
		}
		LSystem.packageName = "cn.kk.xyj.xiaomi";
		// xiaomi has show type 13, and an unknown package falls back to 0.
		assertEquals(13, PlatformUtils.getShowType());
		LSystem.packageName = "cn.kk.other";
		assertEquals(0, PlatformUtils.getShowType());
		LSystem.packageName = "cn.kk.xyj.sky";
		assertTrue(PlatformUtils.isSkyPlatform() && PlatformUtils.isFreeSkyPlatform());
		// tcooee counts as UC and not 91. wdj is a qtld package but not a normal qtld one.
		LSystem.packageName = "cn.kk.xyj.tcooee";
		assertTrue(PlatformUtils.isUcPlatform());
		assertFalse(PlatformUtils.is91Platform());
		LSystem.packageName = "cn.kk.xyj.wdj";
		assertTrue(PlatformUtils.isQtldPlatform() && !PlatformUtils.isQtldNormalPlatform());
	}
}
