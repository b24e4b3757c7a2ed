// The backend replacement's knowledge categories: exam.do?method=getKnowledgeList gives the top
// categories, or the children of the category `id`.
package backend;

import com.google.gson.JsonObject;

class KnowledgeApi {
	static void register() {
		BackendServer.route("exam.do", "getKnowledgeList", r -> {
			String parent = r.get("id") == null || r.get("id").isEmpty() ? "0" : r.get("id");
			JsonObject o = new JsonObject();
			o.addProperty("status", "success");
			o.add("list", Apis.list(Store.where("knowledge", "parentId", parent)));
			return o.toString();
		});
	}
}
