package chatnow.chatnow.chatnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class PopupTest extends AppTest {

	private String text(AlertDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void popupShowsMessageAndReplyOpensChat() {
		String picture = new File("src/main/res/drawable/facebook.png").toURI().toString();
		Intent intent = new Intent(app, Transperent.class).putExtra("chat_id", "11").putExtra("name", "Ruth")
				.putExtra("message", "Hi there").putExtra("pic_url", picture);
		Robolectric.buildActivity(Transperent.class, intent).setup();
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Ruth", text(dialog, R.id.user_name));
		assertEquals("Hi there", text(dialog, R.id.text_message));
		assertEquals(24, ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.pic)).getDrawable()).getBitmap().getWidth());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent chat = nextStarted();
		assertEquals(chatmsgbox.class.getName(), chat.getComponent().getClassName());
		assertEquals("11", chat.getStringExtra("chat_id"));
		assertEquals("Ruth", chat.getStringExtra("name"));
	}

	@Test
	public void testScreenShowsItsFixedValues() {
		Robolectric.buildActivity(testchat.class).setup().get().currentMonthpress(null);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("asdasd", text(dialog, R.id.user_name));
		assertEquals("asdasda", text(dialog, R.id.text_message));
	}
}
