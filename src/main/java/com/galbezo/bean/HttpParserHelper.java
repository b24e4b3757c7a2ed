/*
 * Parses a JSON string into HttpParserInfo with Gson. It then re-reads FILENAME and status through
 * org.json and writes them over the Gson values.
 */
package com.galbezo.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpParserHelper {
	public static HttpParserInfo getParserInfo(String Json){
		Gson Parsergson = new Gson();
		Type typeHttpParser = new TypeToken<HttpParserInfo>() {
        }.getType();
        HttpParserInfo HParser = Parsergson.fromJson(Json, typeHttpParser);
        JSONObject jsonObject;		
		// A JSONException is only logged. Because FILENAME is assigned first, it can be updated
		// while status keeps Gson's value.
		try {
			jsonObject = new JSONObject(Json);
			HParser.FILENAME = jsonObject.getString("FILENAME");
			HParser.status = jsonObject.getString("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}							
		return HParser;
	}
}
