/*
 * Renders chat history with one row layout that holds both a "mine" half and a "friend" half.
 * getView shows one half depending on whether the message's userid matches BaseActivity.user. bind
 * then fills that half by type: 1 is an image, 2 is voice, and anything else is text whose
 * expression codes toSpannable draws as images. Taps on voice bubbles and on the failed-send
 * marker go to OnItemListener.OnTouchItemEvent, and any touch on a row calls HideSoftInput. The
 * list is held by reference.
 */
package com.galbezo.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galbezo.R;
import com.galbezo.activity.BaseActivity;
import com.galbezo.activity.FragmentMainActivity;
import com.galbezo.bean.ChatMessage;
import com.galbezo.bean.Expression;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 聊天消息列表：对方的消息在左，自己的在右；文字（表情代码显示成图片）、图片、语音（类型0、1、2）
 */
public class ChatMessageListAdapter extends BaseAdapter {

	/**
	 * Optional; while no listener is set, taps and touches are ignored.
	 */
	public interface OnItemListener {
		void HideSoftInput();

		void OnTouchItemEvent(View v, ChatMessage message, int position);
	}

	List<ChatMessage> l;
	/**
	 * Avatar URL for every friend-side row; null or empty shows the default head.
	 */
	String friendPhoto;
	Context mContext;
	List<Expression> expressions;
	OnItemListener listener;

	public ChatMessageListAdapter(List<ChatMessage> l, String friendPhoto, Context context,
			List<Expression> expressions) {
		this.l = l;
		this.friendPhoto = friendPhoto;
		this.mContext = context;
		this.expressions = expressions;
	}

	public void setOnItemListener(OnItemListener listener) {
		this.listener = listener;
	}

	/**
	 * Does not notify; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setL(List<ChatMessage> l) {
		this.l = l;
	}

	@Override
	public int getCount() {
		return l.size();
	}

	@Override
	public Object getItem(int position) {
		return l.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Every row holds both halves, and everything below is set on every call, so a
			// recycled row keeps no state from its previous message.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_msg_listview_item, null);
		}
		final ChatMessage m = l.get(position);
		// With no user logged in, every message shows as the friend's.
		boolean mine = BaseActivity.user != null && BaseActivity.user.userId.equals(m.userid);
		convertView.findViewById(R.id.rl_msg_mine).setVisibility(mine ? View.VISIBLE : View.GONE);
		convertView.findViewById(R.id.rl_msg_friend).setVisibility(mine ? View.GONE : View.VISIBLE);
		// date holds epoch milliseconds as a string, formatted as month-day hour:minute in the
		// device's time zone; a null date shows blank.
		String time = m.date == null ? "" : new SimpleDateFormat("MM-dd HH:mm").format(new Date(Long.parseLong(m.date)));
		if (mine) {
			((TextView) convertView.findViewById(R.id.tv_mine_time)).setText(time);
			showPhoto((ImageView) convertView.findViewById(R.id.raiv_faceico_mine), FragmentMainActivity.myChatPhotoUrl);
			bind(convertView, m, position, R.id.tv_msg_content_mine, R.id.tv_msg_content_msg_mine_image,
					R.id.tv_msg_content_mine_music_layout, R.id.tv_msg_content_mine_music,
					R.id.tv_msg_content_mine_duration);
			// isload 2 shows the sending spinner and 3 shows the error marker; any other value
			// hides both.
			convertView.findViewById(R.id.tv_msg_content_msg_progress_mine)
					.setVisibility(m.isload == 2 ? View.VISIBLE : View.GONE);
			View error = convertView.findViewById(R.id.tv_msg_content_error_mine);
			error.setVisibility(m.isload == 3 ? View.VISIBLE : View.GONE);
			// Tapping the error marker reports this message and position to the listener.
			error.setOnClickListener(click(m, position));
		} else {
			((TextView) convertView.findViewById(R.id.tv_friend_time)).setText(time);
			((TextView) convertView.findViewById(R.id.tv_friend_nickname)).setText(m.nikename);
			showPhoto((ImageView) convertView.findViewById(R.id.raiv_faceico_friend), friendPhoto);
			bind(convertView, m, position, R.id.tv_msg_content_friend, R.id.tv_msg_content_friend_image,
					R.id.tv_msg_content_friend_music_l, R.id.tv_msg_content_friend_music,
					R.id.tv_msg_content_friend_music_duration);
			// Shown only for voice messages with unmessage set, and hidden on every other row.
			convertView.findViewById(R.id.tv_msg_content_friend_music_unmessage)
					.setVisibility(m.type == 2 && m.unmessage ? View.VISIBLE : View.GONE);
		}
		convertView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (listener != null)
					listener.HideSoftInput();
				// Returning false leaves the touch for the row's children and for list scrolling.
				return false;
			}
		});
		return convertView;
	}

	// 按消息类型显示文字、图片或语音其中之一
	private void bind(View item, ChatMessage m, int position, int textId, int imageId, int musicLayoutId,
			int musicId, int durationId) {
		// The view ids come from the caller, so the same logic fills either half.
		TextView text = (TextView) item.findViewById(textId);
		ImageView image = (ImageView) item.findViewById(imageId);
		View musicLayout = item.findViewById(musicLayoutId);
		// Example: type 0 shows only text, type 1 only the image and type 2 only the voice layout.
		text.setVisibility(m.type == 1 || m.type == 2 ? View.GONE : View.VISIBLE);
		image.setVisibility(m.type == 1 ? View.VISIBLE : View.GONE);
		musicLayout.setVisibility(m.type == 2 ? View.VISIBLE : View.GONE);
		if (m.type == 1) {
			ImageLoader.getInstance().displayImage(m.msg.startsWith("http") ? m.msg : "file://" + m.msg, image);
		} else if (m.type == 2) {
			((TextView) item.findViewById(durationId)).setText(m.musictime + "\"");
			// Stores the voice view as the tag, so a listener given musicLayout as v can reach it
			// through getTag.
			musicLayout.setTag(item.findViewById(musicId));
			musicLayout.setOnClickListener(click(m, position));
		} else {
			text.setText(toSpannable(m.msg));
		}
	}

	/**
	 * Each listener captures the message and position at bind time, so a recycled row reports its
	 * current message.
	 */
	private View.OnClickListener click(final ChatMessage m, final int position) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.OnTouchItemEvent(v, m, position);
			}
		};
	}

	private void showPhoto(ImageView iv, String url) {
		if (url == null || url.length() == 0) {
			iv.setImageResource(R.drawable.normal_head);
		} else {
			ImageLoader.getInstance().displayImage(url, iv);
		}
	}

	// 文字中的表情代码换成表情图片
	CharSequence toSpannable(String msg) {
		// Spans change only how text draws, not the text itself, so indexes from s.toString() stay
		// valid across iterations. Example: "hi[哈哈][哈哈]" with code "[哈哈]" matches at 2 and then at
		// 6, giving two image spans.
		SpannableString s = new SpannableString(msg == null ? "" : msg);
		for (Expression e : expressions) {
			int i = s.toString().indexOf(e.code);
			while (i >= 0) {
				s.setSpan(new ImageSpan(mContext, e.getDrableId()), i, i + e.code.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Searching resumes after the match, so occurrences never overlap.
				i = s.toString().indexOf(e.code, i + e.code.length());
			}
		}
		return s;
	}
}
