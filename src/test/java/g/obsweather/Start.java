package g.obsweather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its host here: `mvn -q test -Dtest=Start`. The plain test run
 * leaves it out. It opens the launcher's activity as the phone would, follows each screen that a
 * screen starts, and prints each one.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity screen = open(intent);
		System.out.println("The launcher opened " + screen.getClass().getSimpleName());
		while ((intent = shadowOf(screen).getNextStartedActivity()) != null) {
			Activity next = open(intent);
			System.out.println(screen.getClass().getSimpleName() + " opened " + next.getClass().getSimpleName());
			screen = next;
		}
	}

	private static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		Helpers.finishTasks();
		return activity;
	}
}
