/*
 * Shows an incoming chat message as a popup dialog hosted by this activity. The chat id, sender
 * name, picture URL and text come from the intent extras. showalert builds the dialog at once but
 * shows it only after 2000 ms. Reply opens chatmsgbox for that chat and Close just ends the
 * activity; both also dismiss the dialog.
 */
package chatnow.chatnow.chatnow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Transperent extends Activity {
	
	
	String chat_id ;
	String message ;
	String user_name ;
	String pic_url ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transperent);
		Bundle extras = getIntent().getExtras();
		// Without extras, all four fields stay null and the dialog is still built and shown.
		if (extras != null)
	    {
			chat_id = extras.getString("chat_id") ;
			user_name = extras.getString("name") ;
			pic_url = extras.getString("pic_url") ;
			message = extras.getString("message") ;
	    }
		showalert() ;
	}
	public void showalert()
	{
		final Dialog dialog = onCreateDialog(pic_url,user_name ,message) ;
		// shown 2000 ms later, without holding the UI thread
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// Skips showing if the activity began finishing during the delay, since its window
				// would no longer be usable.
				if (!isFinishing())
					dialog.show() ;
			}
		}, 2000);
	}
	
	
	public Dialog onCreateDialog(final String url,final String name,final String message) {
	    // Use the Builder class for convenient dialog construction
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    LayoutInflater inflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE) ;
	    View v = inflater.inflate(R.layout.pop_up, null) ;
	    ImageView profilepic = (ImageView)v.findViewById(R.id.pic) ;
	    TextView user_name = (TextView)v.findViewById(R.id.user_name) ;
	    TextView text_message = (TextView)v.findViewById(R.id.text_message) ;
	    text_message.setText(message) ;
	    user_name.setText(name) ;
	    // The picture loads asynchronously into the ImageView, so the dialog may appear before the
	    // image does.
	    new DownloadImageTask2(profilepic,this).execute(url) ;
	    builder.setView(v).setPositiveButton("Reply", new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int id) {
	            	   Intent i = new Intent(getApplicationContext(),chatmsgbox.class) ;
	            	   // chat_id is the activity field, while name is the parameter, which holds
	            	   // user_name.
	            	   i.putExtra("chat_id", chat_id) ;
	            	   i.putExtra("name", name) ;
	            	   startActivity(i) ;
	            	   // Ends the host activity so nothing remains behind the dialog once it is
	            	   // dismissed.
	            	   finish() ;
	                   dialog.cancel();
	               }
	           })
	           .setNegativeButton("Close", new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int id) {
	            	   finish() ;
	                   dialog.cancel();
	               }
	           });
	    // Create the AlertDialog object and return it
	    return builder.create();
	}

}
