/*
 * Login screen. On creation it forwards to the chat list if the local database marks the user
 * logged in, sends a C2DM registration request, and builds a progress dialog. Pressing login has
 * two paths. With a user already stored, the credentials are checked locally. With no stored user,
 * they are posted to the server with the stored registration key through thisconn, whose
 * onPostExecute saves the returned user and opens the chat list. onStart and onStop record in the
 * "OURINFO" preferences whether this screen is active.
 */
package chatnow.chatnow.chatnow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity {

	private AlertDialog progressbar;
	private EditText email, pass;
	private String[] key, value;
	private database databasevar;
	private error_msg erros_msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		databasevar = new database(this);
		// This activity is not finished after the start call, so the rest of onCreate still runs
		// and sets up the fields and dialog either way.
		if (databasevar.logged_in_or_not()) {
			Intent chat_list = new Intent(this, list_of_chats.class);
			startActivity(chat_list);

		}
		erros_msg = new error_msg();
		

		// register with C2DM to get a registration key

		Login_key();

		email = (EditText) findViewById(R.id.email);
		pass = (EditText) findViewById(R.id.pass);

		getActionBar().setIcon(R.drawable.small_logo);

		// progress dialog built from the progressbar layout

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(inflater.inflate(R.layout.progressbar, null));
		progressbar = builder.create();

	}

	public void go_to_register(View view) {

		Intent intent = new Intent(this, register.class);

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}

	/**
	 * Handles the server's JSON reply to login_chat; a null reply is reported as no internet or a
	 * server error.
	 */
	public class thisconn extends httptest {

		public thisconn(String url) {
			super(url);
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			super.onPostExecute(json);

			if ((json != null)) {

				try {
					// On success, the returned user_id and user_name are stored together with the
					// typed password, the email and the flag "true", which logged_in_or_not later
					// reads.
					if ((json.getBoolean("success"))) {

						String userid = String
								.valueOf(json.getInt("user_id"));
						String user_name = json.getString("user_name");
						databasevar.insert(user_name, pass.getText().toString(), userid, email.getText().toString(), "true");
						// start the chat list

						Intent chat_list = new Intent(
								getApplicationContext(), list_of_chats.class);
						// The activity is started from the application context rather than an
						// Activity, which Android allows only with NEW_TASK.
						chat_list.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getApplicationContext().startActivity(chat_list);

					}

					else {

						// On failure, the numeric "error" code is mapped to text by error_msg;
						// when the mapping gives null, no toast is shown.
						int error=json.getInt("error");
						
						String msg = erros_msg.get_erro_msg(error);
						
						if (msg!=null)
							Message.Message(getApplicationContext(), msg);
					}
				}

				catch (JSONException e) {
					e.printStackTrace();
				}

			}

			else {

				Message.Message(getApplicationContext(),
						"no internet or server error");
			}

			// stop progress bar
			progressbar.cancel();

		}

	}

	public void login(View v) {

		// Both fields must be non-empty; otherwise a validation toast is shown and nothing else
		// happens.
		if (email.getText().toString().length() > 0 && pass.getText().toString().length() > 0) {

			// The server is contacted only when no user is stored locally. With a stored user, the
			// credentials are checked offline by databasevar.Login, and a mismatch shows "Wrong
			// pass".
			if (!databasevar.user_in_phone()) {
				login_chat(email.getText().toString(), pass.getText().toString());
				progressbar.show();
			} else {
				
				if (databasevar.Login(email.getText().toString(), pass.getText().toString())) {
					
					
					  Intent chat_list = new Intent(this,
					  list_of_chats.class); startActivity(chat_list);
					 
					
				} else {
					Message.Message(this, "Wrong pass");

				}
				
			}
		}
		else{
			Message.Message(this, "אנא מלא כל השדות");

		}

	}

	public void login_chat(String email, String pass) {

		// key and value are parallel arrays: the i-th key names the i-th value, so their order
		// must match. Both are handed to execute as the two rows of one array.
		key = new String[] { "action", "login_email", "login_password",
				"regkey" };
		value = new String[] { "login", email, pass, databasevar.get_regkey() };
		thisconn con = new thisconn("https://www.messenger-app.example/api/api_functions");
		con.execute(new String[][] { key, value });

	}

	@Override
	protected void onStart() {
		super.onStart();

		// "active" is set true here and false in onStop; commit() writes synchronously before the
		// method returns.
		SharedPreferences sp = getSharedPreferences("OURINFO", MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("active", true); // Storing boolean - true/false

		ed.commit();

	}

	@Override
	protected void onStop() {

		super.onStop();

		SharedPreferences sp = getSharedPreferences("OURINFO", MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("active", false); // Storing boolean - true/false

		ed.commit();

	}

	/**
	 * Sends the C2DM REGISTER request. The "app" extra is a PendingIntent that identifies this app
	 * to the service, and "sender" names the sending account. The registration reply is not
	 * handled in this class.
	 */
	public void Login_key() {

		Intent registrationIntent = new Intent(
				"com.google.android.c2dm.intent.REGISTER");
		registrationIntent.putExtra("app", PendingIntent.getBroadcast(
				Login.this, 0, new Intent(), 0)); // boilerplate
		registrationIntent.putExtra("sender", "YOUR_SENDER_ID");
		registrationIntent.putExtra("name", "name");
		startService(registrationIntent);

	}
}
