/*
 * Holds one server's id, name, host and port, all set by the constructor; the fields stay public
 * and writable, and the getters only read them.
 */
package cn.kk.xyj.data;

/**
 * A game server of the list.
 */
public class ServerData {

	public int serverId;
	public String serverName;
	public String host;
	public int port;

	public ServerData(int serverId, String serverName, String host, int port) {
		this.serverId = serverId;
		this.serverName = serverName;
		this.host = host;
		this.port = port;
	}

	public int getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}
}
