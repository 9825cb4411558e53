/*
 * Keeps the static server list read from servers.txt, picks the current server from the saved
 * preference, and draws one list entry whose colour shows whether it is Database.selectServerData.
 * ServersLayer calls resetServerList before building one node per entry, so the nodes match the
 * list as it was just read.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.data.ServerData;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.GetByCondition;

import java.util.ArrayList;

/**
 * One server of the list; the list itself is read from the asset servers.txt, one
 * "id,name,host,port" a line.
 */
public class KkServersSelectNode extends LComponent {

	private final static LColor selectColor = new LColor(200, 110, 20);
	private final static LColor normalColor = new LColor(40, 70, 140);

	public static ArrayList<ServerData> serverList = new ArrayList<ServerData>();

	public final ServerData data;
	private final KkLabel nameLabel;

	public KkServersSelectNode(int width, int height, ServerData data) {
		super(0, 0, width, height);
		this.data = data;
		nameLabel = new KkLabel(data.getServerName(), width, height);
	}

	public static void resetServerList() {
		// A new list is assigned rather than the old one cleared, so code holding the previous
		// list keeps its old entries; a non-numeric id or port makes Integer.parseInt throw
		// NumberFormatException.
		serverList = new ArrayList<ServerData>();
		for (String[] s : GetByCondition.readAssetRows("servers.txt", 4)) {
			serverList.add(new ServerData(Integer.parseInt(s[0]), s[1], s[2], Integer
					.parseInt(s[3])));
		}
	}

	/**
	 * The server saved under lastAccessServer ("id,name"), else the first of the list.
	 */
	public static ServerData getCurrServerData() {
		String last = Database.shareOperate.getStringFromShare("lastAccessServer");
		if (last != null) {
			for (ServerData server : serverList) {
				// Matching the prefix with the comma keeps id 1 from matching a saved "12,...";
				// the saved name is not compared. With no saved value and an empty list the result
				// is null.
				if (last.startsWith(server.getServerId() + ",")) {
					return server;
				}
			}
		}
		return serverList.isEmpty() ? null : serverList.get(0);
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component,
			LImage[] buttonImage) {
		if (visible) {
			// Compares server ids rather than object identity, so a ServerData from an earlier
			// list still highlights its entry.
			boolean selected = Database.selectServerData != null
					&& Database.selectServerData.getServerId() == data.getServerId();
			g.fillRect(x, y, getWidth(), getHeight(), selected ? selectColor : normalColor);
			nameLabel.createUI(g, x, y, component, buttonImage);
		}
	}
}
