/*
 * Sorts FriendInfo entries by their sort-letter strings in case-sensitive order.
 */
package com.galbezo.bean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<FriendInfo> {

	@Override
	public int compare(FriendInfo o1, FriendInfo o2) {
		// Throws if either friend's sort letters are null.
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}

}
