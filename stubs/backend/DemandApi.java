// The backend replacement's questionnaires (demand.do): a user's questionnaires with their state
// (IS_SUBMIT "1" open, "2" done), the questions of one, each answer the app sends (a single choice
// replaces the question's earlier pick, a multiple choice adds the option to its picks), and the
// submission that marks the questionnaire done for that user.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class DemandApi {
	static void register() {
		BackendServer.route("demand.do", "doFindUserDemandByUserId", r -> {
			JsonArray list = new JsonArray();
			for (JsonObject du : Store.where("demandUsers", "userId", String.valueOf(r.get("userId")))) {
				JsonObject d = Store.find("demands", "demandId", du.get("demandId").getAsString()).deepCopy();
				d.add("IS_SUBMIT", du.get("IS_SUBMIT"));
				list.add(d);
			}
			JsonObject o = new JsonObject();
			o.addProperty("status", "success");
			o.add("demandList", list);
			return o.toString();
		});
		BackendServer.route("demand.do", "doFindDemandInfo", r -> {
			if (assignment(r) == null) {
				return Apis.status("fail", "问卷不存在");
			}
			JsonObject o = new JsonObject();
			o.addProperty("status", "success");
			o.add("demandList", Apis.list(Store.where("demandQuestions", "demandId", r.get("demandId"))));
			return o.toString();
		});
		BackendServer.route("demand.do", "submitTest", r -> {
			JsonObject du = assignment(r);
			if (Apis.user(r) == null || du == null) {
				return Apis.status("fail", "请重新登录");
			}
			JsonObject q = Store.find("demandQuestions", "id", String.valueOf(r.get("questionId")));
			if (q == null || !q.get("demandId").getAsString().equals(r.get("demandId")) || !hasOption(q, r.get("answer"))) {
				return Apis.status("fail", "选项不存在");
			}
			synchronized (Store.class) {
				JsonObject a = null;
				for (JsonObject row : Store.where("demandAnswers", "userId", r.get("userId"))) {
					if (row.get("questionId").getAsString().equals(r.get("questionId"))) {
						a = row;
					}
				}
				if (a == null) {
					a = new JsonObject();
					a.addProperty("userId", r.get("userId"));
					a.addProperty("demandId", r.get("demandId"));
					a.addProperty("questionId", r.get("questionId"));
					Store.table("demandAnswers").add(a);
				}
				String old = a.has("answer") ? a.get("answer").getAsString() : "";
				String answer = r.get("answer");
				if ("2".equals(r.get("questionType")) && !old.isEmpty()) {
					answer = ("," + old + ",").contains("," + answer + ",") ? old : old + "," + answer;
				}
				a.addProperty("answer", answer);
				a.addProperty("questionType", r.get("questionType"));
			}
			return Apis.status("success", "保存成功");
		});
		BackendServer.route("demand.do", "saveUserSubmitDemand", r -> {
			JsonObject du = assignment(r);
			if (du == null) {
				return Apis.status("fail", "问卷不存在");
			}
			du.addProperty("IS_SUBMIT", "2");
			return Apis.status("success", "提交成功");
		});
	}

	/** The row that gives the request's questionnaire (demandId) to its user (userId), or null. */
	private static JsonObject assignment(BackendServer.Request r) {
		for (JsonObject du : Store.where("demandUsers", "userId", String.valueOf(r.get("userId")))) {
			if (du.get("demandId").getAsString().equals(r.get("demandId"))) {
				return du;
			}
		}
		return null;
	}

	private static boolean hasOption(JsonObject question, String optionId) {
		for (JsonElement o : question.getAsJsonArray("testOptionsList")) {
			if (o.getAsJsonObject().get("ID").getAsString().equals(optionId)) {
				return true;
			}
		}
		return false;
	}
}
