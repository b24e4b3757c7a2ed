// The backend replacement's sign-in and version endpoints.
package backend;

import java.util.UUID;

import com.google.gson.JsonObject;

class LoginApi {
	static void register() {
		BackendServer.route("login.do", "doLogin", r -> {
			JsonObject user = Store.find("users", "userName", String.valueOf(r.get("userName")));
			if (user == null) {
				return Apis.status("fail", "用户不存在");
			}
			if (!user.get("password").getAsString().equals(r.get("password"))) {
				return Apis.status("fail", "密码错误");
			}
			user.addProperty("tokenCode", UUID.randomUUID().toString());
			user.addProperty("registrationID", r.get("registrationID"));
			JsonObject o = new JsonObject();
			o.addProperty("status", "success");
			o.addProperty("tokenCode", user.get("tokenCode").getAsString());
			o.addProperty("userId", user.get("userId").getAsString());
			o.addProperty("role", user.get("role").getAsString());
			return o.toString();
		});
		BackendServer.route("version.do", "doFindVersion", r -> Store.table("version").get(0).toString());
	}
}
