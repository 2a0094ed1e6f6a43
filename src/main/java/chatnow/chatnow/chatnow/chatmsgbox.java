/*
 * Shows one chat conversation in a list, loads its history from the server, and sends new
 * messages, while live messages arrive through a broadcast. onCreate works out which chat to show
 * from intent extras, reads the local agent's name and id from the database, and starts the
 * history request. The inner thisconn task parses the server's JSON reply on the main thread and
 * appends rows to values, the list behind the adapter. sendmsg and the broadcast receiver add to
 * that same list. The receiver is registered in onStart and unregistered in onStop, and the
 * "chaton" preference is "yes" between those calls.
 */
package chatnow.chatnow.chatnow;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class chatmsgbox extends Activity {
private MyAdapter adapter;
    private database databasevar;
    private  error_msg erros_msg;
	private ListView messages;
	private EditText textmsg;
	private String agent_name;
	/**
	 * When the "load" extra is true, onCreate skips the initial history request.
	 */
	boolean active = false;
	private String chat_id = null;
	private String chat_id_notifi;
    /**
     * Holds the chat id of the last broadcast; it is also used as a fallback chat id when no
     * "chat_id" extra was given.
     */
    private String chat_id_rec=null;
    private String message;
    private String agent_id;
    private InputMethodManager imm;
    private String name;
	/**
	 * Backing list of the adapter, shared by server replies, sendmsg and the receiver; each change
	 * needs notifyDataSetChanged before the list redraws.
	 */
	private ArrayList<Messagechat> values;
    private String pic;
    private  String whosent=null;
 private String user_name_notifi;
    private AlertDialog progressbar;
    private AdView mAdView;
    /**
     * loadmsg_sendmsg sets this, so in onCreate it is still false at the load check but true at
     * the progress-dialog check whenever a request was started.
     */
    private boolean loadedmsg=false;
//ads
    private InterstitialAd interstitial;
    private AdRequest adRequest;

    private IntentFilter mIntentFilter;
    public static final String ACTION_ONLINE = "in.ultraneo.c2dm" + ".chatmsgbox.ONLINE";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatmsgbox);
        //set ad
        interstitial = new InterstitialAd(chatmsgbox.this);

        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        adRequest =new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        interstitial.loadAd(adRequest);


        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mIntentFilter = new IntentFilter();
        // The receiver only gets broadcasts whose action string is exactly "ONLINE".
        mIntentFilter.addAction("ONLINE");

        erros_msg =new error_msg();
        databasevar = new database(this);

         messages = (ListView) findViewById(R.id.listView);
        textmsg=(EditText) findViewById(R.id.msg);
         values = new ArrayList<Messagechat>();

       // The adapter wraps values itself rather than a copy, which is why rows are added to values
       // and not to the adapter.
       adapter = new MyAdapter(this, R.layout.message_box,R.id.sendername, values);

       messages.setAdapter(adapter);
        Bundle extras=getIntent().getExtras();

        if(extras!=null) {
            active = extras.getBoolean("load");
             chat_id = extras.getString("chat_id");
            user_name_notifi = extras.getString("name");
            chat_id_notifi = extras.getString("chat_id_notifi");
        };
        // The chat id comes from the "chat_id" extra, then chat_id_rec, then the "chat_id_notifi"
        // extra, in that order.
        if(active!=true && loadedmsg==false) {
            if (chat_id == null) {
                chat_id = chat_id_rec;
                if(chat_id==null){
                    chat_id=chat_id_notifi;
                }
            }

                // Keys and values are parallel arrays, so entry i of key is sent with entry i of
                // value.
                String key[] = {"action", "chat_id"};
                String value[] = {"load_messages", chat_id};

                loadmsg_sendmsg(key, value);
                messages.setSelection(adapter.getCount() - 1);

        }
        LayoutInflater inflater=(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View v=inflater.inflate(R.layout.action_bar,null);

        TextView user_name_bar=(TextView) v.findViewById(R.id.user_name_bar);
        // The title uses the "name" extra and falls back to the name field only if that extra is
        // absent.
        if(user_name_notifi==null){
            user_name_notifi=name;
        }
        user_name_bar.setText(user_name_notifi);
        // getalldata returns its cursor on the first row; by the database column order, index 1 is
        // the user name and index 4 is the user id.
        Cursor c=databasevar.getalldata();
        agent_name=c.getString(1);
        agent_id=c.getString(4);
        c.close();

    ActionBar actionBar=getActionBar();
        actionBar.setCustomView(v);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // setDisplayOptions replaces the whole option mask, so these three flags decide the final
        // state, and the home icon is shown after all.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setView(inflater.inflate(R.layout.progressbar,null));
        progressbar=builder.create();
        // The dialog is created after the request starts, but thisconn.onPostExecute runs on the
        // main thread only after onCreate returns, so the dialog exists by the time it is
        // cancelled.
        if(loadedmsg){
            progressbar.show();
        }

        mAdView =(AdView) findViewById(R.id.addview);
        adRequest =new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The interstitial is shown as soon as it finishes loading.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });



    }
    /**
     * isLoaded guards against calling show on an ad that has not loaded yet.
     */
    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }}

 /**
  * Posts a request through httptest and turns the reply into rows. A successful reply carries a
  * "messges" array of objects with "whosent", "message" and "whensent". A failed reply carries an
  * integer "error" code.
  */
 public class thisconn extends httptest {

        public thisconn(String url) {
            super(url);
        }

        @Override
     protected void onPostExecute(JSONObject Object) {
         super.onPostExecute(Object);


         JSONObject contacts = null;

         if (Object != null) {

             try {

                 if (Object.getBoolean("success")) {
                     JSONArray info = Object.getJSONArray("messges");
                     for (int i = 0; i < info.length(); i++) {
                         try {

                             contacts = info.getJSONObject(i);
                         } catch (JSONException e) {

                             e.printStackTrace();
                         }
                         Messagechat temp = null;
                         try {
                             // "agent" maps to the local agent's name. Any other sender gets the
                             // chat's user name, or the literal text "null" when no name is known.
                             if(contacts.getString("whosent").compareTo("agent")==0){
                                 whosent=agent_name;
                             }else if(user_name_notifi!=null){
                                 whosent=user_name_notifi;
                             }else{
                                 whosent="null";
                             }
                             temp = new Messagechat(whosent, contacts.getString("message"), contacts.getString("whensent"));
                         } catch (JSONException e) {

                             e.printStackTrace();
                         }
                         values.add(temp);
                         messages.setSelection(adapter.getCount() - 1);
                     }
                     // One notify after the loop redraws all appended rows at once.
                     adapter.notifyDataSetChanged();
                 } else {
                     int error = Object.getInt("error");
                     String error_msg = erros_msg.get_erro_msg(error);
                     // get_erro_msg returns null for codes outside 1 to 13, so such codes show no
                     // message.
                     if (error_msg != null) {
                         Message.Message(getApplicationContext(), error_msg);
                     }
                 }
             } catch (JSONException e) {
                 e.printStackTrace();
             }

         } else{
             // A null reply means the request produced no JSON object.
             Message.Message(getApplicationContext() ,"no internet or server error");
         }
// Sits after both branches and after the JSONException catch, so the loading dialog closes on
// success, server error and no reply alike.
progressbar.cancel();
     }


 }
