/*
 * Works out which distribution build is running by matching LSystem.getPackageName() against the
 * fixed ALLPlatforms list. It then sends login, charge, community, logout and statistics calls to
 * the matching per-build helper, or to a default screen or layer. Each is...Platform check
 * re-reads the package name and compares it with one fixed array index, so the array order is part
 * of the contract. The dispatchers test their branches in order and the first match wins. The
 * login flow returns early while Database.screenLogin is null, and the community and charge flows
 * while Database.screenXYJ is null. Logout does its work through LSystem.runOnUiThread.
 */
package cn.kk.xyj.utils;

import cn.kk.game.core.LSystem;
import cn.kk.xyj.data.PlatformDatas;

import java.util.UUID;

public class PlatformUtils {

	/**
	 * Position is the key. getShowType returns it and the predicates below compare against fixed
	 * indices up to 23, so appending keeps every existing index while inserting shifts all later
	 * ones.
	 */
	public static final String[] ALLPlatforms = new String[] {
			"cn.kk.xyj",

			"cn.kk.xyj.p91",
			"cn.kk.xyj.sxh",

			"cn.kk.xyj.uc",
			"cn.kk.xyj.psxh", "cn.kk.xyj.tcooee", "cn.kk.xyj.baoruan",
			"cn.kk.xyj.feiliu", "cn.kk.xyj.uucun", "cn.kk.xyj.gfan",
			"cn.kk.xyj.qihoo", "cn.kk.xyj.anzhi", "cn.kk.xyj.sky",
			"cn.kk.xyj.xiaomi",
			"cn.kk.xyj.duokoo", "cn.kk.xyj.idreamsky", "cn.kk.xyj.pps",
			"cn.kk.xyj.dj", "cn.kk.xyj.tq", "cn.kk.xyj.p44755",
			"cn.kk.xyj.p5gwan", "cn.kk.xyj.dl", "cn.kk.xyj.wdj",
			"cn.kk.xyj.p44755_360"

	};
	
	/**
	 * 当前包名在ALLPlatforms中的序号, 找不到时为0
	 */
	public static int getShowType() {
		// Linear search. A package not in the list falls through to 0, the same value as the entry
		// at index 0, so callers cannot tell an unknown package from that build.
		for (int i = 0; i < ALLPlatforms.length; i++) {
			if (ALLPlatforms[i].equals(LSystem
					.getPackageName())) {
				return i;
			}
		}

		return 0;
	}

	/**
	 * These three tables are parallel: one position gives a build's charge label, short unit and
	 * full unit. Only positions 1 and 13 differ from the defaults.
	 */
	public static final String[] Plat_ChargeName = new String[] {// 充值名字
			"充值", "91豆充值", "充值", "充值", "充值", "充值", "充值", "充值", "充值",
			"充值", "充值", "充值", "充值", "米币充值", "充值" };
	public static final String[] Plat_Unit = new String[] {// 货币单位
			"元", "豆", "元", "元", "元", "元", "元", "元", "元", "元", "元", "元", "元", "米币",
			"元" };

	public static final String[] Plat_FullUnit = new String[] {// 全称货币单位
			"人民币", "91豆", "人民币", "人民币", "人民币", "人民币", "人民币", "人民币", "人民币",
			"人民币", "人民币", "人民币", "人民币", "米币", "人民币" };

	/**
	 * 初始化平台
	 */
	public static void initPlatform() {
		// Builds at indices 19 and 23 share one init helper and index 21 uses another; every other
		// build does nothing here.
		if (isQtldNormalPlatform() || isQtld360Platform()) {

			UtilsQtld.init();

		} else if (isQtldDlPlatform()) {
			UtilsDl.init();
		}
	}

