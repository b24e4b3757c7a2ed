// The backend replacement's store: the JSON seed files under stubs/backend/seed, one object of named
// tables (arrays of rows) each, loaded into memory; endpoints read them and keep what the app sends.
package backend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Store {
	private static final Map<String, JsonArray> TABLES = new HashMap<String, JsonArray>();

	/** Loads the seed files anew, dropping whatever was kept. */
	public static synchronized void reset() throws IOException {
		TABLES.clear();
		File[] seeds = new File("stubs/backend/seed").listFiles();
		if (seeds == null) {
			throw new IOException("stubs/backend/seed is missing; run from the project folder");
		}
		for (File f : seeds) {
			JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
					.getAsJsonObject();
			for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
				TABLES.put(e.getKey(), e.getValue().getAsJsonArray());
			}
		}
	}

	public static synchronized JsonArray table(String name) {
		JsonArray t = TABLES.get(name);
		if (t == null) {
			t = new JsonArray();
			TABLES.put(name, t);
		}
		return t;
	}

	/** The rows of a table whose field, read as text, equals value. */
	public static synchronized List<JsonObject> where(String table, String field, String value) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : table(table)) {
			JsonObject row = e.getAsJsonObject();
			if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
				rows.add(row);
			}
		}
		return rows;
	}

	/** The first row whose field equals value, or null. */
	public static JsonObject find(String table, String field, String value) {
		List<JsonObject> rows = where(table, field, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** One more than the largest number in the given field of the table's rows. */
	public static synchronized int nextId(String table, String field) {
		int max = 0;
		for (JsonElement e : table(table)) {
			JsonObject row = e.getAsJsonObject();
			if (row.has(field)) {
				max = Math.max(max, row.get(field).getAsInt());
			}
		}
		return max + 1;
	}
}
