/*
 * Static helper that shows the given text as a long-duration toast in the given context; Login
 * uses it for all its user feedback.
 */
package chatnow.chatnow.chatnow;

import android.content.Context;
import android.widget.Toast;

public class Message {
	public static void Message(Context context, String message) {
		Toast toast = Toast.makeText(context, message,
				Toast.LENGTH_LONG);
		toast.show();

	}
}
