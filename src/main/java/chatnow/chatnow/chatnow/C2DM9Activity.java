/*
 * Entry screen that only routes elsewhere. With a user stored in the local database, it opens the
 * chat list when that user is marked logged in, and the Login screen otherwise. With no stored
 * user and exactly one private app file, it reads the "REGKEY" entry through UltraFileaccess.
 */
package chatnow.chatnow.chatnow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

public class C2DM9Activity extends Activity {

	private Button btn1, btn2;
	private database databasevar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		databasevar = new database(this);

		if (databasevar.user_in_phone()) {

			if (databasevar.logged_in_or_not()) {
				Intent intent = new Intent(this, list_of_chats.class);

				// CLEAR_TASK together with NEW_TASK empties the current task, so pressing Back
				// from the chat list does not return to this blank screen.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {
				Intent intent2 = new Intent(this, Login.class);

				intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent2);

			}

		}
		else {

			// fileList() returns the names of this app's private files; only a count of exactly
			// one leads to the read.
			String[] filelist = fileList();
			
			if (filelist.length==1)
		{	
			 new UltraFileaccess().get_Data("REGKEY", this);
		}
			

		}

	}
}
