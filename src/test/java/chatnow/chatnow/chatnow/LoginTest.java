package chatnow.chatnow.chatnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.Proxy;
import java.util.List;

public class LoginTest extends AppTest {

	private Login logIn(String email, String pass) {
		Login screen = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) screen.findViewById(R.id.email)).setText(email);
		((EditText) screen.findViewById(R.id.pass)).setText(pass);
		screen.login(null);
		idle();
		return screen;
	}

	@Test
	public void firstLoginStoresTheUser() {
		List<String> seen = through(Proxy.NO_PROXY, new Runnable() {
			public void run() {
				logIn("login@example.com", "654321");
			}
		});
		assertTrue(seen.contains("https://www.messenger-app.example"));
		assertEquals(list_of_chats.class.getName(), nextStarted().getComponent().getClassName());
		database databasevar = new database(app);
		assertEquals("Lior", databasevar.getalldata().getString(1));
		assertEquals("4", databasevar.getuserid());
		assertTrue(databasevar.logged_in_or_not());
	}

	@Test
	public void refusedLoginsSayWhy() {
		logIn("login@example.com", "wrong1");
		assertEquals("Wrong email or pass", ShadowToast.getTextOfLatestToast());
		logIn("", "654321");
		assertEquals("אנא מלא כל השדות", ShadowToast.getTextOfLatestToast());
		storeUser("Lior", "654321", "4", "login@example.com").log_out();
		logIn("login@example.com", "wrong1");
		assertEquals("Wrong pass", ShadowToast.getTextOfLatestToast());
	}
}