	/**
	 * 打开平台登录
	 */
	public static void openPlatformLoginLayer() {
		// A no-op until the login screen exists, so it is safe to call early in startup.
		if (Database.screenLogin == null)
			return;

		String s = LSystem.getPackageName();
		if (s.equals(ALLPlatforms[0])) {// 单机
			Database.screenLogin.toLoginLayer();
		}
		else if (s.equals(ALLPlatforms[1])) { // 91
			Database.screenLogin.toLogin91Layer();
		} else if (s.equals(ALLPlatforms[3])
				|| s.equals(ALLPlatforms[5])) { // UC
			// Class.forName probes for the SDK class at runtime; when it is absent the lookup
			// throws and the catch opens the plain login layer instead. Any exception thrown by
			// the UC layer call itself also lands in that fallback.
			try {
				// 没有UC SDK时使用普通登录
				Class.forName("cn.uc.gamesdk.UCLogLevel");

				Database.screenLogin.toLoginUCLayer();
			} catch (Exception e) {
				Database.screenLogin.toLoginLayer();
			}

		} else if (isGfanPlatform()) {// gfan
			Database.screenLogin.toLoginGfanLayer();

		}else if (is360Platform()) {// 360
			Database.screenLogin.toLogin360Layer();
		}else if (isFreeSkyPlatform()) {// freesky
			Database.screenLogin.toLoginFreeSkyLayer();
		}else if (isXiaoMiPlatform()) {// xiaomi
			Database.screenLogin.toLoginXiaoMiLayer();
		}else if (isIdreamskyPlatform()) {// idreamsky
			Database.screenLogin.toLoginIdreamskyLayer();
		}else if(isPpsPlatform()){//pps
			Database.screenLogin.toLoginPpsLayer();
		}else if(isDjPlatform()){//dj
			Database.screenLogin.toLoginDjLayer();
		}else if(isTqPlatform()){
			Database.screenLogin.toLoginTqLayer();
		}else if(isQtldPlatform()){
			Database.screenLogin.toLoginQtldLayer();
		}else if(is5gwanPlatform()){
			Database.screenLogin.toLogin5gwanLayer();
		} else {
			Database.screenLogin.toLoginLayer();
		}
	}

	/**
	 * 打开bbs社区
	 */
	public static void openPlatformOpenBBS() {
		if (Database.screenXYJ == null) {
			return;
		}
		String s = LSystem.getPackageName();
		// The branches for indices 0 and 2 are empty. Among the remaining builds only those at
		// indices 18 and 19–23 open a community page; any other build returns without action.
		if (s.equals(ALLPlatforms[0])) {// 单机
		} else if (s.equals(ALLPlatforms[1])) { // 91

			Utils91.openBBS();
		} else if (s.equals(ALLPlatforms[2])) {

		} else {
			if (isTqPlatform()) {
				UtilsTq.openBbs();
			}else if(isQtldPlatform()){
				UtilsQtld.openBbs();
			}
		}
	}

	/**
	 * 打开充值界面
	 * 
	 */
	public static void openPlatformCharge() {
		if (Database.screenXYJ == null)
			return;
		String s = LSystem.getPackageName();
		if (s.equals(ALLPlatforms[0])) {// 单机
			LayerUtils.openLayerCharge();
		} else if (s.equals(ALLPlatforms[1])) { // 91
			// Each charge gets a fresh random UUID as its order id, and the charge is skipped
			// entirely when no extra info is available.
			String orderId = UUID.randomUUID().toString();
			System.out.println("orderId = " + orderId);
			String extraInfo = GetByCondition.getChargeExtraInfo();
			if (extraInfo != null) {
				Utils91.charge(orderId, extraInfo);
			}
		} else if (s.equals(ALLPlatforms[3])
				|| s.equals(ALLPlatforms[5])) { // UC

			// Same SDK probe as in login, but the catch is empty: without the class the charge is
			// dropped with no fallback layer.
			try {
				Class.forName("cn.uc.gamesdk.UCLogLevel");
				UtilsUc.chargeUC();
			} catch (Exception e) {
			}

		} else if (s.equals(ALLPlatforms[8])) { // UUCUN

			try {
				chargeUUCUN();
			} catch (Exception e) {

			}
		} else if (isGfanPlatform()) {// gfan
			LayerUtils.openLayerCommonCharge();
		} else if (is360Platform()) {// 360 平台充值
			UtilsQihoo.charge360();
		} else if (isAnzhiPlatform()) {// 安智平台充值
			LayerUtils.openLayerCommonCharge();
		} else if (isFreeSkyPlatform()) {// freesky
			LayerUtils.openLayerCommonCharge();
		} else if (isXiaoMiPlatform()) {// 米币充值
			LayerUtils.openLayerCommonCharge();
		} else if (isIdreamskyPlatform()) {
			UtilsIdreamsky.charge();
		} else if (isPpsPlatform()) {
			// Reads the player's role id and the selected server id, so Database.me and
			// Database.selectServerData must both be set or this throws.
			UtilsPps.ppsPayment(
					Integer.toString(Database.me.roleId),
					Database.selectServerData.serverId, "");
		}else if (isDjPlatform()) {
			UtilsDj.recharge();
		}else if (isTqPlatform()) {
			UtilsTq.recharge();
		} else if (isQtldNormalPlatform() || isQtld360Platform()) {
			UtilsQtld.recharge();
		}else if (is5gwanPlatform()) {
			Utils5gwan.recharge();
		}else if (isQtldDlPlatform()) {
			UtilsDl.recharge();
		} else {
			LayerUtils.openLayerCharge();
		}
	}

