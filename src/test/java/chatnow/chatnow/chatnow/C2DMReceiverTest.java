package chatnow.chatnow.chatnow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class C2DMReceiverTest extends AppTest {

	private void register(String key) {
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", key));
		idle();
	}

	@Test
	public void registrationKeepsTheNewestKey() throws Exception {
		Robolectric.buildActivity(Login.class).setup();
		assertEquals("com.google.android.c2dm.intent.REGISTER", shadowOf(app).getNextStartedService().getAction());
		register("first-key");
		register("second-key");
		BufferedReader file = new BufferedReader(new InputStreamReader(app.openFileInput("REGKEY")));
		assertEquals("second-key", file.readLine());
		assertEquals("second-key", new database(app).get_regkey());
	}

	@Test
	public void pushWithNoChatShowingOpensPopup() {
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("name", "Ruth")
				.putExtra("message", "Hi").putExtra("chat_id", "11").putExtra("pic_url", "x"));
		idle();
		Intent popup = nextStarted();
		assertEquals(Transperent.class.getName(), popup.getComponent().getClassName());
		assertEquals("11", popup.getStringExtra("chat_id"));
		assertEquals("Ruth", popup.getStringExtra("name"));
		assertEquals("Hi", popup.getStringExtra("message"));
	}
}
