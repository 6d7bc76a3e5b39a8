/*
 * Saves bitmaps into a named folder on external storage when it is mounted, or into the app's
 * private getDir folder when it is not. The three public save methods differ only in file name
 * (timestamp suffix, running counter, or fixed name). Each one passes through SaveImageFile, which
 * resolves and creates the folder through getFilePath, writes the compressed bytes and records the
 * path in the static imagePath. Saves outside the "temp" folder are also sent to the media
 * scanner. The remaining helpers delete files or folders under the same root, check that a folder
 * exists, and share an image.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveImage 
{
	/**
	 * Holds the stamp from the latest saveInGalleryImage call; it is shared by every caller
	 * because it is static.
	 */
	static String timeStamp;
	String dirName;
	String saveFilePath;
	/**
	 * Suffix for temporary file names. It starts at 1 and goes up by one after each
	 * saveTemporaryImage call.
	 */
	static int count=1;
	/**
	 * Absolute path of the latest successful write. It is set only after the bytes are written, so
	 * a failed save leaves the previous value.
	 */
	public static String imagePath;
	
	//Save Gallery Image
    public static void SaveImageFile(Context context, final Bitmap bitmap, String filename,
            final String directoryName, final String extType, final Bitmap.CompressFormat compressFormat, final int quality, boolean isRecycleBitmap)
    {
        try 
        {
            // getFilePath also creates the folder when it is missing, so the stream opened below
            // has a parent directory.
            File file = new File(getFilePath(context, filename, extType,directoryName));

            if (file.exists()) file.delete();

            // The bitmap is compressed fully into memory first, and the byte array is then written
            // to the file in one call.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // compress to the given format and quality (quality is ignored for PNG) into the out stream
            bitmap.compress(compressFormat, quality, bos);

            FileOutputStream fos = new FileOutputStream(getFilePath(context, filename, extType, directoryName));
            try {
                fos.write(bos.toByteArray());
            } finally {
                // Closing in finally releases the file handle even when the write throws.
                fos.close();
            }
            // Only the exact, case-sensitive name "temp" skips the media scan. Every other folder
            // is announced to the gallery.
            if (!directoryName.equals("temp"))
            {	
            	File file1 = new File(getFilePath(context, filename, extType, directoryName));
				imagePath = getFilePath(context, filename, extType, directoryName);
            	galleryIntent(file1, context);	//Show in gallery
            }
            else
        	    imagePath = getFilePath(context, filename, extType, directoryName);
        } 
        catch (Exception e) 
        {
            // Failures are only printed. The caller gets no exception, imagePath is not updated,
            // and the bitmap is still recycled below if requested.
            e.printStackTrace();
        }
        //clear memory
        if (isRecycleBitmap) bitmap.recycle();
    }

    public static void saveInGalleryImage(Context context, Bitmap bitmap, String filename,
            String directoryName, String extType, Bitmap.CompressFormat compressFormat, int quality, boolean isRecycleBitmap) throws IOException
    {
		// The stamp has one-second resolution, so two saves with the same filename in the same
		// second resolve to one path, and the second replaces the first.
		timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		// Example: filename "shot", folder "Multishot Camera" and extType "png" give
		// "<root>/Multishot Camera//shot_<stamp>.png", because getFilePath adds its own "/" before
		// the leading separator.
		SaveImageFile(context, bitmap, File.separator + filename+"_" + timeStamp, directoryName, extType, compressFormat, quality, isRecycleBitmap);
    }
    
	private static void galleryIntent(File file, Context context) 
    {
    	// Asks the media scanner to index this one file so it appears in gallery apps.
    	Intent media = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(file);
		media.setData(contentUri);
		context.sendBroadcast(media);	
	}
	
    public static void saveTemporaryImage(Context context, Bitmap bitmap, String filename,
            String directoryName, String extType, Bitmap.CompressFormat compressFormat, int quality, boolean isRecycleBitmap) throws IOException
    {
		// With count 1 the name is "/shot1" and the next call writes "/shot2". Earlier temporary
		// files are kept.
		SaveImageFile(context, bitmap,File.separator + filename+count, directoryName, extType, compressFormat, quality, isRecycleBitmap);
		count++;
    }
    
    public static void replaceTemporaryImage(Context context, Bitmap bitmap, String filename,
            String directoryName, String extType, Bitmap.CompressFormat compressFormat, int quality, boolean isRecycleBitmap) throws IOException
    {
		// The name is the same on every call, so each save overwrites the previous temporary file.
		SaveImageFile(context, bitmap,File.separator + filename, directoryName, extType, compressFormat, quality, isRecycleBitmap);
    }
    
    // true only when external storage is mounted writable
    public static boolean isExternalStorageAvailable() {
        // Only MEDIA_MOUNTED counts, so a read-only mount falls back to private storage.
        boolean state = false;
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
             state = true;
        }
        return state;
    }
    
    /*
     * Delete file at given file path for given folder name
     */
    public static void deleteFile(Context context, String filename, String directoryName)
    {
    	File dir = null;
    	if(isExternalStorageAvailable())
    	{
    		String path = Environment.getExternalStorageDirectory().getPath();
    		dir = new File(path, directoryName);
    	} 
    	else 
    	{
    	    // getDir creates the private folder if needed, so this branch's dir always exists
    	    // afterwards.
    	    ContextWrapper contextWrapper = new ContextWrapper(context);
    	    // path to /data/data/yourapp/app_data/dirName
    	    dir = contextWrapper.getDir(directoryName, Context.MODE_PRIVATE);
    	}
    	// When the folder is missing there is nothing to delete, and the call does nothing.
    	if (dir.exists()) 
    	{
	    	File file = new File(dir, filename);
	    	file.delete();
    	}
    }
    /**
     * File.delete removes only an empty directory, so a folder that still holds files stays in
     * place. The File overload below empties it first.
     */
    public static void deleteDirectory(Context context, String directoryName)
    {
    	File dir = null;
    	if(isExternalStorageAvailable())
    	{
    		String path = Environment.getExternalStorageDirectory().getPath();
    		dir = new File(path, directoryName);
    	} 
    	else 
    	{
    	    ContextWrapper contextWrapper = new ContextWrapper(context);
    	    // path to /data/data/yourapp/app_data/dirName
    	    dir = contextWrapper.getDir(directoryName, Context.MODE_PRIVATE);
    	}
    	if (dir.exists()) 
    	{
	    	dir.delete();
    	}
    }
    /**
     * Deletes depth-first: files and subfolders go first, then the folder itself.
     */
    public static void deleteDirectory(File path) {
    	if(path.exists()) {
    	File files[]=path.listFiles();
    	for(int i=0;i<files.length;i++) {
    		if(files[i].isDirectory()){
    			deleteDirectory(files[i]);
    		}
    		else {
    			files[i].delete();
    		}
    		}
    		}
    		// Runs even when path does not exist, in which case delete simply returns false.
    		path.delete();	
    		}
    
    /*
     * Get file path for given folder name and extension
     */
    public static String getFilePath(Context context, String filename, String extType, String directoryName)
    {
    	File dir = null;
    	if(isExternalStorageAvailable())
    	{
    		String path = Environment.getExternalStorageDirectory().getPath();
    		dir = new File(path, directoryName);
    	} 
    	else 
    	{
    	    ContextWrapper contextWrapper = new ContextWrapper(context);
    	    // path to /data/data/yourapp/app_data/dirName
    	    dir = contextWrapper.getDir(directoryName, Context.MODE_PRIVATE);
    	}
    	// mkdirs also creates missing parent folders; its result is not checked.
    	if (!dir.exists()) 
    	{
	    	dir.mkdirs();
    	}
    	// Example: external root "/sdcard", folder "temp", name "/img" and extType "jpg" give
    	// "/sdcard/temp//img.jpg".
    	return dir.getAbsolutePath()+"/"+filename+"."+extType;
    }
    /**
     * In the private-storage branch getDir creates the folder, so there the result is always true.
     */
    public static Boolean getDirectory(Context context, String directoryName)
    {
    	File dir = null;
    	if(isExternalStorageAvailable())
    	{
    		String path = Environment.getExternalStorageDirectory().getPath();
    		dir = new File(path, directoryName);
    	} 
    	else 
    	{			
    	    ContextWrapper contextWrapper = new ContextWrapper(context);
    	    // path to /data/data/yourapp/app_data/dirName
    	    dir = contextWrapper.getDir(directoryName, Context.MODE_PRIVATE);
    	}
    	if (dir.exists()) 
    	{
    		return true;
    	}
    	return false;
    }
    public static void shareImage(Activity context, String path, String imageMessage) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // The MIME type is fixed to image/jpg whatever format was saved.
        sendIntent.setType("image/jpg");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT,imageMessage);        
        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + path));
        // The chooser lets the user pick which app receives the image.
        context.startActivity(Intent.createChooser(sendIntent, "Share image using"));
	} 
}
