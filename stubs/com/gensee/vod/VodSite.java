// Stand-in for the Gensee video SDK (not served by any registry): the VOD site's listener interface.
package com.gensee.vod;

import java.util.List;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;

/**
 * Only the listener is here; the SDK's VodSite also fetches recordings and calls this listener.
 */
public class VodSite {
	public interface OnVodListener {
		void onChatHistory(String vodId, List<ChatMsg> list);

		void onQaHistory(String vodId, List<QAMsg> list);

		void onVodDetail(VodObject vodObject);

		void onVodErr(int errCode);

		void onVodObject(String vodId);
	}
}
