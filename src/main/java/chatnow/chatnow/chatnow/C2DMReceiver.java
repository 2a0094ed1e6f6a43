package chatnow.chatnow.chatnow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.FileOutputStream;

/**
 * Takes Google's C2DM broadcasts: the registration key, and the pushed chat messages.
 */
public class C2DMReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras == null)
			return;
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
			String regkey = extras.getString("registration_id");
			if (regkey == null)
				return;
			// the file that C2DM9Activity reads, and the table that Login sends
			try {
				FileOutputStream out = context.openFileOutput("REGKEY", Context.MODE_PRIVATE);
				out.write(regkey.getBytes("UTF-8"));
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			database databasevar = new database(context);
			databasevar.is_regkey();
			databasevar.insertsec(regkey);
		} else if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
			// a chat screen is showing: it takes the message itself
			if ("yes".equals(context.getSharedPreferences("OURINFO", Context.MODE_PRIVATE).getString("chaton", "no"))) {
				Intent online = new Intent("ONLINE");
				online.putExtra("name", extras.getString("name"));
				online.putExtra("msg", extras.getString("message"));
				online.putExtra("chat_id_rec", extras.getString("chat_id"));
				online.putExtra("pic_url", extras.getString("pic_url"));
				context.sendBroadcast(online);
			} else {
				Intent i = new Intent(context, Transperent.class);
				i.putExtra("chat_id", extras.getString("chat_id"));
				i.putExtra("name", extras.getString("name"));
				i.putExtra("message", extras.getString("message"));
				i.putExtra("pic_url", extras.getString("pic_url"));
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		}
	}
}
