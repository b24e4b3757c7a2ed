// The backend replacement's courses: lesson lists (my, pushed, live, open by category), a lesson's
// detail with its chapters and the user's enrolment and best course-exam score, enrol and withdraw,
// a lesson's materials, and which exam a lesson has (with the user's attempts counted).
package backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class LessonApi {
	static void register() {
		BackendServer.route("lesson.do", "doFindLessonsByType", r -> {
			String type = String.valueOf(r.get("type"));
			JsonArray list = new JsonArray();
			if (type.equals("2")) {
				for (JsonObject l : Store.where("lessons", "kjType", "10")) {
					list.add(l);
				}
			} else {
				JsonObject user = Apis.user(r);
				if (user == null) {
					return Apis.status("error", "请重新登录");
				}
				String table = type.equals("0") ? "enrolments" : "lessonPush";
				for (JsonObject row : Store.where(table, "userId", user.get("userId").getAsString())) {
					JsonObject l = Store.find("lessons", "id", row.get("lessonId").getAsString());
					if (r.get("knowledgeId") == null || r.get("knowledgeId").equals(l.get("knowledgeId").getAsString())) {
						list.add(l);
					}
				}
			}
			return lessons(list, null);
		});
		BackendServer.route("lesson.do", "doFindAllOpenLessons", r -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : Store.table("lessons")) {
				JsonObject l = e.getAsJsonObject();
				if (r.get("knowledgeId") == null || r.get("knowledgeId").equals(l.get("knowledgeId").getAsString())) {
					list.add(l);
				}
			}
			JsonArray knowledge = new JsonArray();
			for (JsonObject k : Store.where("knowledge", "parentId", "0")) {
				knowledge.add(k);
			}
			return lessons(list, knowledge);
		});
		BackendServer.route("lesson.do", "doFindLessonInfoById", r -> {
			JsonObject l = Store.find("lessons", "id", String.valueOf(r.get("lessonId")));
			if (l == null) {
				return Apis.status("fail", "课程不存在");
			}
			JsonObject o = l.deepCopy();
			o.addProperty("status", "success");
			JsonObject k = Store.find("knowledge", "id", l.get("knowledgeId").getAsString());
			o.addProperty("knowledgeName", k == null ? "" : k.get("name").getAsString());
			JsonObject enrolment = enrolment(r.get("userId"), l.get("id").getAsString());
			if (enrolment != null) {
				o.addProperty("SELECTDATE", enrolment.get("SELECTDATE").getAsString());
			}
			// 成绩：用户本课程考试的最好成绩
			double best = 0;
			JsonObject exam = Store.find("exams", "lessonId", l.get("id").getAsString());
			if (exam != null) {
				for (JsonObject res : attempts(r.get("userId"), exam.get("examId").getAsString())) {
					best = Math.max(best, res.get("score").getAsDouble());
				}
			}
			o.addProperty("achievement", best == Math.floor(best) ? String.valueOf((long) best) : String.valueOf(best));
			return o.toString();
		});
		BackendServer.route("lesson.do", "selectLesson", r -> {
			JsonObject user = Apis.user(r);
			if (user == null || Store.find("lessons", "id", String.valueOf(r.get("lessonId"))) == null) {
				return Apis.status("fail", "选课失败");
			}
			if (enrolment(r.get("userId"), r.get("lessonId")) == null) {
				JsonObject row = new JsonObject();
				row.addProperty("userId", user.get("userId").getAsString());
				row.addProperty("lessonId", r.get("lessonId"));
				row.addProperty("SELECTDATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				Store.table("enrolments").add(row);
			}
			return Apis.status("success", "选课成功");
		});
		BackendServer.route("lesson.do", "backLesson", r -> {
			JsonObject enrolment = enrolment(r.get("userId"), r.get("lessonId"));
			if (Apis.user(r) == null || enrolment == null) {
				return Apis.status("fail", "退选失败");
			}
			Store.table("enrolments").remove(enrolment);
			return Apis.status("success", "退选成功");
		});
		BackendServer.route("lesson.do", "doFindLessonResourcesByLessonId", r -> {
			JsonObject o = new JsonObject();
			o.addProperty("status", "success");
			o.add("resourceList", Apis.list(Store.where("lessonResources", "lessonId", String.valueOf(r.get("lessonId")))));
			return o.toString();
		});
		BackendServer.route("exam.do", "doFindExamIdByLessonId", r -> {
			JsonObject o = new JsonObject();
			o.addProperty("status", "success");
			JsonObject exam = Store.find("exams", "lessonId", String.valueOf(r.get("lessonId")));
			if (exam != null) {
				String examId = exam.get("examId").getAsString();
				o.addProperty("examId", examId);
				o.addProperty("joinCount", exam.get("joinCount").getAsInt());
				o.addProperty("yetjoincount", attempts(r.get("userId"), examId).size());
				JsonArray tests = new JsonArray();
				for (JsonObject t : Store.where("examTests", "examId", examId)) {
					tests.add(t.get("ID"));
				}
				o.add("testList", tests);
			}
			return o.toString();
		});
	}

	private static String lessons(JsonArray list, JsonArray knowledge) {
		JsonObject o = new JsonObject();
		o.addProperty("status", "success");
		o.add("lessonList", list);
		if (knowledge != null) {
			o.add("knowledgeList", knowledge);
		}
		return o.toString();
	}

	private static JsonObject enrolment(String userId, String lessonId) {
		for (JsonObject row : Store.where("enrolments", "userId", String.valueOf(userId))) {
			if (row.get("lessonId").getAsString().equals(lessonId)) {
				return row;
			}
		}
		return null;
	}

	/** The user's submitted papers of an exam (kept by the exams' updateUserSubmitPaper). */
	private static List<JsonObject> attempts(String userId, String examId) {
		List<JsonObject> rows = Store.where("examResults", "userId", String.valueOf(userId));
		rows.removeIf(row -> !row.get("examId").getAsString().equals(examId) || !row.get("kind").getAsString().equals("paper"));
		return rows;
	}
}
