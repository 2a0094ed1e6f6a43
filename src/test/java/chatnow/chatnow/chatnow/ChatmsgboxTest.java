package chatnow.chatnow.chatnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class ChatmsgboxTest extends AppTest {
	private chatmsgbox screen;
	private ListView messages;

	@Before
	public void openChat() {
		storeUser("Noa", "123456", "2", "chat@example.com");
		Intent intent = new Intent(app, chatmsgbox.class).putExtra("chat_id", "21").putExtra("name", "Maya");
		screen = Robolectric.buildActivity(chatmsgbox.class, intent).setup().get();
		idle();
		messages = (ListView) screen.findViewById(R.id.listView);
	}

	private String shown(int position, int left, int right) {
		View row = messages.getAdapter().getView(position, null, messages);
		boolean agents = row.findViewById(left).getVisibility() == View.VISIBLE;
		assertEquals(agents ? View.GONE : View.VISIBLE, row.findViewById(right).getVisibility());
		return (agents ? "left " : "right ") + ((TextView) row.findViewById(agents ? left : right)).getText();
	}

	@Test
	public void messagesLoadAgentsOnTheLeft() {
		assertEquals("Maya", ((TextView) screen.getActionBar().getCustomView().findViewById(R.id.user_name_bar)).getText().toString());
		assertEquals("right Where is my order?", shown(0, R.id.textmessage, R.id.textmessage_right));
		assertEquals("left Noa", shown(1, R.id.sendername, R.id.sendername_right));
	}

	@Test
	public void sentMessageShowsAndReachesTheServer() throws Exception {
		screen.sendmsg(null);
		assertEquals(2, messages.getAdapter().getCount());
		((EditText) screen.findViewById(R.id.msg)).setText("It left today.");
		screen.sendmsg(null);
		idle();
		assertEquals("left It left today.", shown(2, R.id.textmessage, R.id.textmessage_right));
		JSONArray kept = server(new String[] {"action", "chat_id"}, new String[] {"load_messages", "21"}).getJSONArray("messges");
		assertEquals("agent", kept.getJSONObject(kept.length() - 1).getString("whosent"));
		assertEquals("It left today.", kept.getJSONObject(kept.length() - 1).getString("message"));
	}

	@Test
	public void pushedMessageJoinsThisChatOrOpensPopup() {
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("name", "Maya")
				.putExtra("message", "Thanks!").putExtra("chat_id", "21").putExtra("pic_url", "x");
		int loaded = messages.getAdapter().getCount();
		app.sendBroadcast(push);
		idle();
		int rows = messages.getAdapter().getCount();
		assertEquals(loaded + 1, rows);
		assertEquals("right Thanks!", shown(rows - 1, R.id.textmessage, R.id.textmessage_right));
		app.sendBroadcast(push.putExtra("chat_id", "11").putExtra("name", "Ruth"));
		idle();
		assertEquals(rows, messages.getAdapter().getCount());
		Intent popup = nextStarted();
		assertEquals(Transperent.class.getName(), popup.getComponent().getClassName());
		assertEquals("11", popup.getStringExtra("chat_id"));
		assertEquals("Ruth", popup.getStringExtra("name"));
		assertEquals("Thanks!", popup.getStringExtra("message"));
	}

	@Test
	public void messagesAnsweredAfterTheListIsShownAreToldToIt() {
		final List<Runnable> calls = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable call) {
				calls.add(call);
			}
		});
		Intent intent = new Intent(app, chatmsgbox.class).putExtra("chat_id", "21").putExtra("name", "Maya");
		ListView list = (ListView) Robolectric.buildActivity(chatmsgbox.class, intent).setup().get().findViewById(R.id.listView);
		final List<String> told = new ArrayList<String>();
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {
				told.add("changed");
			}
		});
		calls.get(0).run();
		idle();
		assertTrue(list.getAdapter().getCount() >= 2);
		assertFalse(told.isEmpty());
	}
}
