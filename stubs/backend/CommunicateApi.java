// The backend replacement's communication endpoints: a user's friends, finding users by name, adding a
// friend (kept both ways in the "friends" table), and the upload of chat files (images, voice), which
// the server then serves by their file name.
package backend;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class CommunicateApi {
	static void register() {
		BackendServer.route("communicate.do", "doFindFriendListByUserId", r -> {
			JsonArray list = new JsonArray();
			for (JsonObject f : Store.where("friends", "userId", String.valueOf(r.get("userId")))) {
				list.add(friend(Store.find("users", "userId", f.get("userFriendId").getAsString()), 1));
			}
			JsonObject o = new JsonObject();
			o.addProperty("status", "success");
			o.add("userFriendList", list);
			return o.toString();
		});
		BackendServer.route("communicate.do", "doFindUserInfoByName", r -> {
			String name = String.valueOf(r.get("userName")).trim().toLowerCase();
			JsonArray list = new JsonArray();
			for (JsonElement e : Store.table("users")) {
				JsonObject u = e.getAsJsonObject();
				if (!name.isEmpty() && u.get("userName").getAsString().toLowerCase().contains(name)) {
					list.add(friend(u, 0));
				}
			}
			JsonObject o = new JsonObject();
			o.addProperty("status", "success");
			o.add("userList", list);
			return o.toString();
		});
		BackendServer.route("communicate.do", "doAddFriendByUserId", r -> {
			String userId = String.valueOf(r.get("userId"));
			String friendId = String.valueOf(r.get("userFriendId"));
			if (Store.find("users", "userId", userId) == null || Store.find("users", "userId", friendId) == null) {
				return Apis.status("fail", "用户不存在");
			}
			if (userId.equals(friendId)) {
				return Apis.status("fail", "不能添加自己为好友");
			}
			for (JsonObject f : Store.where("friends", "userId", userId)) {
				if (f.get("userFriendId").getAsString().equals(friendId)) {
					return Apis.status("fail", "已是好友");
				}
			}
			Store.table("friends").add(pair(userId, friendId));
			Store.table("friends").add(pair(friendId, userId));
			return Apis.status("success", "添加好友成功");
		});
		BackendServer.route("UploadController.do", "uploadFile", r -> {
			byte[] file = r.files.get("file");
			if (file == null || file.length == 0) {
				return Apis.status("fail", "没有文件");
			}
			String original = r.fileNames.get("file");
			String name = UUID.randomUUID() + original.substring(Math.max(0, original.lastIndexOf('.')));
			BackendServer.UPLOADS.mkdirs();
			Files.write(new File(BackendServer.UPLOADS, name).toPath(), file);
			JsonObject o = new JsonObject();
			o.addProperty("status", "success");
			o.addProperty("FILENAME", name);
			return o.toString();
		});
	}

	/**
	 * Gives a user of the app their XMPP account with the app password on the chat server that
	 * stubs/prosody/start.sh runs (creates it, or sets the password anew); nothing when it isn't set up.
	 */
	static void xmppAccount(String name, String password) {
		File config = new File("/tmp/galbezo-prosody/prosody.cfg.lua");
		if (!config.isFile()) {
			return;
		}
		try {
			new ProcessBuilder("prosodyctl", "--config", config.getPath(), "register", name, "203.0.113.10", password)
					.inheritIO().start().waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** A user as FriendInfo: id, userName, IsFriend, photo. */
	private static JsonObject friend(JsonObject user, int isFriend) {
		JsonObject o = new JsonObject();
		o.addProperty("id", user.get("userId").getAsString());
		o.addProperty("userName", user.get("userName").getAsString());
		o.addProperty("IsFriend", isFriend);
		o.addProperty("photo", user.has("photo") ? user.get("photo").getAsString() : "");
		return o;
	}

	private static JsonObject pair(String userId, String friendId) {
		JsonObject o = new JsonObject();
		o.addProperty("userId", userId);
		o.addProperty("userFriendId", friendId);
		return o;
	}
}
