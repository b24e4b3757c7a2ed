package com.galbezo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galbezo.activity.LoginActivity;

import org.robolectric.Robolectric;

/** What the course tests share: signing in through the sign-in screen and the rows of a list. */
public class CourseTestSupport {
	/** Starts the backend replacement and signs in as zhangsan (userId 1) through LoginActivity. */
	public static void signIn() {
		Backend.start();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.username)).setText("zhangsan");
		((EditText) login.findViewById(R.id.password)).setText("123456");
		login.findViewById(R.id.aty_login_button).performClick();
		Backend.waitFor(login::isFinishing);
		shadowOf(login).getNextStartedActivity();
	}

	/** Waits until the list shows rows and returns the row at position, bound as the list binds it. */
	public static View row(ListView list, int position) {
		Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		return list.getAdapter().getView(position, null, list);
	}

	public static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Starts the activity that the screen asked for, as Android would. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
