/*
 * Runs the camera screen: it shows a GL camera preview through camRender, keeps one camera open
 * through the inner CameraLoader, and lays a square grid of tap targets over the preview. create()
 * wires the views, restores the shake and border settings from default SharedPreferences, and
 * queues texture setup onto the GL thread. Switching cameras releases the old camera and opens the
 * next id, then binds a fresh SurfaceTexture and starts the preview on the GL thread while the UI
 * thread flips the camera icon. Grid taps, button clicks and checkbox changes reach hooks that are
 * empty here, and myCreate() is left to a subclass.
 */
package com.calbetia.multishot.camera;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.preference.PreferenceManager;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.camera.helper.CameraHelper;
import com.camera.render.OtherRender;
import com.flip.anim.DisplayNextView;
import com.flip.anim.Flip3dAnimation;
import com.flip.anim.FlipBitmap;
import com.horizontalscroll.HorizontalGallery;
import com.horizontalscroll.HorizontalGalleryImageAdapter;
import com.horizontalscroll.OnCustomListener;
import com.calsano.utils.Vector3;
import com.ndk.GPUImageNativeLibrary;
import com.utils.Debug;
import com.utils.LayoutUtils;
import com.utils.ShakeEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract: a subclass must implement myCreate(), and camRender must already be set when
 * GlActivity1.onCreate calls create(), because create() uses it before any view is looked up.
 */
public abstract class CameraActivity extends GlActivity1 implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,CameraClickListener{


	public boolean isBtnDisble = true;
	public boolean isLayoutClick = false; 
	public boolean isShutterBtnCLick = false; 
	/**
	 * True while image1 is the visible camera icon; applyRotation reads it to pick the image to
	 * animate, and switchCamera toggles it after each animation starts.
	 */
	protected boolean isFirstImage = true;
	protected boolean isFlashBtnCLick = false;
	protected boolean isCameraBtnCLick = false;
	
	public HorizontalGallery filterGallery;
	public CameraHelper mCameraHelper;
	public CameraLoader mCameraLoader;
	/**
	 * Preview size stored by CameraLoader.switchCamera once the next camera is open.
	 */
	public Camera.Size size;
	public Camera camera1;
	/**
	 * Renderer for the preview; its margin field holds the border width in use, and 0 when the
	 * border is off.
	 */
	public OtherRender camRender;
	public View gridLayout;
	public View cameraLayout;
	public View filterLayout;
	public ProgressDialog progess;
	protected SensorManager mSensorManager;
	protected ShakeEventListener mSensorListener;
	
	protected ImageView image1,image2;
	/**
	 * Set to this in create(); the listeners and the inner CameraLoader use it as the Context.
	 */
	CameraActivity activity;
	SurfaceView surfaceV;
	View settingLayout;
	
	String TAG = "MainActivity";
	RelativeLayout clickLayout;
	CameraClickListener cameraClickListener;
	int borderSeekVal;
	/**
	 * flashOption decides whether setUpCamera touches flash at all; isFlash then chooses
	 * FLASH_MODE_ON, and it is reset to false when flash can't be used.
	 */
	boolean flashOption = false;
	boolean isFlash = false;
	CheckBox shakeCheck,borderCheck;
	
