package com.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbetia.multishot.camera.R;

/**
 * A dialog showing progress as a bar, a percentage, and a "progress/max" count. It reads the
 * values set through setMax and setProgress only when show() is called.
 */
public class CustomProgressbar extends AlertDialog {

	ProgressBar progressBar;
	TextView percentageTextView;
	TextView totalImageTextView;
	int progessValue = 0;
	int Max = 0;
	Drawable drawable = null;

	/**
	 * constructor for Custom progress Dilalog
	 * @param context 
	 * 			context context to get reference form activity
	 */
	public CustomProgressbar(Context context) {
		super(context);
	}

	public void show() {
		super.show();
		// The content view is set after super.show(), so the views only exist from this point on,
		// and the values are applied here.
		setContentView(R.layout.progress_layout);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		percentageTextView = (TextView) findViewById(R.id.percentageTextview);
		totalImageTextView = (TextView) findViewById(R.id.totalImage);
		progressBar.setMax(Max);
		progressBar.setProgress(progessValue);
		if (drawable != null) {
			progressBar.setProgressDrawable(drawable);
		}
		// When Max is 0 the integer division throws, and the text shows 100% instead. For example,
		// progress 3 of 4 gives 300 / 4 = 75%.
		try {
			percentageTextView.setText(((progessValue * 100) / Max) + "%");
		} catch (Exception e) {
			percentageTextView.setText("100%");
		}
		totalImageTextView.setText(progessValue + "/" + Max);
	}

	/**
	 * @param max
	 * 			give maximum  value or file count to this variable
	 */
	public void setMax(int max) {
		Max = max;
	}

	/**
	 * @param progessValue
	 * 			give current progress value or processed file count to this variable
	 */
	public void setProgress(int progessValue) {
		this.progessValue = progessValue;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * @param drawable to set progress bar drawable
	 */

	public void setProgressSecondProgress(Drawable drawable) {
		this.drawable = drawable;

	}
	
	/**
	 * @param cancelable whether the dialog can be cancelled
	 */

	public void setCancelable(boolean cancelable) {
		super.setCancelable(cancelable);
	}

}
