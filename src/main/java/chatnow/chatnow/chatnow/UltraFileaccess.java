package chatnow.chatnow.chatnow;

import android.content.Context;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Reads a file of the app, such as the saved push key, and opens register with it.
 */
public class UltraFileaccess {

	public void get_Data(String name, Context context) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(context.openFileInput(name)));
			String regkey = in.readLine();
			in.close();
			Intent intent = new Intent(context, register.class);
			intent.putExtra("regkey", regkey);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