	/**
	 * Every id here gets this activity as its click listener in create(), so each must exist in
	 * the layout or the loop throws on a null view.
	 */
	int btnIds[] = new int[]{R.id.shutter,R.id.flash,R.id.front_cam1,R.id.setting_btn,R.id.camera_layout_btn,R.id.filter_ok,
			R.id.shake_layout,R.id.shake_text_view,
			R.id.border_layout,R.id.border_text_view,
			R.id.image_resolution_img_view,R.id.image_resolution_layout,R.id.image_resolution_text_view,
			R.id.format_image_img_view,R.id.format_image_layout,R.id.format_image_text_view,
			R.id.rate_multishot_img_view,R.id.rate_multishot_layout,R.id.rate_multishot_text_view,
			R.id.share_multishot_img_view,R.id.share_multishot_layout,R.id.share_multishot_text_view,
			R.id.feedback_img_view,R.id.feedback_layout,R.id.feedback_text_view,R.id.one,R.id.four,R.id.nine,R.id.back_btn
	};
	/**
	 * Filter thumbnails that setFilterAdapter passes to the gallery adapter.
	 */
	int drawableIds[] =  new int[]{
			R.drawable.normal,
			R.drawable.blackvignette,
			R.drawable.blueboost,
			R.drawable.bluefilter,
			R.drawable.blueswap,
			R.drawable.bluevignette,
			R.drawable.blur,
			R.drawable.bright,
			R.drawable.brownish,
			R.drawable.cloudy,
			R.drawable.contrast,
			R.drawable.cyanfilter,
			R.drawable.cyanvignette,
			R.drawable.dreamvision,
			R.drawable.emboss,
			R.drawable.greenfilter,
			R.drawable.greenswap,
			R.drawable.greenvignette,
			R.drawable.invert,
			R.drawable.magentaswap,
			R.drawable.magentavignette,
			R.drawable.oldish,
			R.drawable.orangefilter,
			R.drawable.orangevignette,
			R.drawable.pinkfilter,
			R.drawable.pinkvignette,
			R.drawable.pixelette,
			R.drawable.redfilter,
			R.drawable.redswap,
			R.drawable.redvignette,
			R.drawable.saturation,
			R.drawable.sepia,
			R.drawable.whiten,
			R.drawable.yellowish
		};
	
