/*
 * Builds two single-choice dialogs in the constructor, one for photo size and one for image
 * format, and keeps them in public fields for the activity to show. Each dialog is preselected
 * from the GLScreenImage getter at build time and writes the tapped index to the default
 * preferences under "imagesize" or "imgformat". The choice is committed on the tap itself, so the
 * OK button only closes the dialog. Because the dialogs are built once, a preference changed
 * elsewhere afterwards is not reflected in their preselection.
 */
package com.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;

import com.calbetia.multishot.camera.MainActivity;

public class SettingAlert {
public AlertDialog photoSizeDialog,imgFormatDialog;
MainActivity activity;
SharedPreferences.Editor editor;
SharedPreferences preferences;

public SettingAlert(MainActivity activity) {
	this.activity=activity;
	preferences= PreferenceManager.getDefaultSharedPreferences(activity);
	photoSizeAlert();
	imgFormatAlert();
}
private void photoSizeAlert() {
	// The list order fixes the stored value: 0 is Large, 1 is Middle and 2 is Small. Splitting on
	// commas keeps the surrounding spaces in the labels.
	final CharSequence[] items =" Large, Middle , Small ".split(",");
	int photoSize = GLScreenImage.getImageQuality(activity);
	AlertDialog.Builder builder=new AlertDialog.Builder(new ContextThemeWrapper(activity,android.R.style.Theme_DeviceDefault_Light_Dialog));	
	builder.setTitle("Photo Size");
	//Radio Buttons
	builder.setSingleChoiceItems(items, photoSize,
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int item) {
					switch (item) {
					// Each case stores the same number as its position. Any other index is
					// ignored.
					case 0:editor=preferences.edit();editor.putInt("imagesize", 0);editor.commit();break;
					case 1:editor=preferences.edit();editor.putInt("imagesize", 1);editor.commit();break;
					case 2:editor=preferences.edit();editor.putInt("imagesize", 2);editor.commit();break;
					}
				}
			});
	photoSizeDialog = builder.create();
	photoSizeDialog.setCancelable(true);
	// The listener is empty. AlertDialog buttons dismiss the dialog by default, and the choice is
	// already saved.
	photoSizeDialog.setButton("OK", new DialogInterface.OnClickListener() {	
		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	});	
}

private void imgFormatAlert() {
	// Stored values: 0 is PNG and 1 is JPG/JPEG.
	final CharSequence[] items =" PNG , JPG/JPEG ".split(",");
	int imgFormat = GLScreenImage.getImageFormat(activity);
	AlertDialog.Builder builder=new AlertDialog.Builder(new ContextThemeWrapper(activity,android.R.style.Theme_DeviceDefault_Light_Dialog));
	builder.setTitle("Image Format");
	//Radio Buttons
	builder.setSingleChoiceItems(items, imgFormat,
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int item) {
					switch (item) {
					case 0:editor=preferences.edit();editor.putInt("imgformat", 0);editor.commit();break;
					case 1:editor=preferences.edit();editor.putInt("imgformat", 1);editor.commit();break;
					}
				}
			});
	// setCancelable is not called here, so the dialog keeps the default cancelable behaviour.
	imgFormatDialog = builder.create();
	imgFormatDialog.setButton("OK", new DialogInterface.OnClickListener() {	
		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	});	
}
}
