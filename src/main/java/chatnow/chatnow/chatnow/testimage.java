/*
 * Activity that shows the activity_testimage layout and looks up its ImageView with id test into
 * the imageView field.
 */
package chatnow.chatnow.chatnow;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

public class testimage extends Activity {
    ImageView imageView;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_testimage);
		imageView=(ImageView)findViewById(R.id.test);
	}
}
