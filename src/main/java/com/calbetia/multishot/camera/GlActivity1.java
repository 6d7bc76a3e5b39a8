/*
 * Base activity that hosts an OpenGL ES 2.0 GLSurfaceView from activity_main and turns lifecycle
 * and touch events into abstract hooks. onCreate sets a full-screen theme, inflates the layout and
 * attaches the renderer to the surface before calling create(), so the views and the surface exist
 * when a subclass sets up. onResume and onPause pass to the surface around the matching hooks,
 * onDestroy calls dispose(), and only touch-downs reach touchDown().
 */
package com.calbetia.multishot.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.calsano.utils.Vector3;
import com.dorsafen.render.GLRenderer;

@SuppressLint("InlinedApi")
public abstract class GlActivity1 extends Activity {

	public GLSurfaceView mGLSurfaceView;
	private GLRenderer renderer;
	Vector3 touch = new Vector3();
	Vector3 initialTouch = new Vector3();
	private int renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY;

	/**
	 * Must be called before onCreate, because initGLSurfaceView hands this renderer to the surface
	 * and calls setContext on it.
	 */
	public void setRenderer(GLRenderer rend) {
		renderer = rend;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

	   	
		// The theme has to be set before setContentView; API levels above HONEYCOMB_MR2 get the
		// DeviceDefault light full-screen theme.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2){
			this.setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
	   	}
	   	else{
	   		this.setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
	   	}

		setContentView(R.layout.activity_main);
		initGLSurfaceView();
		create();
		super.onCreate(savedInstanceState);
	}

	private void initGLSurfaceView() {
		mGLSurfaceView = (GLSurfaceView) findViewById(R.id.glsurfaceView);
		ActivityManager activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
		// reqGlEsVersion holds the major version in its high 16 bits, so 0x20000 means 2.0;
		// without ES 2.0 the surface gets no renderer and setContext is not called.
		boolean supportsEs2 = configurationInfo.reqGlEsVersion >= 0x20000;
		if( supportsEs2 ){
			//setting render mode
			mGLSurfaceView.setEGLContextClientVersion(2);
			mGLSurfaceView.setRenderer(renderer);
			mGLSurfaceView.setRenderMode(renderMode);
			// Asks the surface to keep its EGL context across pause, so GL objects can survive to
			// resume where the device allows it.
			preserveEGLcontext(true);
			//set activity
			renderer.setContext(this);
		}
	}

	@SuppressLint({ "NewApi", "InlinedApi" })
	private void preserveEGLcontext(boolean preserve){
		mGLSurfaceView.setPreserveEGLContextOnPause(preserve);
	}

	public void setOnGLtouchListener(View.OnTouchListener listener){
		mGLSurfaceView.setOnTouchListener(listener);
	}

	/**
	 * With the default RENDERMODE_WHEN_DIRTY, the surface draws a frame only after this call.
	 */
	public void requestRender(){
		mGLSurfaceView.requestRender();
	}

	@Override
	protected void onDestroy() {
		dispose();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The surface resumes before the subclass's resume(); on pause it is paused after
		// super.onPause and before pause().
		mGLSurfaceView.onResume();
		resume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mGLSurfaceView.onPause();
		pause();
	}

	/**
	 * 
	 * @param rm GLSurfaceView.RENDERMODE_CONTINUOUSLY or GLSurfaceView.RENDERMODE_WHEN_DIRTY
	 */
	public void setRenderMode(int rm){
		// Read only in initGLSurfaceView, so a change after onCreate doesn't reach the surface.
		renderMode = rm;
	}

	public GLSurfaceView getGlsurfaceView(){
		return mGLSurfaceView;
	}


	@Override
	public boolean onTouchEvent(MotionEvent me) {
		// The same touch vector is reused for every event with z set to 0, and only ACTION_DOWN is
		// forwarded; the event still goes on to the default handler.
		touch.set(me.getX(), me.getY(), 0);
		
		switch (me.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touchDown(this.touch);
			break;
		}
		return super.onTouchEvent(me);
	}
	
	public abstract void create();

	public abstract void dispose();

	public abstract void pause();

	public abstract void resume();

	public abstract void touchDown(Vector3 touch);

	public Context getContext(){
		return this;
	}

}
