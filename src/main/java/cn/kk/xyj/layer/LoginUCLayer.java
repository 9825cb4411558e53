/*
 * Builds the login panel that signs a player in through the UC game SDK and then into the game
 * server. The constructor lays out a background, a login button, a change-server button and a
 * label with the selected server, and starts SDK initialisation unless the static initUC flag says
 * an earlier init succeeded. Tapping login posts ucSdkLogin to the main thread. On SDK success the
 * SDK session id becomes Database.username, and login() reconnects, stores the last server and
 * opens the main screen or role creation. Tapping change-server hides this panel and shows the
 * login screen's shared ServersLayer.
 */
package cn.kk.xyj.layer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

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
import cn.uc.gamesdk.GameUserLoginResult;
import cn.uc.gamesdk.IGameUserLogin;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.info.GameParamInfo;

import org.apache.http.HttpHost;

/**
 * UC的登陆界面
 */
public class LoginUCLayer  extends BaseLoginLayer {
	/**
	 * Static, so it is shared by every instance and is set only when initSDK reports code 0;
	 * init() skips ucSdkInit while it is true.
	 */
	public static boolean initUC=false;
	public static boolean debugMode=false;
	/**
	 * cpId, gameId and serverId are copied into the GameParamInfo passed to initSDK.
	 */
	public static int cpId = 21764;
	public static int gameId = 500716;
	public static int serverId = 1423;
	private KkButton buttonLogin,buttonChangeServer,buttonUserCenter;
	/**
	 * Vertical shift added to the background's size and position and to the server label, so these
	 * parts move together.
	 */
	public int offset = 58;
	private KkImageTwoText currentServer;
	/**
	 * Taken from LSystem when the layer is built; used as the SDK context, the dialog owner and
	 * the launcher of the settings intent.
	 */
	private Activity ctx = LSystem.getActivity();
	public LoginScreen screenLogin;
	private LImage imgLoginGame;
	private LImage imgChangeServer;

	/**
	 * The two button images are loaded before init() because init() attaches them to the buttons.
	 */
	public LoginUCLayer(int width, int height,  LoginScreen screenLogin) {
		super(width, height);
		this.screenLogin=screenLogin;
		imgLoginGame = ImagesPacksack.getInstance().getLoginImage(23);
		imgChangeServer = ImagesPacksack.getInstance().getLoginImage(24);
		init();
	}
	
	private void init() {
		KkSysBgNode sysbg = LayerData.getSysbg();
		sysbg.setShowBg(true);
		sysbg.setShowName(true);
		add(sysbg);
		 //============= 蓝色背景界面
		 KkBackground bg = new KkBackground(265,offset+120, 1);
		bg.setLocation(255,offset+191);
	     //============= 小标题
		KkSprite bgSp = new KkSprite(ImagesPacksack.getInstance().getLoginImage(25));
		add(bgSp);
		bgSp.setLocation(216, 231);
		KkSprite gameName = new KkSprite(ImagesPacksack.getInstance().getLoginImage(26));
		add(gameName);
		gameName.setLocation(267,150);
		
		// With no server chosen yet, the list is reset and its current entry becomes the
		// selection, so the label and the later login have a server.
		if(Database.selectServerData == null) {
				KkServersSelectNode.resetServerList();
				Database.selectServerData = KkServersSelectNode.getCurrServerData();
	     }
	        
		// Buttons are centred in bg and stacked 60 apart, starting 33 below bg's top; with offset
		// 58, bg sits at y=249, so login lands at 282 and change-server at 342.
		double starty = bg.getY() + 33;
		int gapy= 60;
	
		//============= 登陆按钮
		buttonLogin = new KkButton(96,"",2,1,true);
		add(buttonLogin);
		buttonLogin.setForeImg(imgLoginGame);
		double startx = bg.getX()+(bg.getWidth() - buttonLogin.getWidth())/2;
		buttonLogin.setLocation(startx, starty);
		starty+=gapy;
		
		//============= 切换服务器
		buttonChangeServer = new KkButton(96,"",2,1 ,true);
		add(buttonChangeServer);
		buttonChangeServer.setForeImg(imgChangeServer);
		buttonChangeServer.setLocation(startx, starty);
		starty += gapy;
	        
		//============= 当前服务器显示
		currentServer = new KkImageTwoText(171, 30,  ImagesPacksack
				.getInstance().getEctypeImage(53));
		add(currentServer);
		// With offset 58 this is 249+90+58 = 397, below both buttons.
		currentServer.setLocation(bg.getX() + 20, bg.getY() + 90+offset);
		currentServer.setFont(LFont.getFont(18));
		currentServer.preLabel.setLabel("当前服务器：");
		currentServer.preLabel.setColor(LColor.darkColor);
		currentServer.afterLabel.setLabel(Database.selectServerData == null ? "" : Database.selectServerData.getServerName());
		currentServer.afterLabel.setColor(LColor.red);
		// A failed init leaves initUC false, so the next layer built tries again.
		if(!initUC) {
			ucSdkInit();
		}
	}
	
