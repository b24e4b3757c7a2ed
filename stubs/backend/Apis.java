// The backend replacement's endpoint groups, and what they share: JSON answers and the signed-in user.
package backend;

import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class Apis {
	static void registerAll() {
		LoginApi.register();
		KnowledgeApi.register();
		CommunicateApi.register();
		LessonApi.register();
		HelpApi.register();
		IndexApi.register();
		ExamApi.register();
		DemandApi.register();
	}

	/** The rows as one JSON array. */
	static JsonArray list(List<JsonObject> rows) {
		JsonArray a = new JsonArray();
		for (JsonObject row : rows) {
			a.add(row);
		}
		return a;
	}

	/** {"status": status, "msg": msg} */
	static String status(String status, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("msg", msg);
		return o.toString();
	}

	/** The user that the request's userId names, when its token (session_key or tokenCode) is that user's. */
	static JsonObject user(BackendServer.Request r) {
		JsonObject user = Store.find("users", "userId", String.valueOf(r.get("userId")));
		String token = r.get("session_key") != null ? r.get("session_key") : r.get("tokenCode");
		if (user == null || !user.has("tokenCode") || !user.get("tokenCode").getAsString().equals(token)) {
			return null;
		}
		return user;
	}
}
