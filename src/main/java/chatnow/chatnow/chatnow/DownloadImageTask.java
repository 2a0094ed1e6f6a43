/*
 * Fetches one bitmap per URL in the first argument list on a background thread and returns them in
 * the same order. The fixed placeholder address is not fetched; the bundled unknowenuser drawable
 * is used instead. onPostExecute is empty, so the bmImage array given to the constructor is never
 * filled by this class.
 */
package chatnow.chatnow.chatnow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public  class DownloadImageTask extends AsyncTask<ArrayList<String>, Void,Bitmap[]> {
	Bitmap[] bmImage;
	Context context;
	

	public DownloadImageTask(Bitmap[] bmImage, Context context) {
		
		super();
		this.bmImage = bmImage;
		this.context = context;
	}

	protected Bitmap[] doInBackground(ArrayList<String>... arrayLists) {
		// The array is sized to the list, and each slot keeps its list index. A slot stays null
		// when opening or decoding fails, because the catch only logs.
		Bitmap pictures[] = new Bitmap[arrayLists[0].size()];
		
		
		for(int i = 0; i < arrayLists[0].size(); i++ ){

			// placeholder address for users without a picture: use the local icon
			if (arrayLists[0].get(i).compareTo(
					"https://graph.facebook.com/0/picture?type=large")!=0)
			{
		
		try {
			InputStream in = new URL(arrayLists[0].get(i))
			.openStream();
			pictures[i] = BitmapFactory.decodeStream(in);
			in.close();
			
			
		}
		catch (Exception e) {
			Log.e("Error", e.getMessage());
			e.printStackTrace();
		}
			}
		else
		{
			
			pictures[i]=BitmapFactory.decodeResource(context.getResources(), R.drawable.unknowenuser);
		}
		}
		return pictures;
	}

	protected void onPostExecute(Bitmap[] result) {
	}
}