	/**
	 * Login defers to loginInActivity. Change-server creates the ServersLayer only the first time
	 * and reuses it afterwards, then hides this panel; setVisible(false) also disposes
	 * screenLogin.layerBaseLogin.
	 */
	@Override
	public void onClick() {
		if(screenLogin.onClick(buttonLogin)){
				loginInActivity();//点击登陆进行处理
	
		}else if(screenLogin.onClick(buttonChangeServer)){
			if (screenLogin.layerServers== null) {
				screenLogin.layerServers = new ServersLayer(
						screenLogin.getWidth(), screenLogin.getHeight(), screenLogin
						);
				screenLogin.add(screenLogin.layerServers);
				screenLogin.layerServers.setLocation(0, 0);
			}
			screenLogin.layerServers.setType((byte) 1);// 可能既要切换选择服务器
			// 又要切换公告
			screenLogin.layerServers.setVisible(true);
			setVisible(false);
				
		}
	}
	/**
	 * Opens a wait indicator that is hidden in the callback, or in either catch if initSDK throws.
	 */
	private void ucSdkInit(){
		StatusUtils.showWait();
		try {
			GameParamInfo gpi = new GameParamInfo();
			gpi.setCpId(cpId);
			gpi.setGameId(gameId);
			gpi.setServerId(serverId);
			// UC初始化接口
			UCGameSDK.defaultSDK().initSDK(ctx.getApplicationContext(),UCLogLevel.DEBUG, debugMode, gpi, new UCCallbackListener<String>() {
				@Override
				public void callback(int code, String msg) {
					StatusUtils.hideWait();
					Log.e("UCGameSDK", "UCGameSDK初始化接口返回数据 msg:" + msg
							+ ",code:" + code + ",debug:" + debugMode + "\n");
					// Code -100 goes to ucNetworkAndInitUCGameSDK, which calls ucSdkInit again
					// when online, so init repeats until the network works or the user leaves;
					// other non-zero codes are only logged and leave initUC false.
					switch (code) {
					case -100://初始化失败，检查网络后重新初始化
						ucNetworkAndInitUCGameSDK();
						break;
					case 0://初始化成功，这里才可以调用UC LOGIN接口
						initUC = true;
						StatusUtils.hideWait();
						break;
					default:
						break;
					}
				}
			});
		} catch (UCCallbackListenerNullException e) {
			//没有监听
			StatusUtils.hideWait();
			e.printStackTrace();

		} catch (Exception e) {
			StatusUtils.hideWait();
			e.printStackTrace();
		}
	}
	
