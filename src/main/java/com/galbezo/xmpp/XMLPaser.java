/*
 * Parses an XML message string into a DOM tree and reads the ctype attribute of its first content
 * element into an instance field. A helper returns the text of a named tag under a given element.
 */
package com.galbezo.xmpp;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.kymjs.kjframe.KJDB;
import org.kymjs.kjframe.utils.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMLPaser {
	static final String TAG = "XMLPaser";
	static KJDB mdb;
	private static Context mcontext;

	public XMLPaser(Context context) {
		// The context goes into a static field, so every instance sees the context of the last one
		// constructed.
		mcontext = context;
	}

	int ctype;

	public void parse(String FromId, String source)
			throws ParserConfigurationException, SAXException, IOException {
		InputStream is = new ByteArrayInputStream(source.getBytes());
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance(); // 创建DocumentBuilderFactory对象
		DocumentBuilder builder = factory.newDocumentBuilder(); // 创建DocumentBuilder对象
		Document doc = builder.parse(is);
		doc.getDocumentElement().normalize();
		Element rootData = (Element) doc.getElementsByTagName("content").item(
				0);
		// A document with no content element leaves rootData null, so this line throws. An absent
		// ctype gives an empty string, which makes parseInt throw NumberFormatException.
		ctype = Integer.parseInt(rootData.getAttribute("ctype"));
		switch (ctype) {
		default:
			break;
		}
	}

	String getElementValue(Element eleRoot, String TagName) {
		NodeList ChatIdList = eleRoot.getElementsByTagName(TagName);
		Element eleChatId = (Element) ChatIdList.item(0);
		// Returns the first child's node value only when a child exists and its value is
		// non-empty, and otherwise an empty string. The tag must exist under eleRoot, or item(0)
		// is null.
		return eleChatId.getChildNodes().getLength() > 0
				&& !StringUtils
						.isEmpty(eleChatId.getChildNodes().item(0).getNodeValue()) ? eleChatId
				.getChildNodes().item(0).getNodeValue() : "";
	}
}
