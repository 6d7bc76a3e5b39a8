package com.zenrilix;

import android.os.AsyncTask;

import com.calsano.utils.OrthoShaderProgram;
import com.calsano.utils.RawResourceReader;
import com.calbetia.multishot.camera.MainActivity;
import com.utils.Debug;

import java.util.ArrayList;

public class CreateShaderAsynch extends AsyncTask<Void, Integer, Void> {
	// builds one effect shader per task and chains the next task until length reaches 0
	MainActivity context;
	String TAG = "CreateShaderAsynch";
	static int length;
	String vsh;
	String[] shaderList;
	ArrayList<OrthoShaderProgram> programList;
	String effectFolder;
	static int maximum;

	public CreateShaderAsynch(MainActivity context, int leng,
			String[] shaderList, String vsh,
			ArrayList<OrthoShaderProgram> programList, String effectFolder,
			boolean onCreate, int maxLen) {

		this.context = context;
		// length is static, so this write is seen by every instance; queued runnables keep their
		// own index instead.
		length = leng;
		this.shaderList = shaderList;
		this.vsh = vsh;
		maximum = maxLen;

		this.programList = programList;
		this.effectFolder = effectFolder;

		if (onCreate) {
			context.camRender.photoListDispose();
			context.camRender.clearList();
			// A maximum of 8 gets one extra progress step; any other value uses maximum as the
			// bar's top.
			if (maximum == 8) {
				context.progess.setMax(maximum + 1);
			} else {
				context.progess.setMax(maximum);
			}

		}
	}

	@Override
	protected synchronized void onPreExecute() {
		super.onPreExecute();

		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				context.progess.show();
			}
		});
	}

	@Override
	protected synchronized Void doInBackground(Void... params) {

		// Progress counts up as length counts down: with maximum 8 and length 8 this publishes 1,
		// and with length 0 it publishes 9.
		int progress = maximum - length + 1;
		publishProgress(progress);

		// Runs later on the GL thread, after onPostExecute may already have decremented the static
		// length, so this task's index is kept here.
		final int index = length;
		context.camRender.runOnDraw(new Runnable() {

			@Override
			public void run() {

				// shaderList[index] needs 0 <= index < shaderList.length, or this throws on the
				// GL thread.
				Debug.showLogWithCustomTag(TAG, "shaderList[index]",
						shaderList[index]);
				String fshString = RawResourceReader
						.readTextFileFromAssets(context, effectFolder + "/"
								+ shaderList[index]);

				OrthoShaderProgram pro = new OrthoShaderProgram(vsh, fshString);
				programList.add(pro);
			}
		});

		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				context.requestRender();
			}
		});

		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		context.progess.setProgress(values[0]);
		super.onProgressUpdate(values);
	}

	@Override
	protected synchronized void onPostExecute(Void result) {
		super.onPostExecute(result);
		try {

			// Sleeps for 200 ms on the UI thread before chaining the next task.
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Each task starts the next one with length one lower; the chain ends after the task whose
		// length is 0.
		if (length > 0) {
			length--;

			new CreateShaderAsynch(context, length, shaderList, vsh,
					programList, effectFolder, false, maximum)
					.execute();
			Debug.showLogWithCustomTag(TAG,
					"on post exexute called programList->" + programList.size());
		} else {

			// Only after the last shader is queued are the textures set up and the button and
			// dialog released.
			context.camRender.runOnDraw(new Runnable() {

				@Override
				public void run() {
					context.camRender.initTexture();
				}
			});

			context.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					context.requestRender();
					context.isBtnDisble = false;
					context.progess.dismiss();
				}
			});

		}

	}

}