	/**
	 * When offline it offers to open system settings or to end the process; returning from
	 * settings does not start init again here.
	 */
	public void ucNetworkAndInitUCGameSDK() {
		if (isNetworkAvailable(ctx) == false) {
			
			AlertDialog.Builder ab = new AlertDialog.Builder(ctx);
			ab.setMessage("网络未连接,请设置网络");
			
			ab.setPositiveButton("设置", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(
							android.provider.Settings.ACTION_SETTINGS);
					ctx.startActivityForResult(intent, 0);
				}
			});
			ab.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					System.exit(0);
				}
			});
			ab.show();
		} else {
			ucSdkInit();
		}
	}

	/**
	 * Returns the system default proxy only on mobile data with an available active network and a
	 * configured host; Wi-Fi, other types and no network all give null.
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
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Only the CONNECTED state counts; a null active network or any other state gives false.
		return info != null && info.getState() == NetworkInfo.State.CONNECTED;
	}
	
	/**
	 * On code 0, the SDK sid is stored as the username with an empty password and the platform
	 * from Database.allPlatform[3], then Game.login() runs before login(); other codes are only
	 * logged.
	 */
	private void ucSdkLogin() {
        try {
        	//UC登陆需要显示的标题
            String gameAccountTitle = "斗神诀OL";
            //UC登陆的回调监听器
            UCCallbackListener<String> loginCallbackListener =  new UCCallbackListener<String>() {
                public void callback(final int code,final String msg){
                    Log.e("UCGameSDK","UCGameSdk登录接口返回数据:code="+code+",msg=" + msg);
                    if(code == 0){
     
                        // 获取sid, 直接从游戏服务器登陆创建session.
                    	String sid=UCGameSDK.defaultSDK().getSid();
                    	
                    	Database.username= sid;
                    	Database.passwd = "";
                    	Database.platform=Database.allPlatform[3];
                    	Game.login();
                    	login();
                    }
                }
            };
            //是否使用游戏自有账号系统
            boolean gameAccountEnable = false;
            // The hook branch hands the game's own credential check to the SDK; otherwise the
            // SDK's own account login runs.
            if(gameAccountEnable){
                // 自定义账号登录处理
                IGameUserLogin gameUserLoginHook = new IGameUserLogin(){
                   //当调用自己的的登录界面时，把用户输入的用户名、密码作为该接口参数，通过SDK的登录接口完成登录
                    public GameUserLoginResult process(String userName , String passWord){
                    	GameUserLoginResult loginResult = new GameUserLoginResult();
                       // Name and password that differ, ignoring case, give -201; matching ones
                       // give 0 with the sid if it is non-empty, else -203 with an empty sid.
                       if(userName.equalsIgnoreCase(passWord)){
                           String sid = "";
                        //判断sid合法性
                           if(sid.length() > 0){
                               //账号密码正确
                               loginResult.setLoginResult( 0);
                               loginResult.setSid(sid);
                           }else{
                        //自定义账号密码验证失败
                               loginResult.setLoginResult( -203);
                               loginResult.setSid("");
                           }
                      }else{
                    	  //用户名或密码错误
                          loginResult.setLoginResult(-201);
                      }
                       return loginResult;
                    }
                } ;
                 //使用游戏自定义账号系统登陆
                UCGameSDK.defaultSDK().login(ctx.getApplicationContext(), loginCallbackListener, gameUserLoginHook, gameAccountTitle);
            }else{
                // 使用UC账号系统登陆
                UCGameSDK.defaultSDK().login(ctx.getApplicationContext(), loginCallbackListener);
            }
        }catch(UCCallbackListenerNullException e){
        	e.printStackTrace();
        }
	}

	/**
	 * 在主线程中调用UC登录
	 */
	private void loginInActivity(){
		// Posting to the main looper runs the SDK login on the UI thread even when the click
		// arrives from another thread.
		new Handler(Looper.getMainLooper()).post(new Runnable(){

			@Override
			public void run() {
				ucSdkLogin();
			}
		});
	}
	/**
	 * Sets sessionId to 1, drops the old connection and role data, and sends command 1 when the
	 * passport login holds; if sessionId is still 1 at the check below, the method stops there.
	 */
	public void login(){
		// 关闭原连接
		Database.sessionId = 1;
		Game.closeCurrentClient();
		XiYouJiActivity.cleanRoleInfo();
		if (Game.hasLoginPassport) {
			CommandUtils.operate1CMD((byte) 0);

			if (Game.hasLoginGame) {
				if(Database.sessionId == 1){
					return;
				}

					// 保存当前登录服务器，登录成功了才保存
					if (Database.selectServerData != null) {// 直接用当前选择的即可
						// Saved as "id,name"; for example, server 12 named S1 is stored as
						// "12,S1".
						String lastAccessServerStr = Database.selectServerData
								.getServerId()
								+ "," + Database.selectServerData.getServerName();
						Database.shareOperate.submitStringToShare(
								"lastAccessServer", lastAccessServerStr);
					}
					// A non-zero roleId means the account already has a role: request 4 with its
					// id and command 18 go out before the main screen; zero opens role creation.
					if (Database.me.roleId != 0) {
						Game.synReq(4, new Object[] { Database.me.roleId });
						CommandUtils.operate18CMD((byte) 2);
					
						Database.toMainScreen();
					} else {// 没有角色
						
						screenLogin.toCreateRoleLayer();
					}
			}
		}
	}

	@Override
	public void setVisible(boolean visible) {
		// The label is refreshed before showing so a server picked in ServersLayer appears; hiding
		// removes, disposes and clears screenLogin.layerBaseLogin, then requests a GC.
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
		// Clears the login screen's reference before the base dispose, so the screen does not keep
		// this layer.
		screenLogin.layerBaseLogin = null;
		super.dispose();
	}
	
	@Override
	public void onClickType(int type) {
		super.onClickType(type);
	}
}
