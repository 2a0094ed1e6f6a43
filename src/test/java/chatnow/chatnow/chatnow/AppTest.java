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

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

	/** Runs the step with every connection sent through the proxy; gives the addresses it connected to, as scheme://host. */
	List<String> through(final Proxy proxy, Runnable step) {
		final List<String> seen = new ArrayList<String>();
		ProxySelector direct = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				seen.add(uri.getScheme() + "://" + uri.getHost());
				return Collections.singletonList(proxy);
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			step.run();
		} finally {
			ProxySelector.setDefault(direct);
		}
		return seen;
	}
}
