package chatnow.chatnow.chatnow;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fetches one picture with DownloadImageTask's download and sets it into an ImageView.
 */
public class DownloadImageTask2 extends AsyncTask<String, Void, Bitmap> {
	ImageView imageView;
	Context context;

	public DownloadImageTask2(ImageView imageView, Context context) {
		this.imageView = imageView;
		this.context = context;
	}

	protected Bitmap doInBackground(String... urls) {
		return new DownloadImageTask(null, context).doInBackground(new ArrayList<String>(Arrays.asList(urls)))[0];
	}

	protected void onPostExecute(Bitmap result) {
		imageView.setImageBitmap(result);
	}
}
