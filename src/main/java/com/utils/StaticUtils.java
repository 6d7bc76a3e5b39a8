/*
 * Public static strings used for file and folder names, the save message, and mail and share text.
 * They are not final, so any code can reassign them at runtime.
 */
package com.utils;

public class StaticUtils {

	/**
	 * Base file name for saved images.
	 */
	public static String fileName = "MultishotCamera";
	public static String folderName = "Multishot Camera";
	public static String imageSaveToast = "Image Saved in gallery";
	
	public static String publisherName = "Sample+Studio.";
	public static String mailSubject = "Image created by awsome app 'Multishot Camera'";
	public static String feedbackMail = "feedback@mail.example";
	public static String appLink = "http";
	public static String shareAppSubject = "Awsome app 'Multishot Camera' try this";
	public static String beforeLinkText = "Image created via awsome app 'Multishot Camera' -";
}
