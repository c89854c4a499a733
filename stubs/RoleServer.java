/*
 * Stand-in for a zone's role server (the game's own server is not rebuilt here). It listens on
 * 127.0.0.1 at the port given (default 29000, the port of roleServiceUrl in manage.xml) and answers
 * one writeUTF request per connection with one writeUTF JSON reply, from the roles in roles.txt:
 *   {cmd:1,uid:N}        -> {"roles":[{roleId,name,level,occupation}...]} for user N
 *   {cmd:C,roleId:R}     -> {"cmd":C,"roleId":R,"success":true|false,"role":{...}}
 * Start: java stubs/RoleServer.java [port] [roles file]
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RoleServer {
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 29000;
		String file = args.length > 1 ? args[1] : Paths.get("stubs", "roles.txt").toString();
		List<String[]> roles = new ArrayList<>();
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				roles.add(line.trim().split(","));
			}
		}
		try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
			System.out.println("role server on 127.0.0.1:" + port + ", " + roles.size() + " roles");
			while (true) {
				try (Socket socket = server.accept()) {
					String request = new DataInputStream(socket.getInputStream()).readUTF();
					new DataOutputStream(socket.getOutputStream()).writeUTF(answer(request, roles));
				} catch (Exception e) {
					System.err.println("bad request: " + e);
				}
			}
		}
	}

	static String answer(String request, List<String[]> roles) {
		int cmd = number(request, "cmd");
		StringBuilder json = new StringBuilder();
		if (cmd == 1) {
			String uid = String.valueOf(number(request, "uid"));
			for (String[] role : roles) {
				if (role[0].equals(uid)) {
					json.append(json.length() == 0 ? "" : ",").append(role(role));
				}
			}
			return "{\"roles\":[" + json + "]}";
		}
		String roleId = String.valueOf(number(request, "roleId"));
		for (String[] role : roles) {
			if (role[1].equals(roleId)) {
				json.append(role(role));
			}
		}
		return "{\"cmd\":" + cmd + ",\"roleId\":" + roleId + ",\"success\":" + (json.length() > 0)
				+ (json.length() > 0 ? ",\"role\":" + json : "") + "}";
	}

	static String role(String[] role) {
		return "{\"roleId\":" + role[1] + ",\"name\":\"" + role[2] + "\",\"level\":" + role[3]
				+ ",\"occupation\":\"" + role[4] + "\"}";
	}

	static int number(String request, String key) {
		Matcher m = Pattern.compile(key + "\\s*:\\s*(-?\\d+)").matcher(request);
		return m.find() ? Integer.parseInt(m.group(1)) : -1;
	}
}
