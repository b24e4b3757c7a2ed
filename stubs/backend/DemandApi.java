// The backend replacement's questionnaires (demand.do): a user's questionnaires with their state
// (IS_SUBMIT "1" open, "2" done), the questions of one, each answer the app sends (it replaces the
// question's earlier one: a single choice is one option, a multiple choice its ticked options
// comma-joined, none when all are unticked), and the submission that marks the questionnaire done
// for that user.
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
			boolean multiple = "2".equals(r.get("questionType"));
			if (q == null || !q.get("demandId").getAsString().equals(r.get("demandId")) || !hasOptions(q, r.get("answer"), multiple)) {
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
				a.addProperty("answer", r.get("answer"));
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

	/** Whether the answer names options of the question: one, or for a multiple choice any number comma-joined. */
	private static boolean hasOptions(JsonObject question, String answer, boolean multiple) {
		if (answer == null || multiple && answer.isEmpty()) {
			return answer != null;
		}
		for (String optionId : multiple ? answer.split(",") : new String[] {answer}) {
			if (!hasOption(question, optionId)) {
				return false;
			}
		}
		return true;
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
