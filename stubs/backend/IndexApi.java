// The backend replacement's home page, notices and messages: index.do?method=doFindIndexInfo gives the
// lessons, newest first, and the notices, newest first (the banner's pages);
// doFindNoticeInformationById gives a notice's page; message.do?method=getMessageList gives the
// user's messages, delMessage removes one for good; lesson.do?method=doFindExamineLessons and
// doFindPreLessons give the lessons that a user is to be examined on or is to take first.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class IndexApi {
	static void register() {
		for (final String kind : new String[] { "Examine", "Pre" }) {
			BackendServer.route("lesson.do", "doFind" + kind + "Lessons", r -> {
				JsonArray list = new JsonArray();
				for (JsonObject l : Store.where("userLessons", "userId", String.valueOf(r.get("userId")))) {
					if (l.get("kind").getAsString().equals(kind)) {
						list.add(indexLesson(Store.find("lessons", "id", l.get("lessonId").getAsString())));
					}
				}
				JsonObject o = new JsonObject();
				o.add("indexLessonList", list);
				return o.toString();
			});
		}
		BackendServer.route("index.do", "doFindIndexInfo", r -> {
			JsonArray notices = new JsonArray();
			JsonArray all = Store.table("notices");
			for (int i = all.size() - 1; i >= 0; i--) {
				JsonObject n = all.get(i).getAsJsonObject();
				JsonObject o = new JsonObject();
				o.add("id", n.get("id"));
				o.add("title", n.get("title"));
				o.add("noticeTitleImg", n.get("noticeTitleImg"));
				notices.add(o);
			}
			List<JsonObject> lessons = new ArrayList<JsonObject>();
			for (JsonElement l : Store.table("lessons")) {
				lessons.add(l.getAsJsonObject());
			}
			lessons.sort(Comparator.comparing((JsonObject l) -> l.get("createdate").getAsString()).reversed());
			JsonArray lessonList = new JsonArray();
			for (JsonObject l : lessons) {
				lessonList.add(indexLesson(l));
			}
			JsonObject o = new JsonObject();
			o.add("indexLessonList", lessonList);
			o.add("indexNoticeList", notices);
			return o.toString();
		});
		BackendServer.route("index.do", "doFindNoticeInformationById", r -> {
			JsonObject n = Store.find("notices", "id", String.valueOf(r.get("noticeId")));
			if (n == null) {
				return "<html><body><p>通知不存在</p></body></html>";
			}
			return "<html><head><meta charset=\"utf-8\"><title>" + n.get("title").getAsString() + "</title></head><body><h3>"
					+ n.get("title").getAsString() + "</h3><p>" + n.get("content").getAsString() + "</p></body></html>";
		});
		BackendServer.route("message.do", "getMessageList", r -> {
			int pageSize = r.get("pageSize") == null ? Integer.MAX_VALUE : Integer.parseInt(r.get("pageSize"));
			JsonArray list = new JsonArray();
			for (JsonObject m : Store.where("messages", "userId", String.valueOf(r.get("userId")))) {
				if (list.size() < pageSize) {
					list.add(m);
				}
			}
			JsonObject o = new JsonObject();
			o.addProperty("status", "success");
			o.add("list", list);
			return o.toString();
		});
		BackendServer.route("message.do", "delMessage", r -> {
			JsonArray all = Store.table("messages");
			for (JsonElement m : all) {
				if (m.getAsJsonObject().get("id").getAsString().equals(r.get("id"))) {
					all.remove(m);
					return Apis.status("success", "删除成功");
				}
			}
			return Apis.status("fail", "消息不存在");
		});
	}

	/** A lesson of the lessons table as a home-page row (IndexLessonListData). */
	static JsonObject indexLesson(JsonObject lesson) {
		JsonObject o = new JsonObject();
		o.add("lessonId", lesson.get("id"));
		o.add("lessonName", lesson.get("lessonName"));
		o.add("lessonHour", lesson.get("lessonHour"));
		o.add("lessonImg", lesson.get("lessonImg"));
		return o;
	}
}
