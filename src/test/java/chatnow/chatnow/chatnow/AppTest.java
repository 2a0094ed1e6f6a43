package chatnow.chatnow.chatnow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Runs the server calls inside execute(); idle() then delivers their answers as the app's main thread would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static final String SERVER = "http://www.messenger-app.example/api/api_functions";
	Application app;

	@Before
	public void runServerCallsInline() {
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		app = RuntimeEnvironment.getApplication();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	database storeUser(String name, String pass, String id, String email) {
		database databasevar = new database(app);
		databasevar.insert(name, pass, id, email, "true");
		return databasevar;
	}

	Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	JSONObject server(String[] key, String[] value) {
		return new HttpClientcon(SERVER).httppost(key, value);
	}
}
