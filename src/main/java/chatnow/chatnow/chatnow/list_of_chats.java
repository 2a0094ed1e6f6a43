/*
 * Shows the logged-in user's current chats in a list, loading them from the server and letting the
 * user open or delete a chat. onCreate builds a progress dialog and an adapter over the shared
 * values list, then sends a load_chats request through thisconn. When the reply arrives,
 * thisconn.onPostExecute rebuilds values from the contacts array and starts a download task with
 * the collected picture URLs. download.onPostExecute then attaches each bitmap to the entry at the
 * same index and refreshes the adapter. The onlong_or_not flag is shared between the click and
 * long-click listeners so a long press does not also open the chat.
 */
package chatnow.chatnow.chatnow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TableRow;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class list_of_chats extends Activity  {
	private ListView chats;
	public database databasevar;
	private ArrayList<chat_contactes> values;
	private chatInfoAdapter adapter;
	private boolean loadedmsg=false;
	private AlertDialog progressbar;  
	private String user_id;
	private String user_name;
	private error_msg erros_msg;
	/**
	 * Set while the delete dialog is open and cleared by either button, so onItemClick ignores the
	 * tap that ends a long press.
	 */
	private boolean onlong_or_not = false;
	private TableRow bar;
	public  static final String ACTION_ONLINE = "in.ultraneo.c2dm.chatmsgbox.ONLINE";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_of_chats);
		
		getWindow().setSoftInputMode(
			    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		AdView mAdView = (AdView) findViewById(R.id.addview);
		AdRequest adRequest = new  AdRequest.Builder().build();
		    mAdView.loadAd(adRequest);



		android.app.ActionBar actionBar = getActionBar();
		actionBar.setIcon(R.drawable.small_logo);
		
		AlertDialog.Builder  builder1 = new AlertDialog.Builder(this);  
		LayoutInflater inflater = this.getLayoutInflater();  
		builder1.setView(inflater.inflate(R.layout.progressbar, null));   
		progressbar=builder1.create();  
		erros_msg= new error_msg();
		IntentFilter filter = new IntentFilter(); 

		filter.addAction("ONLINE");


		bar = (TableRow) findViewById(R.id.bar);
		chats = (ListView)findViewById(R.id.curent_chats);
		values=new ArrayList<chat_contactes>();
		databasevar = new database(this);
		user_id=databasevar.getuserid();

		progressbar.show();
		// The adapter reads values directly, so every later change to values becomes visible only
		// after notifyDataSetChanged.
		adapter= new chatInfoAdapter(this,R.layout.chatinfo, R.id.name_ip, values);
		chats.setAdapter(adapter);

		chats.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				if(!onlong_or_not){
					// Passes the chosen entry's chat_id and display name to chatmsgbox, which
					// opens that conversation.
					adapter.notifyDataSetChanged();
					Intent intent = new Intent(getApplicationContext(), chatmsgbox.class);
					intent.putExtra("chat_id", values.get(position).getChat_id());
					intent.putExtra("name", values.get(position).getName_id());
					startActivity(intent);
				}

			}
		});
		chats.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int pos, long id) {
				
				onlong_or_not=true;

				AlertDialog.Builder builder = new AlertDialog.Builder(list_of_chats.this);
				builder.setMessage("Are you sure you want to delete the chat ?");
				builder.setPositiveButton("yes",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Sends the delete request, drops the row locally, then starts this screen
						// again with CLEAR_TOP so the list is shown afresh.
						String[] key = {"action","chat_id"};
						String[] value = {"delete_chat",values.get(pos).getChat_id()};
						loadmsg_sendmsg(key,value);
						onlong_or_not=false;
						values.remove(pos);
					    Intent intent = new Intent(getApplicationContext(), list_of_chats.class);
					    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					    startActivity(intent);
					}

				});
				builder.setNegativeButton("no",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						onlong_or_not=false;

						dialog.cancel();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
				// Returning false leaves the long press unconsumed, so the item click may still
				// fire; onlong_or_not is what stops it from opening the chat.
				return false;
			}
		});


		String[] key = {"action","agent_id"};
		String[] value = {"load_chats",user_id};
		loadmsg_sendmsg(key, value);
		// The load request runs asynchronously, so the list is normally still empty here; the
		// selection is set again once the reply has filled values.
		chats.setSelection(adapter.getCount()-1);
	}

	


	
	/**
	 * just go back to login page so the user canlog in without any problam 
	 * @param view
	 */
	public void log_out(View view){
		// Clears the stored login first; NEW_TASK together with CLEAR_TASK empties the back stack,
		// so Back cannot return to the chat list.
		databasevar.log_out();
		Intent Login = new Intent(this, Login.class);
		Login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		Login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Login);
	}
	

	
	protected void onStop() {
        // Always call the superclass method first

        super.onStop();
        
    }

	

	protected void onResume() {
        // Always call the superclass method first
        
        super.onResume();
    }

	
	protected void onStart() {
		// Writes chaton = no into the OURINFO preferences each time this screen becomes visible,
		// before the superclass call.
		SharedPreferences shared = getSharedPreferences("OURINFO", MODE_PRIVATE);
		SharedPreferences.Editor editing_stuff = shared.edit();
		editing_stuff.putString("chaton","no");
		editing_stuff.commit();
        super.onStart();
      
    }
	/**
	 * key and value are parallel arrays sent as request fields; the same endpoint serves both
	 * load_chats and delete_chat.
	 */
	public   void loadmsg_sendmsg(String[] key,String[] value){
		thisconn con = new thisconn("https://api-host.example/api/api_functions");
		con.execute(key,value);
		loadedmsg=true;
	}
	public class thisconn extends httptest{
		public thisconn(String URL) {
			super(URL);
		}
		@Override
		protected void onPostExecute(JSONObject Object) {

			super.onPostExecute(Object);
			ArrayList<String> pic_url = new ArrayList<String>();
			JSONArray info = null;
			JSONObject contacts = null;
			values.clear(); 

			if(Object!=null){
				try {
					if(Object.getBoolean("success")){
						info= Object.getJSONArray("contacts"); 
						for(int i=0;i<info.length();i++){



							try {
								contacts=info.getJSONObject(i);
							} catch (JSONException e) {
								e.printStackTrace();
							} 
							chat_contactes temp = null;

							try {
								boolean flag=false; 
								// Only the exact string "true" sets the flag; any other value,
								// such as "TRUE" or "1", gives false.
								if(contacts.getString("facebook_flag").compareTo("true")==0){
									 flag=true; 
								}
								else{
									flag=false;
								}
								// Falls back to name_ip when name is empty or the literal text
								// "null"; for example name "" with name_ip "guest7" shows
								// "guest7".
								if (contacts.getString("name").isEmpty()||contacts.getString("name").compareTo("null")==0) {
									user_name=contacts.getString("name_ip");
								}
								else{
									user_name=contacts.getString("name");
								}
								// The URL is added before the entry is built, so pic_url keeps the
								// same order as values for the download task to match by index.
								pic_url.add(contacts.getString("pic_url"));
								temp= new chat_contactes(user_name,null, contacts.getString("countery"), contacts.getString("browser"), contacts.getString("chat_time"),flag,contacts.getString("chat_id"));															
							} catch (JSONException e) {
								e.printStackTrace();
							}
							values.add(temp);
						}
						new download(null, getApplicationContext()).execute(pic_url);
						chats.setSelection(adapter.getCount()-1);
					}
					else
					{
						// Maps the server's numeric error code to text; when no text is found,
						// nothing is shown.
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
	public void go_to_settings(View v){
		Intent intent = new Intent(this, Settings.class);
    	   startActivity(intent);
	}
	
	public class download extends DownloadImageTask{

		public download(Bitmap[] bmImage, Context context) {
			super(bmImage, context);
		}
		protected void onPostExecute(Bitmap[] result) {
			// Result index i is matched to values index i, relying on pic_url having been built in
			// the same order as values.
			if(result !=null){
				for (int i = 0; i < result.length; i++) { 
					values.get(i).setpic(result[i]);
				}
				
			}
			adapter.notifyDataSetChanged();
			super.onPostExecute(result);
		}



	}

      
}
