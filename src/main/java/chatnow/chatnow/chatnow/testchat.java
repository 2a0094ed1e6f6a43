/*
 * Test screen that builds a message pop-up filled with sample text and shows it two seconds after
 * a button press. currentMonthpress builds the dialog right away through onCreateDialog and
 * schedules showing it on the main thread. onCreateDialog inflates the pop_up layout and sets the
 * name and message texts; Close cancels the dialog.
 */
package chatnow.chatnow.chatnow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class testchat extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_testchat);
	}
	
	public void currentMonthpress(View v){
		final Dialog test;
		String img = "https://graph.facebook.com/1000000000000001/picture?type=large";
		String name = "asdasd";
		String user_msg = "asdasda";
		
		test= onCreateDialog(img,name,user_msg);
		// shown 2000 ms later, without holding the UI thread
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// Skips the show when the activity is finishing during the delay, since showing a
				// dialog on a closing window can fail.
				if (!isFinishing())
					test.show();
			}
		}, 2000);
	}
	/**
	 * An overload called directly by currentMonthpress, not the framework's onCreateDialog(int)
	 * callback.
	 */
	public Dialog onCreateDialog(String img,String name,String user_msg) {
	    // Use the Builder class for convenient dialog construction

	    AlertDialog.Builder builder = new AlertDialog.Builder(testchat.this);
		LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		View v =inflater.inflate(R.layout.pop_up, null);
		ImageView view = (ImageView)v.findViewById(R.id.pic);
		TextView user_name = (TextView)v.findViewById(R.id.user_name);
		TextView text_message= (TextView)v.findViewById(R.id.text_message);
		text_message.setText(user_msg);
		user_name.setText(name);
				
		builder.setView(v)

	    	    .setPositiveButton("Reply", new DialogInterface.OnClickListener() {
	    	        public void onClick(DialogInterface dialog, int id) {

	    	        }
	    	    })
	    	   
	    	    .setNegativeButton("Close", new DialogInterface.OnClickListener() {
	    	        public void onClick(DialogInterface dialog, int id) {
	    	            dialog.cancel();
	    	        }
	    	    })
	    	    ;
	    	
	    return builder.create();
	}
}