@Override
public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.menu_chatmsgbox, menu);


    return super.onCreateOptionsMenu(menu);
}
/**
 * Message text that is empty adds nothing and sends nothing, but the keyboard is still hidden.
 */
public void sendmsg(View v){

    if(chat_id==null){
        chat_id=chat_id_rec;
    }
    Time time = new Time(Time.getCurrentTimezone());
    time.setToNow();
    String mintes = String.valueOf(time.minute);
    if (time.minute < 10) {
        mintes = "0" + time.minute;
    }
    // Time.month is zero-based, hence +1, and only minutes are zero-padded: month 2, hour 9 and
    // minute 5 give month 3 and "9:05".
    String timesent = time.year + "-" + (time.month + 1) + "-" + time.monthDay + "-" + time.hour + ":" + mintes;
    Messagechat you = new Messagechat(agent_name, textmsg.getText().toString(),timesent);
    if(textmsg.getText().toString().isEmpty()==false){
        // The row is added locally before the server answers, so it shows at once whatever the
        // send result.
        values.add(you);
    adapter.notifyDataSetChanged();


    String key[]={"action","message","chat_id","agent_id","whosent"};
    // whosent is always "agent", so when history is reloaded thisconn labels these messages with
    // agent_name.
    String value[]={"send_message_to_chat",textmsg.getText().toString(),chat_id,agent_id,"agent"};



    loadmsg_sendmsg(key,value);
    messages.setSelection(adapter.getCount() - 1);
}
   hideSoftKeyboard();
}
    @Override
    protected void onStop() {
        super.onStop();
        SharedPreferences sharedpreferences = getSharedPreferences("OURINFO", MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedpreferences.edit();
        editor.putString("chaton","no");
        editor.commit();
        // Pairs with the registration in onStart, so the receiver is only active between onStart
        // and onStop.
        this.unregisterReceiver(this.mIntentReceiver);

    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sharedpreferences = getSharedPreferences("OURINFO", MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedpreferences.edit();
        // onStart also writes "yes", so the flag is set again each time the screen returns to the
        // foreground.
        editor.putString("chaton","yes");
        editor.commit();
    }

        @Override
        protected void onStart() {
            SharedPreferences sharedpreferences = getSharedPreferences("OURINFO", MODE_PRIVATE);
            SharedPreferences.Editor editor=sharedpreferences.edit();
            editor.putString("chaton","yes");
            editor.commit();

            super.onStart();
            this.registerReceiver(this.mIntentReceiver, mIntentFilter);
        }
        /**
         * A new task is built for each call because an AsyncTask instance can be executed only
         * once. key and value become the two String arrays that doInBackground reads as values[0]
         * and values[1].
         */
        public void loadmsg_sendmsg(String key[],String value[]) {
            thisconn send=new thisconn("http://chat.example/api/api_functions");
            send.execute(key, value);
            loadedmsg=true;
        }
        private void hideSoftKeyboard() {
            // The keyboard is hidden only when the focused view is an EditText; the window token
            // used is always that of textmsg.
            if(getCurrentFocus()!=null && getCurrentFocus() instanceof EditText) {
                InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(textmsg.getWindowToken(),0);
            }
        }

    private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            // When a broadcast has no extras, the fields keep the values from the previous
            // broadcast.
            Bundle extras = intent.getExtras();
            if (extras != null) {
                name = extras.getString("name");
                message = extras.getString("msg");
                chat_id_rec = extras.getString("chat_id_rec");
                pic=extras.getString("pic_url");
            }
            if (name != null && message != null && name.isEmpty()==false&&message.isEmpty()==false) {
                // A message for the open chat is appended with the local time. A message for any
                // other chat is handed to Transperent with its chat id, sender name, text and
                // picture URL.
                if(chat_id.compareTo(chat_id_rec)==0){

                    Time time = new Time(Time.getCurrentTimezone());
                    time.setToNow();
                    String mintes = String.valueOf(time.minute);
                    if (time.minute < 10) {
                        mintes = "0" + time.minute;
                    }
                    // Same timestamp format as sendmsg.
                    String timesent = time.year + "-" + (time.month + 1) + "-" + time.monthDay + "-" + time.hour + ":" + mintes;
                    Messagechat received = new Messagechat(name, message,timesent);
                    values.add(received);
                    adapter.notifyDataSetChanged();
                    messages.setSelection(adapter.getCount() - 1);
                }else{
                    // message for another chat: show it in a separate popup activity
                    Intent i=new Intent(context,Transperent.class);
                    i.putExtra("chat_id",chat_id_rec);
                    i.putExtra("name",name);
                    i.putExtra("message",message);
                    i.putExtra("pic_url",pic);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            }

        }

    };

}
