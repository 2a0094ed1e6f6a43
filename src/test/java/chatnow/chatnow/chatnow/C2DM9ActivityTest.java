package chatnow.chatnow.chatnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public class C2DM9ActivityTest extends AppTest {

	private String started() {
		Robolectric.buildActivity(C2DM9Activity.class).setup();
		return nextStarted().getComponent().getClassName();
	}

	@Test
	public void storedUserStartsChatListOrLogin() {
		storeUser("Dana", "123456", "1", "chats@example.com").log_out();
		assertEquals(Login.class.getName(), started());
		new database(app).Login("chats@example.com", "123456");
		assertEquals(list_of_chats.class.getName(), started());
	}

	@Test
	public void savedPushKeyGoesWithTheSignUp() throws Exception {
		FileOutputStream out = app.openFileOutput("REGKEY", Context.MODE_PRIVATE);
		out.write("key-from-file".getBytes("UTF-8"));
		out.close();
		Robolectric.buildActivity(C2DM9Activity.class).setup();
		Intent intent = nextStarted();
		assertEquals(register.class.getName(), intent.getComponent().getClassName());
		assertEquals("key-from-file", intent.getStringExtra("regkey"));

		register screen = Robolectric.buildActivity(register.class, intent).setup().get();
		((EditText) screen.findViewById(R.id.name)).setText("Rina");
		((EditText) screen.findViewById(R.id.pass)).setText("rina@example.com");
		screen.sign_up(null);
		String mail = "activation mail to rina@example.com: ";
		String log = "";
		for (int i = 0; i < 50 && !log.contains(mail); i++, Thread.sleep(100))
			log = new String(Files.readAllBytes(Paths.get("target/netstub/server.log")), "UTF-8");
		assertTrue(log, log.matches("(?s).*" + mail + "[^\n]*, regkey key-from-file\n.*"));
	}
}
