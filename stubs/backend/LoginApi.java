// The backend replacement's account endpoints (sign-in, register, passwords, my info) and version.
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
		BackendServer.route("login.do", "reguser", r -> {
			if (Store.find("users", "userName", r.get("name")) != null) {
				return Apis.status("fail", "用户名已存在");
			}
			JsonObject user = new JsonObject();
			user.addProperty("userId", String.valueOf(Store.nextId("users", "userId")));
			user.addProperty("userName", r.get("name"));
			user.addProperty("password", r.get("password"));
			user.addProperty("phone", r.get("phone"));
			user.addProperty("province", r.get("province"));
			user.addProperty("company", r.get("tcomment"));
			user.addProperty("role", "1");
			user.addProperty("integral", "0");
			Store.table("users").add(user);
			return Apis.status("success", "注册成功");
		});
		BackendServer.route("login.do", "doDealPassword", r -> {
			JsonObject user = Store.find("users", "userName", r.get("Name"));
			if (user == null || !user.get("phone").getAsString().equals(r.get("phone"))) {
				return Apis.status("fail", "姓名和手机号码不匹配");
			}
			user.addProperty("password", r.get("newPassword"));
			return Apis.status("success", "密码已重置");
		});
		BackendServer.route("login.do", "doUpdatePassword", r -> {
			JsonObject user = Apis.user(r);
			if (user == null) {
				return Apis.status("fail", "登录已失效");
			}
			if (!user.get("password").getAsString().equals(r.get("orgPassword"))) {
				return Apis.status("fail", "原密码错误");
			}
			user.addProperty("password", r.get("newPassword"));
			return Apis.status("success", "密码修改成功");
		});
		BackendServer.route("login.do", "doFindMyInfoById", r -> {
			JsonObject user = Apis.user(r);
			if (user == null) {
				return Apis.status("fail", "登录已失效");
			}
			JsonObject o = new JsonObject();
			o.addProperty("status", "success");
			o.addProperty("integral", user.get("integral").getAsString());
			return o.toString();
		});
		BackendServer.route("version.do", "doFindVersion", r -> Store.table("version").get(0).toString());
	}
}