	/**
	 * Called from GlActivity1.onCreate after the content view and the GL surface exist, so
	 * findViewById works here; myCreate() runs last, once every view and listener is in place.
	 */
	@Override
	public void create() {

		// The native image library is loaded before any render work is queued.
		GPUImageNativeLibrary.loadLib();
		
		activity = this;
		LayoutUtils.setContext(activity);

				
		// A non-cancelable horizontal dialog with the shader progress text; it is only built here,
		// not shown.
		progess = new ProgressDialog(this);
		progess.setMessage(getString(R.string.shader_progress_text));
		progess.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progess.setCancelable(false);
		progess.setCanceledOnTouchOutside(false);
		
		// bgTexture is queued with runOnDraw rather than called here, and requestRender asks for a
		// frame because the surface renders only when dirty by default.
		camRender.runOnDraw(new Runnable() {
			
			@Override
			public void run() {
				camRender.bgTexture();
				
			}
		});
		
		requestRender();
		// Saved border width, 10 when nothing is saved; the seek bar keeps it between 0 and 20.
		borderSeekVal = PreferenceManager.getDefaultSharedPreferences(activity).getInt(borderSeekPref, 10);
		
		shakeCheck = (CheckBox) findViewById(R.id.shake_check);
		borderCheck = (CheckBox) findViewById(R.id.border_check);
		// Both switches default to on when nothing has been saved.
		final boolean shakeValue = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(shakeCheckPref, true);
		final boolean borderValue =  PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(borderCheckPref, true);
		
		if(shakeValue){
			shakeCheck.setChecked(true);
		}else{
			shakeCheck.setChecked(false);
		}
		
		// With the border on and a saved width of 10, the margin becomes 10; with it off, the
		// margin is 0 whatever width is saved.
		if (borderValue) {
			camRender.margin = borderSeekVal;

			borderCheck.setChecked(true);
		} else {
			camRender.margin = 0;
			borderCheck.setChecked(false);
		}
		
		camRender.createShader();
		requestRender();

		mCameraHelper = new CameraHelper(this);
		mCameraLoader = new CameraLoader();

		// Every button and settings row reports to onClick, which is empty in this class.
		for (int a : btnIds)
			findViewById(a).setOnClickListener(this);
		

		// Check changes go to onCheckedChanged, also empty here, so toggling a box doesn't itself
		// change the renderer or the preferences in this class.
		shakeCheck.setOnCheckedChangeListener(this);
		borderCheck.setOnCheckedChangeListener(this);

		filterGallery = (HorizontalGallery) findViewById(R.id.filter_gallery);

		settingLayout = findViewById(R.id.setting_layout);
		settingLayout.setVisibility(View.GONE);
		cameraLayout = findViewById(R.id.camera_btn_layout);
		gridLayout = findViewById(R.id.grid_btn_layout);
		filterLayout = findViewById(R.id.filter_layout);
		clickLayout = (RelativeLayout) findViewById(R.id.click_layout);
		// The tap area is a square whose side is the window width, the same square that
		// setClickView positions and fills.
		ViewGroup.LayoutParams params = clickLayout.getLayoutParams();
		params.width = LayoutUtils.getWindowWidth();
		params.height = LayoutUtils.getWindowWidth();
		clickLayout.setLayoutParams(params);
		
		// The settings panel starts hidden, and its width is 350 scaled by
		// LayoutUtils.getPropWidth.
		settingLayout.getLayoutParams().width = (int) LayoutUtils.getPropWidth(350.0f);

		
		((SeekBar) findViewById(R.id.margin_seek)).setMax(20);
		((SeekBar) findViewById(R.id.margin_seek)).setProgress(borderSeekVal);
		((SeekBar) findViewById(R.id.margin_seek))
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					
					// The seek bar runs from 0 to 20 and starts at the saved width;
					// onProgressChanged only records the value, and this release handler applies
					// it: with the border on, it sets the margin, queues initTexture for the GL
					// thread, requests a frame and saves the width. With the border off, the
					// dragged value stays in borderSeekVal but is neither applied nor saved.
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						if(borderCheck.isChecked()){
						camRender.margin = borderSeekVal;
						camRender.runOnDraw(new Runnable() {
							
							@Override
							public void run() {
								camRender.initTexture();
								
							}
						});
						
						requestRender();
						SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activity).edit();
						edit.putInt(borderSeekPref, borderSeekVal);
						// commit writes the preference synchronously before returning.
						edit.commit();
						}
					}
					
					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						
						
					}
					
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						
						borderSeekVal = progress;
						
					}
				});


		filterGallery.setCustomClickListner(new OnCustomListener() {

			@Override
			public void onItemClick(View v, int position) {
				// The tapped gallery position goes to changeShader unchanged.
				camRender.changeShader(position);
			}
		});

		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mSensorListener = new ShakeEventListener();

		mSensorListener.setOnShakeListener(new ShakeEventListener.OnShakeListener() {

			@Override
			public void onShake() {

				// A shake changes the renderer only while the shake box is checked.
				if (shakeCheck.isChecked()) {

					camRender.shakeApply();
				}
			}
		});
		
		// image1 and image2 are the two faces of the switch-camera icon; image2 holds a flipped
		// copy of the flip drawable and starts hidden, and applyRotation moves between them.
		image1 = (ImageView)findViewById(R.id.front_cam1);
		image2 = (ImageView)findViewById(R.id.front_cam2);
		Bitmap bm  = BitmapFactory.decodeResource(getResources(), R.drawable.flip);
		bm = FlipBitmap.flip(bm,2);
		image2.setImageBitmap(bm);
		image2.setVisibility(View.GONE);
		
		// Taps on the grid cells built by setClickView are routed to this activity's onItemClick.
		setCameraClickListner(this);
		
		myCreate();
	}
	
	
	/**
	 * Must run after create(), which looks up filterGallery; the adapter gets the thumbnails and
	 * the given strings.
	 */
	public void setFilterAdapter(ArrayList<String> filterList){
		filterGallery.setAdapter(new HorizontalGalleryImageAdapter(activity, drawableIds, filterList ,-1));
	}
	
	public void setCameraClickListner(CameraClickListener listener){
		cameraClickListener = listener;
	}
	
	/**
	 * Rebuilds the tap grid with parts cells, each height pixels square, using camRender's current
	 * margin as the gap. The side count is the integer square root, so 1, 4 and 9 fill full rows;
	 * with 5, count is 2 and the fifth cell lands on row -1.
	 */
	public void setClickView(int controllerHeight,final int parts,int height) {
		clickLayout.removeAllViews();
		// Puts the square tap layout just above the controller bar: with window height 1920, width
		// 1080 and a controller of 300, y is 1920 - 1380 = 540.
		LayoutUtils.setXY(clickLayout, 0, LayoutUtils.getWindowHeight()
				- (controllerHeight + LayoutUtils.getWindowWidth()));

		// For 4 parts, count is 2 and rows are filled from the bottom row (row = 1) upward.
		int count = (int) Math.sqrt(parts);
		int row = count - 1;
		int column = 0;
		for (int i = 0; i < parts; i++) {
			ImageView img = new ImageView(activity);
			img.setLayoutParams(new ViewGroup.LayoutParams(height, height));
			img.setId(i);
			// Each cell's id is its index i, so the listener reports the cell index and parts to
			// cameraClickListener.
			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(cameraClickListener!=null){
						cameraClickListener.onItemClick(v, v.getId(), parts);
					}
					
				}
			});
			clickLayout.addView(img);
			// column is incremented inside the first term, so the margin term sees the new column:
			// for the first cell with height 100 and margin 10, x = 0 + 10 = 10, and the next x =
			// 100 + 20 = 120.
			LayoutUtils.setXY(img,(column++ * height) + camRender.getMargin() * column ,(row * height) + camRender.getMargin() * (row+1) );
			// After count cells the row is full, so column resets and the next row up begins. With
			// count 2, height 100 and margin 10, the bottom row has y = 100 + 20 = 120 and the top
			// row y = 0 + 10 = 10.
			if(column == count){
				column=0;
				row--;
			}
		}
	}
	
	/**
	 * Set by frontCam to whether the preview is handled as front-facing.
	 */
	boolean isFrontCam = false;
	
	/**
	 * Runs on the GL thread from switchCamera: it sets texture coordinates for the preview size,
	 * then picks front or back rotation, posting the flash icon change to the UI thread because
	 * views can't be touched from the GL thread.
	 */
	public void frontCam(Camera.Size size){
		
		// True when the device has no back camera, since FEATURE_CAMERA refers to the back-facing
		// camera.
		boolean isFrontCamera = !activity.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA);
		camRender.calculateTextCord(size);
		// There are three cases. A current id equal to CAMERA_FACING_FRONT is front. Otherwise a
		// device with a back camera uses back rotation and shows flash on only when flashOption is
		// set. A device without a back camera is handled as front.
		if (mCameraLoader.mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			Debug.showLogWithCustomTag(TAG , "in front cam");
			camRender.frontCamRotation();
			isFrontCam = true;
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					findViewById(R.id.flash).setBackgroundResource(R.drawable.flash_off);
				}
			});
		} else if(!isFrontCamera){
			camRender.backCamRotation();
			isFrontCam = false;
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(flashOption)
					findViewById(R.id.flash).setBackgroundResource(R.drawable.flash_on);
				}
			});
			
		}else{
			Debug.showLogWithCustomTag(TAG , "in front cam");
			camRender.frontCamRotation();
			isFrontCam = true;
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					findViewById(R.id.flash).setBackgroundResource(R.drawable.flash_off);
				}
			});
		}
		
	}
	
	/**
	 * With fewer than two cameras it only shows a toast; otherwise it releases the camera, opens
	 * the next id, starts that camera's preview on the GL thread and plays the icon flip on the UI
	 * thread.
	 */
	public void switchCamera(){
		
		if(mCameraHelper.getNumberOfCameras() > 1){
		
	
		// Release runs before the switch; CameraLoader.switchCamera releases again, which does
		// nothing once the instance is null.
		mCameraLoader.releaseCamera() ;
		try {
			mCameraLoader.switchCamera();
		} catch (Exception e) {
			// As on resume, a camera that can't be opened closes the activity with a toast.
			Toast.makeText(activity, activity.getString(R.string.camera_used_by_other),
					Toast.LENGTH_SHORT).show();
			activity.finish();
			return;
		}
		camRender.runOnDraw(new Runnable() {
			 @SuppressLint("NewApi")
			@Override
			public void run() {
				 // Read from the newly opened camera, because frontCam needs it for texture
				 // coordinates before the preview starts.
				 Camera.Size size = mCameraLoader.getCamera().getParameters()
							.getPreviewSize();
				 frontCam(size);
					// A new GL texture and SurfaceTexture are made on every switch, inside
					// runOnDraw so the GL calls run on the render thread.
					int[] textures = new int[1];
					GLES20.glGenTextures(1, textures, 0);
					camRender.mSurfaceTexture = new SurfaceTexture(
							textures[0]);
					if (mCameraLoader != null) {
						try {
							mCameraLoader.getCamera()
									.setPreviewTexture(
											camRender.mSurfaceTexture);
						} catch (IOException e) {
							e.printStackTrace();
						}
						// Frames reach camRender as preview callbacks; releaseCamera clears this
						// callback before the camera is released.
						mCameraLoader.getCamera().setPreviewCallback(camRender);
						mCameraLoader.getCamera().startPreview();
					}
					// The camera button unlocks once the new camera's preview is started, whatever
					// other GL tasks are queued.
					isCameraBtnCLick = false;
				
			}
		});	
		
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				// The flip direction alternates: +90 degrees from image1, -90 from image2, and the
				// toggle after each start makes the next switch go back.
				if (isFirstImage) {
					
				
					applyRotation(0, 90);
					isFirstImage = !isFirstImage;
					
				} else {
					
					
					applyRotation(0, -90);
					isFirstImage = !isFirstImage;
				}
				
				
			}
		});
		}else{
			 // Only one camera: a device with a back camera lacks a front one, so the no-front
			 // toast shows; otherwise the no-back toast shows.
			 boolean hasBackCamera = activity.getPackageManager().hasSystemFeature(
						PackageManager.FEATURE_CAMERA);
			if (hasBackCamera) {
				Toast.makeText(activity,
						getResources().getString(R.string.no_front_camera_toast),
						Toast.LENGTH_SHORT)
						.show();
			} else {

				Toast.makeText(activity,
						getResources().getString(R.string.no_back_camera_toast),
						Toast.LENGTH_SHORT)
						.show();
			}
		
		}
	}
	
	/**
	 * Animates whichever icon is showing, chosen by isFirstImage, turning it from start to end
	 * degrees about its center; DisplayNextView gets the same flag and both images.
	 */
	private void applyRotation(float start, float end) {
		// Find the center of the container

		final float centerX = image1.getWidth() / 2.0f;
		final float centerY = image1.getHeight() / 2.0f;

		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Flip3dAnimation rotation = new Flip3dAnimation(start, end, centerX,
				centerY);
		// Runs for 400 ms with acceleration, and fillAfter keeps the final angle once it ends.
		rotation.setDuration(400);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView(isFirstImage,image1,
				image2));

		if (isFirstImage) {
			image1.startAnimation(rotation);
		} else {
			image2.startAnimation(rotation);
		}
	}
	
	/**
	 * Keys in the default SharedPreferences for the shake switch, the border switch and the border
	 * width.
	 */
	String shakeCheckPref = "isShake";
	String borderCheckPref = "isBorder";
	String borderSeekPref = "borderVal";
	
	

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void touchDown(Vector3 touch) {

		
	}

	@Override
	public void dispose() {

		
	}

	/**
	 * resume and pause do nothing here, so in this class no lifecycle step calls
	 * CameraLoader.onResume or onPause.
	 */
	@Override
	public void resume() {


	}

	@Override
	public void pause() {


	}
	
	abstract void myCreate();
	
	/**
	 * Owns the one open Camera: setUpCamera opens and configures it, releaseCamera frees it, and
	 * switchCamera cycles through the ids; it reads the outer flash flags and writes the outer
	 * size field.
	 */
	public class CameraLoader {

		public Camera mCameraInstance;
		/**
		 * Camera id cycled by switchCamera, starting at 0.
		 */
		protected int mCurrentCameraId = 0;

		
		/**
		 * Exceptions from setup are caught and dropped, so onResume returns normally even when the
		 * camera can't be opened.
		 */
		public void onResume() {
			try{
				setUpCamera(mCurrentCameraId);
				
			}catch(Exception ex){
			}
		}

		public Camera getCamera(){
			
			return mCameraInstance;
		}
		
		
		public void onPause() {
			releaseCamera();
		}

		public void switchCamera() {
			releaseCamera();
			// Ids cycle modulo the camera count: with two cameras, 0 goes to 1 and 1 goes back to
			// 0.
			mCurrentCameraId = (mCurrentCameraId + 1)
					% mCameraHelper.getNumberOfCameras();
			setUpCamera(mCurrentCameraId);
			size =	mCameraInstance.getParameters()
			.getPreviewSize();
		}


		/**
		 * If the camera can't be opened, getCameraInstance returns null and the getParameters call
		 * below throws, which reaches onResume's catch or the catch in the activity's
		 * switchCamera.
		 */
		private void setUpCamera(final int id) {
			
			Debug.showLogWithCustomTag(TAG , "in setup camera");
			mCameraInstance = getCameraInstance(id);
			Camera.Parameters parameters = mCameraInstance.getParameters();
							List<Camera.Size> supportedPreviewSizes = parameters
							.getSupportedPreviewSizes();
					
					// Takes the middle entry of the supported sizes: with 7 sizes that is index
					// 7/2 = 3.
					Camera.Size optimalSize = supportedPreviewSizes.get((supportedPreviewSizes.size()/2)) ;
					
					if(optimalSize == null){
						Debug.showLogWithCustomTag(TAG , "in optimal size null");
					}else{
						Debug.showLogWithCustomTag(TAG , "in optimal size nottttt null");
						parameters
					.setPreviewSize(optimalSize.width,
							optimalSize.height);
				}
					

			// Continuous picture focus is set only when the camera lists it.
			if (parameters.getSupportedFocusModes().contains(
					Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters
						.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				Debug.showLogWithCustomTag(TAG , "in setup focus setup cam");
			}
			
			// Flash is set ON only when flashOption is on, the device has a flash and isFlash is
			// true; without flashOption or a flash, isFlash is reset to false.
			if(flashOption && getPackageManager().hasSystemFeature(
						PackageManager.FEATURE_CAMERA_FLASH)){
					Debug.showLogWithCustomTag(TAG , "in flashoption on setup cam");
					if(isFlash){
						parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
						Debug.showLogWithCustomTag(TAG , "in isflash iff true");
					}else{
					Debug.showLogWithCustomTag(TAG , "in isflash else false");
					}
			} else {
				isFlash = false;
			}

			// Camera.setParameters throws on a rejected set; that exception is caught here, and
			// the camera keeps its previous parameters.
			try{
			mCameraInstance.setParameters(parameters);
			Debug.showLogWithCustomTag(TAG , "after mCameraInstance set params");
			}catch(Exception ex){
				
			}
			CameraHelper.CameraInfo2 cameraInfo = new CameraHelper.CameraInfo2();

			mCameraHelper.getCameraInfo(mCurrentCameraId, cameraInfo);

			Debug.showLogWithCustomTag(TAG , "at function complete");

		}
		
		private Camera getCameraInstance(int id) {
			Camera c = null;
			try {
				c = mCameraHelper.openCamera(id); // attempt to get a Camera
													// instance
			} catch (Exception e) {
				e.printStackTrace();
				// Camera is not available (in use or does not exist)
			}
			return c; // returns null if camera is unavailable
		}


		/**
		 * Clears the preview callback before release so no further frame reaches camRender, then
		 * nulls the field so repeated calls do nothing.
		 */
		protected void releaseCamera() {
			if (mCameraInstance != null) {
				mCameraInstance.setPreviewCallback(null);
				mCameraInstance.release();
				mCameraInstance = null;
			}
		}
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
	}


	/**
	 * Receives grid cell taps as the cell view, the cell index and parts; empty in this class.
	 */
	@Override
	public void onItemClick(View v, int id, int parts) {
		
	}

}
