// The backend replacement's study materials, help centre and forum: study resources by knowledge
// category (lesson.do), the FAQ categories, questions and answer pages and the teachers of a
// knowledge category (knowledgeAsk.do), and the forum's themes and replies (bbs.do), which it keeps.
package backend;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class HelpApi {
	static void register() {
		// 学习资料：callers send the category as knowID or as knowledgeId
		BackendServer.route("lesson.do", "doFindStudyResources", r -> {
			String kid = r.get("knowID") != null ? r.get("knowID") : r.get("knowledgeId");
			JsonObject o = new JsonObject();
			o.addProperty("status", "success");
			o.add("resourceList", Apis.list(Store.where("studyResources", "knowledgeId", String.valueOf(kid))));
			return o.toString();
		});
		// 问题分类：the top ones, or the children of questionCategoryId
		BackendServer.route("knowledgeAsk.do", "doFindQuestionCategory", r -> {
			String parent = r.get("questionCategoryId") == null ? "0" : r.get("questionCategoryId");
			JsonObject o = new JsonObject();
			o.addProperty("status", "success");
			o.add("questionCategoryList", Apis.list(Store.where("questionCategories", "parentId", parent)));
			return o.toString();
		});
		BackendServer.route("knowledgeAsk.do", "doFindQuestionsByCategoryId", r -> {
			JsonObject o = new JsonObject();
			o.addProperty("status", "success");
			o.add("questionList", Apis.list(Store.where("questions", "questionCategoryId", String.valueOf(r.get("questionCategoryId")))));
			return o.toString();
		});
		// 问题详情：the answer as a page
		BackendServer.route("knowledgeAsk.do", "doFindQuestionsInformationById", r -> {
			JsonObject q = Store.find("questions", "questionId", String.valueOf(r.get("questionId")));
			if (q == null) {
				return "<html><body><p>问题不存在</p></body></html>";
			}
			return "<html><head><meta charset=\"utf-8\"></head><body><h3>" + q.get("questionName").getAsString()
					+ "</h3><p>" + q.get("answer").getAsString() + "</p></body></html>";
		});
		// 按考点查询老师：the users that knowledgeTeachers names for the category
		BackendServer.route("knowledgeAsk.do", "doFindTeachersByKnowledgeId", r -> {
			JsonArray teachers = new JsonArray();
			for (JsonObject kt : Store.where("knowledgeTeachers", "knowledgeId", String.valueOf(r.get("knowledgeId")))) {
				JsonObject u = Store.find("users", "userId", kt.get("userId").getAsString());
				JsonObject t = new JsonObject();
				t.addProperty("ID", u.get("userId").getAsString());
				t.addProperty("teacherId", u.get("userId").getAsString());
				t.addProperty("teacherName", u.get("userName").getAsString());
				t.addProperty("teacherPhoto", u.get("photo").getAsString());
				t.addProperty("REGNAME", kt.get("REGNAME").getAsString());
				teachers.add(t);
			}
			JsonObject o = new JsonObject();
			o.addProperty("status", "success");
			o.add("teacherList", teachers);
			return o.toString();
		});
		// 论坛：themes, newest first (of categoryId when it is sent)
		BackendServer.route("bbs.do", "doFindTheme", r -> {
			JsonArray themes = new JsonArray();
			JsonArray all = Store.table("bbsThemes");
			for (int i = all.size() - 1; i >= 0; i--) {
				JsonObject t = all.get(i).getAsJsonObject();
				if (r.get("categoryId") == null || r.get("categoryId").equals(t.get("categoryId").getAsString())) {
					themes.add(t);
				}
			}
			JsonObject o = new JsonObject();
			o.addProperty("status", "success");
			o.add("themeList", themes);
			return o.toString();
		});
		BackendServer.route("bbs.do", "saveTheme", r -> {
			JsonObject user = Apis.user(r);
			if (user == null) {
				return Apis.status("error", "请先登录");
			}
			if (r.get("themeName") == null || r.get("themeName").isEmpty()) {
				return Apis.status("error", "标题为空");
			}
			JsonObject t = new JsonObject();
			t.addProperty("ID", String.valueOf(Store.nextId("bbsThemes", "ID")));
			t.addProperty("NAME", r.get("themeName"));
			t.addProperty("REMARK", r.get("themeRemark"));
			t.addProperty("IMAGE", r.get("themeImage"));
			t.addProperty("categoryId", r.get("categoryId"));
			t.addProperty("userId", user.get("userId").getAsString());
			t.addProperty("CREATEDATE", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
			Store.table("bbsThemes").add(t);
			return Apis.status("success", t.get("ID").getAsString());
		});
		// 回复列表：the theme's poster and its replies in the order given
		BackendServer.route("bbs.do", "doFindThemeReply", r -> {
			JsonObject theme = Store.find("bbsThemes", "ID", String.valueOf(r.get("themeId")));
			if (theme == null) {
				return Apis.status("error", "主题不存在");
			}
			JsonArray replies = new JsonArray();
			for (JsonObject reply : Store.where("bbsReplies", "themeId", theme.get("ID").getAsString())) {
				JsonObject o = reply.deepCopy();
				o.addProperty("userName", userName(reply.get("userId").getAsString()));
				replies.add(o);
			}
			JsonObject o = new JsonObject();
			o.addProperty("status", "success");
			o.addProperty("userName", userName(theme.get("userId").getAsString()));
			o.add("themeReplyList", replies);
			return o.toString();
		});
		BackendServer.route("bbs.do", "saveReply", r -> {
			JsonObject user = Apis.user(r);
			if (user == null) {
				return Apis.status("error", "请先登录");
			}
			if (Store.find("bbsThemes", "ID", String.valueOf(r.get("themeId"))) == null) {
				return Apis.status("error", "主题不存在");
			}
			JsonObject reply = new JsonObject();
			reply.addProperty("id", String.valueOf(Store.nextId("bbsReplies", "id")));
			reply.addProperty("themeId", r.get("themeId"));
			reply.addProperty("userId", user.get("userId").getAsString());
			reply.addProperty("remark", r.get("replyRemark"));
			reply.addProperty("image", r.get("replyImage"));
			Store.table("bbsReplies").add(reply);
			return Apis.status("success", reply.get("id").getAsString());
		});
	}

	private static String userName(String userId) {
		JsonObject u = Store.find("users", "userId", userId);
		return u == null ? "" : u.get("userName").getAsString();
	}
}
