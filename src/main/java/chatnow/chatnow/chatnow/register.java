/*
 * Sign-up screen that sends a name, an email and a registration key to the server. onCreate starts
 * a registration request, takes regkey from the launching intent and jumps to the chat list when a
 * login is already stored. sign_up checks that no user is stored on the phone and that both fields
 * are filled, then Register posts the fields through thisconn and shows the progress dialog.
 * thisconn.onPostExecute either opens Login on success or shows the mapped error, and always
 * closes the dialog. onStart and onStop set the active flag in the OURINFO preferences.
 */
package chatnow.chatnow.chatnow;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

public class register extends Activity {

	private EditText username;
	private EditText email;
	/**
	 * Stays null when the launching intent carries no extras; it is then sent to the server as a
	 * null value.
	 */
	private String regkey;
    private database databasevar;
    private error_msg erros_msg;
    private AlertDialog progressbar;  


    private String[] key;
    private String[] value;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		erros_msg= new error_msg();

      	  
         Register_key();
		username=(EditText)findViewById(R.id.name);
		email=(EditText)findViewById(R.id.pass);
	    Bundle bundle = getIntent().getExtras();
	    if(bundle!=null){
	     regkey=bundle.getString("regkey"); 
	    }
	    databasevar = new database(this);

		// onCreate keeps running after this start, so the register screen is still built and stays
		// underneath the chat list.
		if(databasevar.logged_in_or_not()){
			Intent chat_list= new Intent(this, list_of_chats.class);
			startActivity(chat_list);		
		}
		
		ActionBar actionBar = getActionBar();
		actionBar.setIcon(R.drawable.small_logo);
		actionBar.setDisplayShowTitleEnabled(false);
		  LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  


		  AlertDialog.Builder  builder1 = new AlertDialog.Builder(this);  
	     builder1.setView(inflater.inflate(R.layout.progressbar, null));   
	    progressbar=builder1.create();  
	}
	
    
   
	public void sign_up(View v){
		// A user already stored in the local database blocks a second sign-up, which is then
		// refused with a message.
		if(!databasevar.user_in_phone()){

	        // Both texts must be non-empty; the progress dialog is shown only after the request
	        // has been started.
	        if (email.getText().toString().length()>0&&username.getText().toString().length()>0) {
	        	Register(username.getText().toString(),email.getText().toString(),regkey);
	        	progressbar.show();
			}
	        else
	        {
	        	// Shown when either field is left empty.
	        	Message.Message(this, "אנא מלא כל השדות");
	        }
		}
		else
		{
			Message.Message(this, "user already exists in the current database please disconnect in setting menu ");
		}
    
		
	}
	public void login_page(View v){
		Intent intent = new Intent(this,Login.class);
		// CLEAR_TOP removes any screens above an existing Login in the back stack instead of
		// piling another one on top of them.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
    public void Register(String username,String email,String regkey){
   	     
      	// key and value are parallel arrays: key[i] names value[i].
      	key=new String[4];
   	     key[0]="action";
   	     key[1]="name";
 
   	     key[2]="email";
   	     key[3]="regkey";
   	     value =new String[4];
   	     value[0]="register"; 
   	     value[1]=username; 
   	     value[2]=email;
   	     value[3]=regkey;
   	     thisconn con =new thisconn("https://api-host.example/api/api_functions");
   	     con.execute(key,value);
       }
	protected void onStart() {
        // Always call the superclass method first
        super.onStart();
		// active is true from onStart until onStop, so other code can read it to tell whether this
		// screen is visible.
		SharedPreferences shared = getSharedPreferences("OURINFO", MODE_PRIVATE);
		SharedPreferences.Editor editing_stuff = shared.edit();
		editing_stuff.putBoolean("active",true);
		editing_stuff.commit();
      
    }
    protected void onStop() {
        // Always call the superclass method first
    	
        super.onStop();
        SharedPreferences shared = getSharedPreferences("OURINFO", MODE_PRIVATE);
		SharedPreferences.Editor editing_stuff = shared.edit();
		editing_stuff.putBoolean("active",false);
		editing_stuff.commit();
        
    }
    public void Register_key(){
  	  Intent registrationIntent = new Intent("com.google.android.c2dm.intent.REGISTER");
        // The broadcast PendingIntent serves only to identify this app to the registration
        // service; the sender extra names the messaging sender.
        registrationIntent.putExtra("app", PendingIntent.getBroadcast(this, 0, new Intent(), 0));
        registrationIntent.putExtra("sender", "YOUR_SENDER_ID");
        registrationIntent.putExtra("name", "name");
        startService(registrationIntent);

	}
	public class thisconn extends httptest{
		public thisconn(String URL) {
			super(URL);
		}
		@Override
		protected void onPostExecute(JSONObject Object) {

			super.onPostExecute(Object);
			if(Object!=null){
				try {
					if(Object.getBoolean("success")){
						Message.Message(getApplicationContext(), "was successful"); 
						// NEW_TASK is required because the activity is started from the
						// application context rather than from an Activity.
						Intent Login = new Intent(getApplicationContext(), Login.class);
						Login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getApplicationContext().startActivity(Login);

					}
					else
					{
						int error_code = Object.getInt("error");
						String error_msg =erros_msg.get_erro_msg(error_code);
						if (error_msg != null) {
							Message.Message(getApplicationContext(), error_msg);
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			else
			{

				Message.Message(getApplicationContext(), "no internet or server error");
			}
			progressbar.cancel();



		}
	}

}
