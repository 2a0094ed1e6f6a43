package chatnow.chatnow.chatnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

public class SettingsTest extends AppTest {
	private Settings screen;

	@Before
	public void openSettings() {
		storeUser("Gal", "123456", "3", "settings@example.com");
		screen = Robolectric.buildActivity(Settings.class).setup().get();
	}

	private String update(String newpass, String pass) {
		((EditText) screen.findViewById(R.id.newpass)).setText(newpass);
		((EditText) screen.findViewById(R.id.pass)).setText(pass);
		screen.update(null);
		idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void updateChangesServerAndPhone() throws Exception {
		assertEquals("settings@example.com", ((EditText) screen.findViewById(R.id.email_add)).getText().toString());
		((EditText) screen.findViewById(R.id.name)).setText("Gali");
		assertEquals("update was successful", update("abc123", "abc123"));
		assertEquals("Gali", server(new String[] {"action", "login_email", "login_password", "regkey"},
				new String[] {"login", "settings@example.com", "abc123", null}).getString("user_name"));
		assertEquals("Gali", new database(app).getalldata().getString(1));
		assertTrue(new database(app).Login("settings@example.com", "abc123"));
	}

	@Test
	public void refusedUpdatesSayWhy() {
		assertEquals("passwords don't match", update("abc123", "abc124"));
		assertEquals("passwords Must be 6 characters (letters or numbers only)", update("abc12", "abc12"));
		assertFalse(new database(app).Login("settings@example.com", "abc12"));
	}

	@Test
	public void updateGoesOverHttpsAndNoAnswerIsSaid() {
		List<String> seen = through(Proxy.NO_PROXY, new Runnable() {
			public void run() {
				update("abc123", "abc123");
			}
		});
		assertTrue(seen.contains("https://www.messaging-service.example"));
		// a proxy on a closed port: no connection to the server
		through(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", 9)), new Runnable() {
			public void run() {
				assertEquals("no internet or server error", update("abc124", "abc124"));
			}
		});
	}

	@Test
	public void menuKeyTogglesBarAndDisconnectForgetsUser() {
		screen.onKeyUp(KeyEvent.KEYCODE_MENU, null);
		assertEquals(View.GONE, screen.findViewById(R.id.bar).getVisibility());
		screen.onKeyUp(KeyEvent.KEYCODE_MENU, null);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.bar).getVisibility());
		screen.disconnect(null);
		assertFalse(new database(app).user_in_phone());
		assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
	}
}
