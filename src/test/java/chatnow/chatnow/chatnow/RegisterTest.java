package chatnow.chatnow.chatnow;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTest {

	private String signUp(String name, String email) {
		register screen = Robolectric.buildActivity(register.class).setup().get();
		((EditText) screen.findViewById(R.id.name)).setText(name);
		((EditText) screen.findViewById(R.id.pass)).setText(email);
		screen.sign_up(null);
		idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void signUpOpensLogin() {
		assertEquals("was successful", signUp("Tom", "tom@example.com"));
		assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void refusedSignUpsSayWhy() {
		assertEquals("Email already exists", signUp("Dana", "chats@example.com"));
		assertEquals("invalid email address", signUp("Dana", "no-at-sign"));
		assertEquals("אנא מלא כל השדות", signUp("", "someone@example.com"));
		storeUser("Dana", "123456", "1", "chats@example.com");
		assertEquals("user already exists in the current database please disconnect in setting menu ", signUp("Tom", "tom2@example.com"));
	}
}
