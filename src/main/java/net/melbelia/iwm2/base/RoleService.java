/*
 * Talks to each zone's role server over TCP, either to fetch a user's roles or to send a role
 * command. A lazily created singleton builds a map once, from zone id to socket address, using the
 * zone list. Each request looks up the address, opens a new socket, writes one UTF-framed
 * JSON-like string and reads one UTF reply. The reply is parsed with json-lib, and IO failures
 * surface as LocalMessageException.
 */
package net.melbelia.iwm2.base;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.melbelia.iwm2.config.beans.ZoneBean;
import net.melbelia.iwm2.dao.AdminDao;
import net.melbelia.iwm2.dao.impl.AdminDaoImpl;
import net.melbelia.iwm2.domain.SimpleRoleBean;
import net.melbelia.iwm2.excptions.AppException;
import net.melbelia.iwm2.excptions.LocalMessageException;

/**
 * 角色服务
 *
 */
public class RoleService {

	public static RoleService instance;

	/**
	 * Static and filled only by the constructor; readers lock on it while looking up an address.
	 */
	private static Map<Integer, InetSocketAddress> maps;

	private RoleService() {
		maps = new HashMap<Integer, InetSocketAddress>();
		AdminDao adminService = new AdminDaoImpl();
		List<ZoneBean> zones = null;
		try {
			zones = adminService.getZones();
		} catch (AppException e) {
			throw new IllegalStateException(e);
		}
		Iterator<ZoneBean> it = zones.iterator();

		while (it.hasNext()) {
			ZoneBean zone = it.next();
			int zoneId = zone.getId();
			String serverUrl = zone.getRoleServiceUrl();
			// roleServiceUrl must be host:port: strs[0] is the host and strs[1] the port. A value
			// with no colon leaves strs[1] out of range.
			String[] strs = serverUrl.split(":");
			String addr = strs[0];
			String port = strs[1];
			InetSocketAddress socketAddress = new InetSocketAddress(addr, Integer.parseInt(port));
			maps.put(zoneId, socketAddress);
		}
	}

	/**
	 * The first call builds the zone map; later calls return the same instance, so zones added
	 * afterwards are not picked up.
	 */
	public static synchronized RoleService getInstance() {
		if (instance == null) {
			instance = new RoleService();
		}
		return instance;
	}

	public List<SimpleRoleBean> getRoleList(int zoneId, int uid) throws LocalMessageException {
		DataOutputStream writer = null;
		DataInputStream reader = null;
		InetSocketAddress addr;

		synchronized (maps) {
			addr = maps.get(zoneId);
		}
		try (Socket socket = new Socket()) {
			socket.connect(addr);
		
		
		//写请求
		String param = "{cmd:1,uid:" + uid + "}";
		writer = new DataOutputStream(socket.getOutputStream());
		// For uid 42 the request is {cmd:1,uid:42}. writeUTF prefixes it with a two-byte length,
		// and readUTF below expects the same framing in the reply.
		writer.writeUTF(param);
		//读返回的数据
		reader = new DataInputStream(socket.getInputStream());
		String data = reader.readUTF();
		JSONObject json = JSONObject.fromObject(data);
		// A reply without a roles key returns null. Otherwise each array element becomes a
		// SimpleRoleBean by matching its keys to bean properties.
		if (json.get("roles") != null) {
			JSONArray jsonRoles = json.getJSONArray("roles");

			List<SimpleRoleBean> roles = new ArrayList<SimpleRoleBean>();
			ListIterator<JSONObject> it = jsonRoles.listIterator();
			while (it.hasNext()) {
				JSONObject jsonBean = it.next();
				SimpleRoleBean roleBean = (SimpleRoleBean) JSONObject.toBean(jsonBean, SimpleRoleBean.class);

				roles.add(roleBean);
			}
			writer.close();
			reader.close();
			return roles;
		} else {
			writer.close();
			reader.close();
			return null;
			}
		} catch (IOException e) {
			throw new LocalMessageException("服务器间通信错误");
		}

	}

	/**
	 * 向角色服务发送指令并返回其应答
	 * 
	 * @param roleid
	 * @param zoneId
	 * @param cmd
	 * @return
	 * @throws LocalMessageException 
	 */
	public JSONObject role(int roleid, int zoneId, int cmd) throws LocalMessageException {
		DataOutputStream writer = null;
		DataInputStream reader = null;
		InetSocketAddress addr;
		synchronized (maps) {
			addr = maps.get(zoneId);
		}
		Socket socket = new Socket();
		try {
		try {
			socket.connect(addr);
			// For cmd 3 and roleid 7 the request is {cmd:3,roleId:7}; the whole parsed reply is
			// returned unchanged.
			String param = "{cmd:" + cmd + ",roleId:" + roleid + "}";
			writer = new DataOutputStream(socket.getOutputStream());
			writer.writeUTF(param);
			reader = new DataInputStream(socket.getInputStream());
			String data = reader.readUTF();
			return JSONObject.fromObject(data);
	
		} finally {
			if (writer != null)
				writer.close();
			if (reader != null)
				reader.close();
			socket.close();
		}
		} catch (IOException e) {
			e.printStackTrace();
			throw new LocalMessageException("服务器间通信错误");
		}
	}
}
