package chatnow.chatnow.chatnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class ListOfChatsTest extends AppTest {
	private ListView chats;

	@Before
	public void openChatList() {
		storeUser("Dana", "123456", "1", "chats@example.com");
		list_of_chats screen = Robolectric.buildActivity(list_of_chats.class).setup().get();
		idle();
		chats = (ListView) screen.findViewById(R.id.curent_chats);
	}

	private int drawable(View row, int id) {
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void rowsShowTheServersChats() {
		assertEquals(3, chats.getAdapter().getCount());
		assertEquals(3, chats.getChildCount());
		View ruth = chats.getAdapter().getView(0, null, chats);
		assertEquals("Ruth", ((TextView) ruth.findViewById(R.id.name_ip)).getText().toString());
		assertEquals("2026-12-01 10:15", ((TextView) ruth.findViewById(R.id.opened_time)).getText().toString());
		assertEquals(R.drawable.israel, drawable(ruth, R.id.Country));
		assertEquals(R.drawable.chrome, drawable(ruth, R.id.browser));
		assertEquals(View.VISIBLE, ruth.findViewById(R.id.facebook).getVisibility());
		View noName = chats.getAdapter().getView(1, null, chats);
		assertEquals("192.0.2.12", ((TextView) noName.findViewById(R.id.name_ip)).getText().toString());
		assertEquals(R.drawable.unknown_country, drawable(noName, R.id.Country));
		assertEquals(R.drawable.opera, drawable(noName, R.id.browser));
		assertEquals(View.GONE, noName.findViewById(R.id.facebook).getVisibility());
	}

	@Test
	public void tapOpensTheChat() {
		shadowOf(chats).performItemClick(0);
		Intent intent = nextStarted();
		assertEquals(chatmsgbox.class.getName(), intent.getComponent().getClassName());
		assertEquals("11", intent.getStringExtra("chat_id"));
		assertEquals("Ruth", intent.getStringExtra("name"));
	}

	@Test
	public void longPressAsksBeforeDeleting() throws Exception {
		chats.getOnItemLongClickListener().onItemLongClick(chats, null, 2, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(3, chats.getAdapter().getCount());
		chats.getOnItemLongClickListener().onItemLongClick(chats, null, 2, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(list_of_chats.class.getName(), nextStarted().getComponent().getClassName());
		JSONObject again = server(new String[] {"action", "chat_id"}, new String[] {"delete_chat", "13"});
		assertFalse(again.getBoolean("success"));
		assertEquals(8, again.getInt("error"));
	}
}
