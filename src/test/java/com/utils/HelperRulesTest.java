/*
 * Exercises the small helpers behind saving, naming, shuffling, progress display, drawable lookup,
 * network checks, the restart dialog, sorting and debug logging, each against a plain Robolectric
 * activity. The saving tests work in a shots folder on external storage that setUp marks as
 * mounted. The grid test sets the format and quality through default shared preferences, then
 * inspects the bytes of the file written.
 */
package com.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.camera.helper.CustomComparator;
import com.camera.helper.InternetUtils;
import com.camera.helper.RestartPhone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The rules under the features: saving, naming, shuffling, progress, network and dialog helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {

	Activity activity;
	File folder;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = Robolectric.setupActivity(Activity.class);
		LayoutUtils.setContext(activity);
		folder = new File(Environment.getExternalStorageDirectory(), "shots");
	}

	byte[] saveGrid(int size, int format) throws Exception {
		// commit writes synchronously, so saveBitmap already sees the new size and format.
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putInt("imagesize", size).putInt("imgformat", format).commit();
		// Emptying the folder first lets the single-file assertion hold on every repeated call.
		SaveImage.deleteDirectory(folder);
		GLScreenImage.saveBitmap(activity, 40, 60, "grid", "shots", 0, 20);
		File[] files = folder.listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].getName().endsWith(format == 0 ? ".png" : ".jpg"));
		return Files.readAllBytes(files[0].toPath());
	}

	/** The first luminance quantisation value of a JPEG: 1, 3 and 6 at quality 100, 90 and 80. */
	static int firstQuantValue(byte[] jpeg) {
		// Finds the FF DB define-quantisation-table marker. Two length bytes and a
		// precision/table-id byte follow it, so the first table value sits at i + 5; the loop
		// bound keeps that index inside the array.
		for (int i = 0; i < jpeg.length - 5; i++) {
			if ((jpeg[i] & 0xff) == 0xff && (jpeg[i + 1] & 0xff) == 0xdb) {
				return jpeg[i + 5] & 0xff;
			}
		}
		throw new AssertionError("no quantisation table");
	}

	@Test
	public void gridImageFormatAndQualityFollowTheSettings() throws Exception {
		// 0x89 is the first byte of the PNG signature, so format 0 with size 0 must write a PNG.
		assertEquals((byte) 0x89, saveGrid(0, 0)[0]);
		// With format 1, size settings 0, 1 and 2 must give first quantisation values 1, 3 and 6;
		// a larger value means coarser quantisation.
		assertEquals(1, firstQuantValue(saveGrid(0, 1)));
		assertEquals(3, firstQuantValue(saveGrid(1, 1)));
		assertEquals(6, firstQuantValue(saveGrid(2, 1)));
	}

	@Test
	public void saveImageNamesAndDeletes() throws Exception {
		Bitmap bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		SaveImage.saveInGalleryImage(activity, bmp.copy(bmp.getConfig(), false), "shot", "shots", "png",
				Bitmap.CompressFormat.PNG, 100, true);
		// The gallery name is the prefix, an underscore, eight digits, an underscore, six digits
		// and the extension; imagePath holds the last path written.
		assertTrue(new File(SaveImage.imagePath).getName().matches("shot_\\d{8}_\\d{6}\\.png"));

		SaveImage.saveTemporaryImage(activity, bmp.copy(bmp.getConfig(), false), "tmp", "shots", "jpg",
				Bitmap.CompressFormat.JPEG, 100, true);
		// Stripping every non-digit turns a name such as tmp3.jpg into 3, so the next temporary
		// save must be named tmp4.jpg.
		int first = Integer.parseInt(new File(SaveImage.imagePath).getName().replaceAll("\\D", ""));
		SaveImage.saveTemporaryImage(activity, bmp.copy(bmp.getConfig(), false), "tmp", "shots", "jpg",
				Bitmap.CompressFormat.JPEG, 100, true);
		assertEquals("tmp" + (first + 1) + ".jpg", new File(SaveImage.imagePath).getName());

		SaveImage.replaceTemporaryImage(activity, bmp, "temp", "shots", "jpg", Bitmap.CompressFormat.JPEG, 100, false);
		assertEquals(new File(folder, "temp.jpg").getCanonicalPath(), new File(SaveImage.imagePath).getCanonicalPath());
		// Four files remain: the gallery png, the two numbered temporaries and the fixed-name
		// temp.jpg.
		assertEquals(4, folder.list().length);

		SaveImage.deleteFile(activity, "temp.jpg", "shots");
		assertFalse(new File(folder, "temp.jpg").exists());
		assertEquals(3, folder.list().length);
		SaveImage.deleteDirectory(activity, "shots");
		// After deleting by context and name, getDirectory still reports true; it reports false
		// only after the File overload below runs with a nested inner folder present.
		assertTrue(SaveImage.getDirectory(activity, "shots"));
		new File(folder, "inner").mkdirs();
		SaveImage.deleteDirectory(folder);
		assertFalse(SaveImage.getDirectory(activity, "shots"));
	}

	@Test
	public void shuffleKeepsEveryElement() {
		String[] names = {"a", "b", "c", "d", "e", "f"};
		String[] shuffled = ShuffleArray.shuffleStringArray(names);
		// shuffleStringArray must leave its argument in its original order; the result's order is
		// random, so only its contents are compared after sorting.
		assertArrayEquals(new String[] {"a", "b", "c", "d", "e", "f"}, names);
		Arrays.sort(shuffled);
		assertArrayEquals(names, shuffled);

		int[] numbers = {1, 2, 3, 4, 5, 6};
		// Nothing is returned here, so sorting the same array only shows that no element was lost
		// or duplicated.
		ShuffleArray.shuffleIntArray(numbers);
		Arrays.sort(numbers);
		assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6}, numbers);
	}

	@Test
	public void progressShowsPercentageAndCount() {
		CustomProgressbar progress = new CustomProgressbar(activity);
		progress.setMax(4);
		progress.setProgress(3);
		progress.show();
		// The labels are read after show(); a progress of 3 out of 4 gives 75%.
		assertEquals("75%", ((TextView) progress.findViewById(com.calbetia.multishot.camera.R.id.percentageTextview)).getText().toString());
		assertEquals("3/4", ((TextView) progress.findViewById(com.calbetia.multishot.camera.R.id.totalImage)).getText().toString());

		// A maximum of zero must show 100% rather than dividing by zero.
		progress.setMax(0);
		progress.show();
		assertEquals("100%", ((TextView) progress.findViewById(com.calbetia.multishot.camera.R.id.percentageTextview)).getText().toString());
	}

	/** An activity whose drawables are looked up in the framework, which has numbered ones. */
	public static class FrameworkActivity extends Activity {
		@Override
		public String getPackageName() {
			return "android";
		}
	}

	@Test
	public void drawableListNamesFromZeroOrOne() {
		Activity framework = Robolectric.buildActivity(FrameworkActivity.class).get();
		// With true the names run from anim0 to anim5; with false they run from anim1 to anim6.
		int[] fromZero = DrawableList.getImgListFromDrawble(framework, 6, "stat_sys_download_anim", true);
		int[] fromOne = DrawableList.getImgListFromDrawble(framework, 6, "stat_sys_download_anim", false);
		assertEquals(framework.getResources().getIdentifier("stat_sys_download_anim0", "drawable", "android"), fromZero[0]);
		assertNotEquals(0, fromZero[5]);
		assertEquals(fromZero[1], fromOne[0]);
		// anim6 does not exist, so that slot holds 0, which is what getIdentifier returns for an
		// unknown name.
		assertEquals(0, fromOne[5]);
	}

	@Test
	public void internetUtilsNeedsAConnectedNetwork() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(InternetUtils.isNetConnected(activity));
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(InternetUtils.isNetConnected(activity));
		// A null active network must give false rather than throw.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(InternetUtils.isNetConnected(activity));
	}

	@Test
	public void restartDialogFinishesTheActivity() {
		RestartPhone.forceToRestart(activity, activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog cannot be cancelled, so the test leaves it through the positive button.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs any work the click posted before finishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void comparatorIgnoresCaseAndDebugLogsOnlyWhenOn() {
		String[] names = {"gray.glsl", "Sepia.glsl", "blur.glsl"};
		Arrays.sort(names, new CustomComparator());
		// Sorting ignores case: Sepia comes after gray, though a capital S sorts before lowercase
		// letters in plain String order.
		assertArrayEquals(new String[] {"blur.glsl", "gray.glsl", "Sepia.glsl"}, names);

		Debug.showLogWithCustomTag("DebugTest", "off");
		assertTrue(ShadowLog.getLogsForTag("DebugTest").isEmpty());
		Debug.isDebug = true;
		try {
			// The extra argument is appended to the message, giving on1.
			Debug.showLogWithCustomTag("DebugTest", "on", 1);
		} finally {
			// isDebug is static, so resetting it in finally keeps later tests from logging.
			Debug.isDebug = false;
		}
		assertEquals("on1", ShadowLog.getLogsForTag("DebugTest").get(0).msg);
	}
}
