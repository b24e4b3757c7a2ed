/*
 * Holds a question's options A to G and reads them through its own Gson deserializer, set by
 * @JsonAdapter, in place of field matching. That deserializer accepts any JSON shape. An object
 * fills the letters it contains, and anything else, such as the number or string a fill-in
 * question sends, gives an instance with every option null. The class is Serializable, so it can
 * be written out with its question.
 */
package com.galbezo.bean;

import java.io.Serializable;
import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;

/**
 * 试题选项：A…G，没有的选项为null。填空题的OPTIONS是空格数（文本），读作没有选项
 */
@JsonAdapter(OPTIONSData.Reader.class)
public class OPTIONSData implements Serializable {

	/**
	 * A fixed value keeps the serialized form readable if the class's members change.
	 */
	private static final long serialVersionUID = 1L;

	private String A;
	private String B;
	private String C;
	private String D;
	private String E;
	private String F;
	private String G;

	public String getA() {
		return A;
	}

	public String getB() {
		return B;
	}

	public String getC() {
		return C;
	}

	public String getD() {
		return D;
	}

	public String getE() {
		return E;
	}

	public String getF() {
		return F;
	}

	public String getG() {
		return G;
	}

	static class Reader implements JsonDeserializer<OPTIONSData> {
		/**
		 * A new instance is always returned, never null. For a non-object input such as 3 or "3",
		 * every getter returns null.
		 */
		public OPTIONSData deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
			OPTIONSData data = new OPTIONSData();
			if (json.isJsonObject()) {
				JsonObject o = json.getAsJsonObject();
				data.A = text(o, "A");
				data.B = text(o, "B");
				data.C = text(o, "C");
				data.D = text(o, "D");
				data.E = text(o, "E");
				data.F = text(o, "F");
				data.G = text(o, "G");
			}
			return data;
		}

		private static String text(JsonObject o, String key) {
			// A missing key and an explicit JSON null both read as null. A number option such as 5
			// comes back as the text "5".
			return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
		}
	}
}
