/*
 * Shows a "Hardware Error" dialog that cannot be cancelled and whose only button, OK, finishes the
 * given activity.
 */
package com.camera.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class RestartPhone {
	
	public static void forceToRestart(final Activity mActivity,Context mContext) {
		// The dialog is built from mContext, but the activity that gets finished is mActivity, so
		// both must be passed.
		AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
    	alertDialog.setTitle("Hardware Error");
    	alertDialog.setMessage("Problem in open camera..please restart your phone");
    	alertDialog.setCancelable(false);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	
            	mActivity.finish();
            }
        });
        
        alertDialog.show();
	}
}
