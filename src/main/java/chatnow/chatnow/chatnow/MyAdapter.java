/*
 * Renders Messagechat items into rows of the message_box layout. Each row has a left and a right
 * set of views, and both are always filled. The set shown depends on whether the sender matches
 * the name read from the local database when the adapter is built. Rows are recycled through
 * convertView, so every call must set all six visibilities.
 */
package chatnow.chatnow.chatnow;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MyAdapter extends ArrayAdapter<Messagechat> {
	private ArrayList<Messagechat> data;
	private Context context;
	private String agent_name;
	private database databasevar;

	// initialize the list adapter
	public MyAdapter(Context context, int resource, int textViewResourceId,
			ArrayList<Messagechat> data) {

		super(context, resource, textViewResourceId, data);
		this.data = data;
		this.context = context;
		databasevar = new database(context);
		// The cursor is read without being moved, so this relies on getalldata returning it
		// already positioned on a row. Column 1 is taken as this user's name.
		Cursor c = databasevar.getalldata();
		agent_name = c.getString(1);
		c.close();

	}

	// This method defines how each row in the list looks
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated only when there is no recycled one. Passing false attaches it to
		// the list's layout params without adding it to the parent.
		if (convertView == null) {
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = li.inflate(R.layout.message_box, parent, false);

		}

		TextView sendername = (TextView) convertView
				.findViewById(R.id.sendername);
		sendername.setText(data.get(position).getSender_name());
		TextView mssage = (TextView) convertView.findViewById(R.id.textmessage);
		mssage.setText(data.get(position).getMessaage());

		TextView time = (TextView) convertView.findViewById(R.id.time_msg);
		time.setText(data.get(position).getTime());

		TextView sendername_r = (TextView) convertView
				.findViewById(R.id.sendername_right);
		sendername_r.setText(data.get(position).getSender_name());
		TextView mssage_r = (TextView) convertView
				.findViewById(R.id.textmessage_right);
		mssage_r.setText(data.get(position).getMessaage());

		TextView time_r = (TextView) convertView
				.findViewById(R.id.time_msg_right);
		time_r.setText(data.get(position).getTime());

		// own messages on the left, others on the right
		if (data.get(position).getSender_name().compareTo(agent_name) == 0) {

			// Both branches set all six views, because a recycled row may still show the other
			// side; leaving one out would display stale text.
			mssage.setVisibility(View.VISIBLE);
			sendername.setVisibility(View.VISIBLE);
			time.setVisibility(View.VISIBLE);

			sendername_r.setVisibility(View.GONE);
			mssage_r.setVisibility(View.GONE);
			time_r.setVisibility(View.GONE);

		}

		else {

			mssage.setVisibility(View.GONE);
			sendername.setVisibility(View.GONE);
			time.setVisibility(View.GONE);

			sendername_r.setVisibility(View.VISIBLE);
			mssage_r.setVisibility(View.VISIBLE);
			time_r.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

}
