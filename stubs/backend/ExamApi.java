// The backend replacement's exams: unified, course, mock and professional exams from seed/exams.json
// ("exams": the exams, whose examId is a knowledge category id for mock and professional papers;
// "examTests": their questions). It keeps each submitted paper in "examResults" (userId, examId, kind
// "paper" or "mock", answers, score, right, wrong, unanswered) and computes scores, attempt counts,
// reports and the paper detail page from them.
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ExamApi {
	static void register() {
		BackendServer.route("exam.do", "doFindExamListByType", r -> examList(r, "1"));
		BackendServer.route("exam.do", "doFindAllExams", r -> examList(r, null));
		BackendServer.route("exam.do", "doFindAllTestIdByExamId", r -> {
			if (Apis.user(r) == null) {
				return Apis.status("fail", "登录已失效");
			}
			JsonObject o = new JsonObject();
			o.addProperty("status", "success");
			o.add("testList", Apis.list(Store.where("examTests", "examId", r.get("examId"))));
			return o.toString();
		});
		BackendServer.route("exam.do", "doFindExamInfoById", ExamApi::examInfo);
		BackendServer.route("exam.do", "getExamInfo", ExamApi::examInfo);
		BackendServer.route("exam.do", "updateUserSubmitPaper", r -> submit(r, r.get("examId"), "paper"));
		BackendServer.route("exam.do", "submitMockExamReport", r -> submit(r, r.get("knowledgeID"), "mock"));
		BackendServer.route("exam.do", "userMockExamReport", r -> report(r, "mock"));
		BackendServer.route("exam.do", "userProfessionalExamReport", r -> report(r, "paper"));
		BackendServer.route("exam.do", "getPaperDetailsByID", r -> {
			JsonObject o = new JsonObject();
			o.addProperty("status", "success");
			o.addProperty("H5PaperDetailsPage", "http://203.0.113.10/app/exam.do?method=paperDetailsPage&examId="
					+ r.get("examId") + "&userId=" + r.get("userId"));
			return o.toString();
		});
		BackendServer.route("exam.do", "paperDetailsPage", r -> {
			JsonObject last = last(r.get("userId"), r.get("examId"), "paper");
			StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"></head><body>");
			if (last == null) {
				return html.append("<p>尚未参加考试</p></body></html>").toString();
			}
			JsonObject answers = last.getAsJsonObject("answers");
			html.append("<h3>得分：").append(last.get("score").getAsDouble()).append("</h3><table border=\"1\">")
					.append("<tr><th>题目</th><th>你的答案</th><th>正确答案</th><th>结果</th></tr>");
			for (JsonObject t : Store.where("examTests", "examId", r.get("examId"))) {
				String id = t.get("ID").getAsString();
				String given = answers.has(id) ? answers.get(id).getAsString() : "";
				html.append("<tr><td>").append(t.get("QUESTION").getAsString()).append("</td><td>").append(given)
						.append("</td><td>").append(t.get("SUCCESSANSWER").getAsString()).append("</td><td>")
						.append(given.isEmpty() ? "未作答" : right(t, given) ? "正确" : "错误").append("</td></tr>");
			}
			return html.append("</table></body></html>").toString();
		});
	}

	/** The exams (of one category, or all) with the user's best score as fullMark and attempts as yetjoincount. */
	private static String examList(BackendServer.Request r, String category) {
		JsonArray list = new JsonArray();
		for (JsonElement e : Store.table("exams")) {
			JsonObject exam = e.getAsJsonObject();
			if (category != null && !category.equals(exam.get("category").getAsString())) {
				continue;
			}
			JsonObject row = exam.deepCopy();
			List<JsonObject> tries = attempts(r.get("userId"), exam.get("examId").getAsString(), "paper");
			double best = 0;
			for (JsonObject t : tries) {
				best = Math.max(best, t.get("score").getAsDouble());
			}
			row.addProperty("fullMark", best);
			row.addProperty("yetjoincount", tries.size());
			list.add(row);
		}
		JsonObject o = new JsonObject();
		o.addProperty("status", "success");
		o.add("examList", list);
		return o.toString();
	}

	private static String examInfo(BackendServer.Request r) {
		JsonObject exam = Store.find("exams", "examId", String.valueOf(r.get("examId")));
		if (exam == null) {
			return Apis.status("fail", "考试不存在");
		}
		JsonObject o = exam.deepCopy();
		o.addProperty("status", "success");
		return o.toString();
	}

	/**
	 * Scores the answers sent as test<ID> (or test<ID>_0, _1 … for the blanks of a fill-in question)
	 * against the right ones, and keeps them as one more attempt of the user.
	 */
	private static String submit(BackendServer.Request r, String examId, String kind) {
		if (Store.find("users", "userId", String.valueOf(r.get("userId"))) == null) {
			return Apis.status("fail", "用户不存在");
		}
		JsonObject exam = Store.find("exams", "examId", String.valueOf(examId));
		if (exam == null) {
			return Apis.status("fail", "考试不存在");
		}
		int allowed = exam.has("joinCount") ? exam.get("joinCount").getAsInt() : 0;
		if (kind.equals("paper") && allowed > 0 && attempts(r.get("userId"), examId, kind).size() >= allowed) {
			return Apis.status("fail", "超出允许考试次数");
		}
		JsonObject answers = new JsonObject();
		double score = 0;
		int right = 0, wrong = 0, unanswered = 0;
		for (JsonObject t : Store.where("examTests", "examId", examId)) {
			String id = t.get("ID").getAsString();
			String given = answer(r, id);
			if (given.isEmpty()) {
				unanswered++;
				continue;
			}
			answers.addProperty(id, given);
			if (right(t, given)) {
				right++;
				score += t.get("SCORE").getAsDouble();
			} else {
				wrong++;
			}
		}
		JsonObject result = new JsonObject();
		result.addProperty("userId", r.get("userId"));
		result.addProperty("examId", examId);
		result.addProperty("kind", kind);
		result.add("answers", answers);
		result.addProperty("score", score);
		result.addProperty("right", right);
		result.addProperty("wrong", wrong);
		result.addProperty("unanswered", unanswered);
		Store.table("examResults").add(result);
		JsonObject o = new JsonObject();
		o.addProperty("status", "success");
		o.addProperty("score", score);
		o.addProperty("yetjoincount", attempts(r.get("userId"), examId, kind).size());
		return o.toString();
	}

	/** The report of the user's last paper of a knowledge category. */
	private static String report(BackendServer.Request r, String kind) {
		JsonObject last = last(r.get("userId"), r.get("knowledgeID"), kind);
		JsonObject o = new JsonObject();
		o.addProperty("status", "success");
		int right = last == null ? 0 : last.get("right").getAsInt();
		int wrong = last == null ? 0 : last.get("wrong").getAsInt();
		int unanswered = last == null ? Store.where("examTests", "examId", String.valueOf(r.get("knowledgeID"))).size()
				: last.get("unanswered").getAsInt();
		double score = last == null ? 0 : last.get("score").getAsDouble();
		int total = right + wrong + unanswered;
		o.addProperty("RIGHT", right);
		o.addProperty("WRONG", wrong);
		o.addProperty("UNANSWER", unanswered);
		o.addProperty("MARK", score);
		o.addProperty("ANSWERPOINT", String.valueOf(score));
		o.addProperty("RIGHTPOINT", total == 0 ? 0 : right * 100 / total);
		return o.toString();
	}

	/** The answer sent for a question: test<ID>, or the blanks test<ID>_0, test<ID>_1 … joined with commas. */
	static String answer(BackendServer.Request r, String id) {
		if (r.get("test" + id) != null) {
			return r.get("test" + id).trim();
		}
		List<String> blanks = new ArrayList<String>();
		for (int h = 0; r.get("test" + id + "_" + h) != null; h++) {
			blanks.add(r.get("test" + id + "_" + h).trim());
		}
		return String.join(",", blanks);
	}

	/** Whether an answer is the right one: choices compare as sets of letters, other answers as text. */
	static boolean right(JsonObject test, String given) {
		return normal(test, given).equals(normal(test, test.get("SUCCESSANSWER").getAsString()));
	}

	private static String normal(JsonObject test, String answer) {
		int type = test.get("TYPE_ID").getAsInt();
		if (type == 1 || type == 2 || type == 3) {
			char[] letters = answer.toUpperCase().replaceAll("[^A-G]", "").toCharArray();
			Arrays.sort(letters);
			return new String(letters);
		}
		return answer.replace(" ", "");
	}

	private static List<JsonObject> attempts(String userId, String examId, String kind) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject row : Store.where("examResults", "userId", String.valueOf(userId))) {
			if (row.get("examId").getAsString().equals(examId) && row.get("kind").getAsString().equals(kind)) {
				rows.add(row);
			}
		}
		return rows;
	}

	private static JsonObject last(String userId, String examId, String kind) {
		List<JsonObject> rows = attempts(userId, String.valueOf(examId), kind);
		return rows.isEmpty() ? null : rows.get(rows.size() - 1);
	}
}
