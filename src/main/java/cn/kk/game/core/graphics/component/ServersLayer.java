/*
 * Builds the server picker once, at construction: backdrop, title and one node per server from a
 * freshly read list. LoginScreen hands it taps while it is visible; the first node under the touch
 * becomes Database.selectServerData, the layer hides itself and PlatformUtils opens the login
 * layer.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.xyj.LoginScreen;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.LayerData;
import cn.kk.xyj.utils.PlatformUtils;

/**
 * The server list; a tap on a server selects it and brings the channel's login layer back.
 */
public class ServersLayer extends LLayer {

	private final LoginScreen screenLogin;
	private final KkServersSelectNode[] nodes;
	/**
	 * 1: pick a server.
	 */
	private byte type;

	public ServersLayer(int width, int height, LoginScreen screenLogin) {
		super(width, height);
		this.screenLogin = screenLogin;
		add(LayerData.getSysbg());
		KkLabel title = new KkLabel(LFont.getFont(24), "选择服务器", 0, 60, width, 40);
		title.setColor(LColor.buttonColor);
		add(title);
		KkServersSelectNode.resetServerList();
		nodes = new KkServersSelectNode[KkServersSelectNode.serverList.size()];
		for (int i = 0; i < nodes.length; i++) {
			nodes[i] = new KkServersSelectNode(220, 44, KkServersSelectNode.serverList.get(i));
			// Two columns 280 apart from x 150 and rows 60 apart from y 130: i = 2 goes to (150,
			// 190) and i = 3 to (430, 190).
			nodes[i].setLocation(150 + i % 2 * 280, 130 + i / 2 * 60);
			add(nodes[i]);
		}
	}

	public void setType(byte type) {
		this.type = type;
	}

	@Override
	public void onClick(int x, int y) {
		for (KkServersSelectNode node : nodes) {
			// Hit tests use the touch point that the screen stored on touch up, so the x and y
			// passed to this method are not read.
			if (screenLogin.onClick(node)) {
				Database.selectServerData = node.data;
				setVisible(false);
				PlatformUtils.openPlatformLoginLayer();
				return;
			}
		}
	}
}