	/**
	 * 创建角色时提交所在服务器信息
	 * 
	 */
	public static void statPlatformCreateRole() {
		// Only the build at index 16 reports role creation, and it needs a selected server.
		if (isPpsPlatform()) {
			UtilsPps.createRole(Database.selectServerData.getServerId());
		}
	}

	/**
	 * 进入游戏时提交所在服务器信息
	 * 
	 */
	public static void statPlatformEnterGame() {
		if (isPpsPlatform()) {
			UtilsPps.enterGame(Database.selectServerData.getServerId());
		} else if (is5gwanPlatform()) {
			Utils5gwan.enterGame(Database.selectServerData.getServerId());
		}
		
	}

	/**
	 * 安智充值
	 * 
	 */
	public static void chargeAnzhi(final int price) {
		PlatformDatas.AnZhiData anZhiData = new PlatformDatas.AnZhiData();
		anZhiData.charge(price);
	}

	/**
	 * freesky充值
	 * 
	 */
	public static void chargeFreeSky(final int price) {
		// The charge object is built and started inside a Runnable passed to
		// LSystem.runOnUiThread; price is final so the Runnable can capture it.
		LSystem.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PlatformDatas.FreeSkyData freeSkyData = new PlatformDatas.FreeSkyData();
				freeSkyData.charge(price);
			}
		});

	}

	

	/**
	 * PPS充值
	 * 
	 */
	public static void chargePps(final int price) {
		UtilsPps.ppsPayment(price, Integer.toString(Database
				.me.getRoleId()), Database.selectServerData
				.getServerId(), "");
	}

	/**
	 * UUCUN充值
	 * 
	 */
	public static void chargeUUCUN() {

	}

	/**
	 * Only builds at indices 19, 23 and 21 hand control to a helper; on any other build the
	 * callback is never invoked.
	 */
	public static void login(LoginCallBack callBack) {
		if (isQtldNormalPlatform() || isQtld360Platform()) {
			UtilsQtld.login(callBack);
		} else if (isQtldDlPlatform()) {
			
			UtilsDl.login(callBack);
		}
	}
	
	/**
	 * 切换账号
	 */
	public static void changeAccount() {
		// Switching account is handled exactly as a logout.
		logout();
	}

	/**
	 * 注销并返回登录界面
	 */
	public static void logout() {
		// Every branch ends in Database.toLoginScreen; some first call their helper's logout. The
		// package name is read inside the Runnable, when it runs.
		LSystem.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String s = LSystem.getPackageName();
				if (s.equals(ALLPlatforms[0])) { // 单机
					Database.toLoginScreen();
				} else if (s.equals(ALLPlatforms[1])) { // 91
					Utils91.logout();
					Database.toLoginScreen();
				} else if (isPpsPlatform()) { // pps
					Database.toLoginScreen();
				} else if (isDjPlatform()) { // dj
					UtilsDj.logout();
					Database.toLoginScreen();
				} else if(is5gwanPlatform()){
					Utils5gwan.logout();
					Database.toLoginScreen();
				}else if(isQtldDlPlatform()){
					UtilsDl.logout();
					Database.toLoginScreen();
				} else {
					Database.toLoginScreen();
				}
			}
		});
	}

	/**
	 * Returns a fixed contact line per build, checked in order. Index 14 gets an empty string and
	 * unmatched builds get the default line.
	 */
	public static String getQQGroup(){
		if(is91Platform()){
			return "91QQ群：100000001";
		}else if(isDuokooPlatform()){
			return "";
		}else if(isSkyPlatform()){
			return "游戏QQ群：100000002";
		}else if(isIdreamskyPlatform()){
			return "游戏QQ群：100000003";
		}else if(isQtldPlatform()){
			return "客服QQ：100000004";
		}
		return "游戏QQ群：100000005";
	}
	
	/**
	 * Tests the same two indices (3 and 5) that the login and charge dispatchers compare directly.
	 */
	public static boolean isUcPlatform() {
		String s = LSystem.getPackageName();
		return ALLPlatforms[3].equals(s) || ALLPlatforms[5].equals(s);
	}
	
	public static boolean is91Platform() {
		String s = LSystem.getPackageName();
		return ALLPlatforms[1].equals(s);
	}

	/**
	 * 平台退出处理
	 */
	public static void platformExit() {
		// Only the build at index 10 has shutdown work here.
		if (is360Platform()) {// 360 平台
			UtilsQihoo.onDestroy();
		}
	}

	/**
	 * 360 平台
	 */
	public static boolean is360Platform() {
		String s = LSystem.getPackageName();
		return ALLPlatforms[10].equals(s);
	}

	/**
	 * Tests index 12, the same entry isFreeSkyPlatform tests, so both always give the same answer.
	 */
	public static boolean isSkyPlatform() {
		String s = LSystem.getPackageName();
		return ALLPlatforms[12].equals(s);
	}
	
	public static String get360PackageName() {
		return ALLPlatforms[10];
	}

	/**
	 * 安智 平台
	 */
	public static boolean isAnzhiPlatform() {
		String s = LSystem.getPackageName();
		return ALLPlatforms[11].equals(s);
	}

	public static String getAnzhiPackageName() {
		return ALLPlatforms[11];
	}
	
	/**
	 * freesky 平台
	 */
	public static boolean isFreeSkyPlatform() {
		String s = LSystem.getPackageName();
		return ALLPlatforms[12].equals(s);
	}
	
	public static String getFreeSkyPackageName() {
		return ALLPlatforms[12];
	}

	/**
	 * Private, unlike its neighbours, so only this class's dispatchers can call it.
	 */
	private static boolean isXiaoMiPlatform() {
		String s = LSystem.getPackageName();
		return ALLPlatforms[13].equals(s);
	}
	
	public static String getXiaoMiPackageName(){
		return ALLPlatforms[13];
	}

	/**
	 * 多酷平台
	 */
	public static boolean isDuokooPlatform() {
		String s = LSystem.getPackageName();
		return ALLPlatforms[14].equals(s);
	}
	public static String getDuokooPackageName(){
		return ALLPlatforms[14];
	}
	
	
	/**
	 * idreamsky平台
	 */
	public static boolean isIdreamskyPlatform() {
		String s = LSystem.getPackageName();
		return ALLPlatforms[15].equals(s);
	}
	
	public static String getIdreamskyPackageName(){
		return ALLPlatforms[15];
	}
	
	/**
	 * gfan平台
	 */
	public static boolean isGfanPlatform() {
		String s = LSystem.getPackageName();
		return ALLPlatforms[9].equals(s);
	}
	
	public static String getGfanPackageName(){
		return ALLPlatforms[9];
	}

	/**
	 * Passed to login() and handed to the per-build helper, which reports the outcome through one
	 * of these two methods.
	 */
	public static interface LoginCallBack {
		
		public void loginSuccess(final String uid, final String userName);
		
		public void loginFailed(final String msg);
		
	}
	
	

	public static boolean isPpsPlatform() {
		// Every predicate calls equals on the array entry, so a null package name gives false. The
		// dispatchers instead call equals on the package name itself.
		return getPpsPackageName().equals(LSystem.getPackageName());
	}
	public static String getPpsPackageName(){
		return ALLPlatforms[16];
	}
	
	public static boolean isDjPlatform() {
		return getDjPackageName().equals(LSystem.getPackageName());
	}
	public static String getDjPackageName(){
		return ALLPlatforms[17];
	}
	public static boolean isTqPlatform(){
		return getTqPackageName().equals(LSystem.getPackageName());
	}
	public static String getTqPackageName(){
		return ALLPlatforms[18];
	}

	/**
	 * The union of four builds (19, 21, 22, 23). Use the narrower predicates where a helper
	 * supports only some of them.
	 */
	public static boolean isQtldPlatform() {
		return isQtldNormalPlatform() || isQtld360Platform() || isQtldDlPlatform() || isQtldWdjPlatform();
	}
	
	public static boolean isQtldNormalPlatform() {
		return getQtldPackageName().equals(LSystem.getPackageName());
	}
	public static String getQtldPackageName(){
		return ALLPlatforms[19];
	}
	
	public static boolean is5gwanPlatform(){
		return get5gwanPackageName().equals(LSystem.getPackageName());
	}
	public static String get5gwanPackageName(){
		return ALLPlatforms[20];
	}
	

	public static boolean isQtldDlPlatform() {
		return getQtldDlPackageName().equals(LSystem.getPackageName());
	}
	public static String getQtldDlPackageName(){
		return ALLPlatforms[21];
	}
	public static boolean isQtldWdjPlatform() {
		return getQtldWdjPackageName().equals(LSystem.getPackageName());
	}
	public static String getQtldWdjPackageName(){
		return ALLPlatforms[22];
	}
	/**
	 * Index 23 is the last entry of ALLPlatforms.
	 */
	public static boolean isQtld360Platform() {
		return getQtld360PackageName().equals(LSystem.getPackageName());
	}
	public static String getQtld360PackageName(){
		return ALLPlatforms[23];
	}
	
}
