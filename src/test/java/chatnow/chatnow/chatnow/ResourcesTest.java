package chatnow.chatnow.chatnow;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.PopupMenu;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;

public class ResourcesTest extends AppTest {

	// counts the resources of R.java's class that exist, each under its R.java name and id
	private int pinned(Class<?> type) throws Exception {
		int found = 0;
		for (Field field : type.getFields()) {
			int id = field.getInt(null);
			try {
				assertEquals(field.getName(), app.getResources().getResourceEntryName(id));
			} catch (Resources.NotFoundException absent) {
				continue;
			}
			found++;
			if (type == R.layout.class)
				LayoutInflater.from(app).inflate(id, null);
			else if (type == R.drawable.class)
				app.getResources().getDrawable(id);
			else if (type == R.menu.class)
				new PopupMenu(app, null).inflate(id);
		}
		return found;
	}

	@Test
	public void resourcesLoadByRJavasIds() throws Exception {
		assertEquals(new File("src/main/res/layout").list().length, pinned(R.layout.class));
		assertEquals(new File("src/main/res/drawable").list().length, pinned(R.drawable.class));
		assertEquals(1, pinned(R.menu.class));
		assertEquals(2, pinned(R.string.class));
		pinned(R.id.class);
	}
}
