/*
 * Shows the signed-in user's profile from the local database and lets them send a new name, email
 * and password to the server. On success, the same values are copied into the local database.
 * update checks the two password fields and shows the progress dialog. update_info builds the
 * request and starts thisconn, whose onPostExecute reports the outcome and always closes the
 * dialog. The menu key toggles a bar; disconnect and log_out call the database and restart Login
 * as a fresh task. onStart and onStop keep an "active" flag in the "OURINFO" preferences.
 */
package chatnow.chatnow.chatnow;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class Settings extends Activity {
	
	private EditText name ;
	private EditText email_add ;
	private EditText newpass ;
	private EditText pass ;
	private database databasevar ;
	/**
	 * key and value are parallel arrays: entry i of key names the request field whose content is
	 * entry i of value; both are rebuilt on every update_info call.
	 */
	private String [] key ;
	private String [] value ;
	private error_msg erros_msg ;
	private LinearLayout bar ;
	/**
	 * Created once in onCreate, shown by update before the request and cancelled in
	 * thisconn.onPostExecute on every outcome.
	 */
	private AlertDialog progressbar ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		 name = (EditText)findViewById(R.id.name) ;
	     email_add = (EditText)findViewById(R.id.email_add) ;
	     newpass = (EditText)findViewById(R.id.newpass) ;
	     pass = (EditText)findViewById(R.id.pass) ;
	     erros_msg = new error_msg() ;
	     databasevar = new database(this) ;
	     bar = (LinearLayout)findViewById(R.id.bar) ;
	     // The row is read by column index: 1 for name, 5 for email and 3 for password; column 3
	     // fills both password fields, so they match when the screen opens.
	     Cursor res = databasevar.getalldata() ;
	     name.setText(res.getString(1));
	     email_add.setText(res.getString(5));
	     newpass.setText(res.getString(3));
	     pass.setText(res.getString(3));
	     res.close();
	     ActionBar actionBar = getActionBar() ;
	     actionBar.setIcon(R.drawable.small_logo) ;
	     actionBar.setDisplayShowTitleEnabled(false);
	     //THIS IS A FACTORY TO CREATE THE PROGRESS BAR
	     LayoutInflater inflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE) ;
	     AlertDialog.Builder builder = new AlertDialog.Builder(this) ;
	     builder.setView(inflater.inflate(R.layout.progressbar, null)) ;
	     progressbar = builder.create() ;
	}
	@Override	
	public boolean onKeyUp(int keyCode, KeyEvent event) {  
	    // The menu key flips the bar between GONE and VISIBLE; returning true consumes the key so
	    // super.onKeyUp never sees it.
	    if (keyCode == KeyEvent.KEYCODE_MENU) {  
	    	 if ( bar.getVisibility() == View.GONE)
	    		 bar.setVisibility(View.VISIBLE);
	    	 else
	    		 bar.setVisibility(View.GONE);
	    	 return true ;
	    }  
	    return super.onKeyUp(keyCode, event);  
	}
	public void disconnect(View v)
	{
		databasevar.disconnect();
		Intent i = new Intent(this,Login.class) ;
		// CLEAR_TASK together with NEW_TASK replaces the whole task with Login, so Back cannot
		// return to Settings afterwards.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
	    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i) ;
	}
	public void log_out(View view)
	{
		// Same navigation as disconnect; only the database call differs.
		databasevar.log_out();
		Intent i = new Intent(this,Login.class) ;
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
	    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}
	public void update(View v)
    {
		String str_pass = newpass.getText().toString() ;
		String str_pass1 = pass.getText().toString() ;
		// Only the length is checked here: both fields must be exactly 6 characters, so "abc123"
		// passes while "abc12" or "abc1234" gets the length message.
		if (str_pass.length() == 6 && str_pass1.length() == 6)
		{
			// compareTo returning 0 means exact, case-sensitive equality of the two fields.
			if ((newpass.getText().toString()).compareTo(pass.getText().toString()) == 0 )
			{
				progressbar.show();
				update_info(name.getText().toString(), email_add.getText().toString(), newpass.getText().toString()) ;
			}
			else
				Message.Message(this, "passwords don't match");
		}
		else
			Message.Message(this, "passwords Must be 6 characters (letters or numbers only)");
    }
	public void update_info(String name, String email, String newpass)
    {
	    // "update" selects the server action, and id comes from the local database to identify the
	    // user.
	    key = new String[]{"action","name","email","password","id"} ;
	    String user_id = databasevar.getuserid() ;
	    value = new String[]{"update",name,email,newpass, user_id} ;
	    thisconn con = new thisconn("https://www.messaging-service.example/api/api_functions") ;
	    // The request gets a two-row array, keys first and values second, in matching order.
	    con.execute(new String[][]{key,value}) ;
    }
	/**
	 * Inner, non-static class, so onPostExecute can reach the activity's fields, database and
	 * dialog.
	 */
	public class thisconn extends httptest 
    {
    	public thisconn(String url) {
    		super(url);
    	}
    	@Override
	    protected void onPostExecute(JSONObject result) 
	    {
	    	super.onPostExecute(result);
	    	// A null result means no JSON came back, which is reported as a connectivity or server
	    	// failure.
	    	if(result != null)
	    	{
	    		try 
	    		{
	    			boolean success = result.getBoolean("success") ;
	    			if(success)// update successful
	    			{
	    				// The local row changes only after the server reports success, using the
	    				// fields' current text; update has already required pass to equal newpass.
	    				databasevar.updatedata(name.getText().toString(), pass.getText().toString(), email_add.getText().toString());
	    				Message.Message(getApplicationContext(), "update was successful");
	    			}
	    			else
	    			{
	    				// The server's numeric error is mapped through error_msg; a code with no
	    				// message (null) shows nothing.
	    				int errno = result.getInt("error") ;
	    				String msg = erros_msg.get_erro_msg(errno) ;
	    				if (msg != null)
	    				{
	    					Message.Message(getApplicationContext(), msg);
	    				}
	    			}
	    		} catch (JSONException e) {
	    			// A missing "success" or "error" key lands here and is only logged; the dialog
	    			// is still cancelled below.
	    			e.printStackTrace();
	    		}
	    	}
	    	else 
	    	{
	    		Message.Message(getApplicationContext(), "no internet or server error");
	    	}
	    	progressbar.cancel();//CLOSE THE PROGRESS BAR
	    }
    }
    public void chatlist(View v)
    {
    	Intent chat_list = new Intent(this,list_of_chats.class);
    	// CLEAR_TOP reuses a list_of_chats already in the back stack and removes the activities
    	// above it; finish() also closes Settings.
    	chat_list.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	startActivity(chat_list);
    	this.finish();
    }
    @Override
    protected void onStart() 
    {
    	    super.onStart();
    	    SharedPreferences sp = this.getSharedPreferences("OURINFO", MODE_PRIVATE) ;
    	    SharedPreferences.Editor ed = sp.edit();
    	    // commit() writes synchronously, so "active" is true from the moment Settings starts.
    	    ed.putBoolean("active", true);
    	    ed.commit();
    }
    @Override
    protected void onStop() {
    	super.onStop();
    	SharedPreferences sp =this.getSharedPreferences("OURINFO", Context.MODE_PRIVATE) ;
    	SharedPreferences.Editor ed = sp.edit();
	    ed.putBoolean("active",false);
	    ed.commit();
    }
}
