/*
 * Renders a grid of live camera-preview tiles over a background and a white border square, each
 * tile drawn with its own fragment shader, and handles save and share requests after drawing. The
 * expected order is: create loads the shaders and filter names, resize sets the surface size,
 * bgTexture builds the background and the border bitmap, createShader starts filling programList,
 * and initTexture lays out the tiles. Preview frames from onPreviewFrame and every shader swap are
 * queued in mRunOnDraw and run at the start of draw. photoList and programList are indexed in
 * parallel, with one entry per tile.
 */
package com.camera.render;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;

import com.zenrilix.CreateShaderAsynch;
import com.calsano.utils.Mesh2;
import com.calsano.utils.OrthoShaderProgram;
import com.calsano.utils.OrthoTexture;
import com.calsano.utils.OrthographicCamera;
import com.calsano.utils.RawResourceReader;
import com.calsano.utils.VertexAttribute;
import com.ndk.GPUImageNativeLibrary;
import com.calbetia.multishot.camera.MainActivity;
import com.calbetia.multishot.camera.R;
import com.dorsafen.render.GLRenderer;
import com.dorsafen.render.Rectangle;
import com.bramerel.utils.AnimationedPhoto;
import com.bramerel.utils.Photo;
import com.utils.Debug;
import com.utils.GLScreenImage;
import com.utils.ShuffleArray;
import com.utils.StaticUtils;

import java.io.IOException;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Queue;

public class OtherRender extends GLRenderer implements Camera.PreviewCallback {


	OrthographicCamera camera;
	int width, height;
	OrthoTexture bgTexture;
	Mesh2 bgMesh;
	Bitmap bmp;
	public SurfaceTexture mSurfaceTexture = null;

	OrthoShaderProgram normalShader;
	String vsh;
	String effectFolder;
	String defaultEffectFolder;
	String[] filterList;
	String[] galleyFilterList;
	String[] defaultFilterList;

	public boolean isRender = true;
	public ArrayList<AnimationedPhoto> photoList = new ArrayList<AnimationedPhoto>();
	public ArrayList<Rectangle> rectArrayList = new ArrayList<Rectangle>();

	public int margin = 10;
	boolean isObjectTouch = false;

	String TAG = "OtherRender";

	IntBuffer mGLRgbBuffer;

	Camera.Size previewSize = null;

	MainActivity ctx;
	/**
	 * parts is the tile count and oneRow the tiles per row, 9 and 3 by default; scissorY and
	 * borderImageWidth are set in setCameras and passed to save and share.
	 */
	int parts, oneRow, scissorY, borderImageWidth;
	float texCordX, val;
	/**
	 * Holds one shader per tile, index-aligned with photoList; changeShader and
	 * changeShuffleFilter replace entries in place.
	 */
	ArrayList<OrthoShaderProgram> programList = new ArrayList<OrthoShaderProgram>();
	onPhotoClickListener photoListener;
	ArrayList<String> filterArrayList = new ArrayList<String>();

	/**
	 * Holds tasks that are drained at the start of each draw; both runOnDraw and draw synchronize
	 * on the queue itself.
	 */
	public Queue<Runnable> mRunOnDraw;
	AnimationedPhoto borderPhoto;

	public OtherRender(MainActivity ctx) {
		this.ctx = ctx;
		parts = 9;
		oneRow = 3;
		mRunOnDraw = new LinkedList<Runnable>();
	}

	/**
	 * One-shot flags consumed by the next draw, which clears each flag after acting on it.
	 */
	private boolean isSaveImage = false, isShareImage = false;


	public void setSaveImage(boolean isSaveImage) {
		this.isSaveImage = isSaveImage;
	}

	public void setShareImage(boolean isShareImage) {
		this.isShareImage = isShareImage;
	}


	@SuppressLint("NewApi")
	public synchronized void draw() {
		GLES20.glClearColor(1, 1, 1, 1);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		// Queued tasks run before any rendering, so shader swaps and new preview textures show in
		// this same frame.
		synchronized (mRunOnDraw) {
			while (!mRunOnDraw.isEmpty())
				mRunOnDraw.poll().run();
		}

		if (mSurfaceTexture != null) {
			mSurfaceTexture.updateTexImage();
		}

		// The viewport is refreshed each frame from the latest resize values.
		if (camera != null)
			updateCamera(camera, width, height);

		if (bgTexture != null && bgMesh != null && camera != null && normalShader != null)
			renderMesh(bgMesh, bgTexture, camera, normalShader);

		if (borderPhoto != null) {
			if (camera != null)
				borderPhoto.render(camera);
		}


		// clearList sets isRender to false, so the tile loop is skipped while the lists are
		// emptied.
		if (isRender) {

			if (photoList != null && photoList.size() > 0) {
				for (Photo photo : photoList) {
					photo.render(camera);
				}
			}
		}


		GLES20.glDisable(GLES20.GL_SCISSOR_TEST);

		// The capture runs after all drawing in this pass and uses the grid bounds from
		// setCameras; resetting the flag limits it to one capture per request.
		if (isSaveImage) {
			GLScreenImage.saveBitmap(ctx, width, height, StaticUtils.fileName, StaticUtils.folderName, scissorY,
					borderImageWidth);
			isSaveImage = false;
		}

		if (isShareImage) {
			GLScreenImage.shareImage(ctx, width, height, StaticUtils.folderName, "temp", "jpg", scissorY,
					borderImageWidth);
			isShareImage = false;
		}
	}

	public void setOnImageSavedListener(onPhotoClickListener photoListener) {
		this.photoListener = photoListener;
	}


	/**
	 * Builds only once. The white width-by-width bitmap backs the border photo made in setCameras,
	 * and getMesh needs normalShader, so this must follow create and resize and come before
	 * initTexture.
	 */
	public void bgTexture() {
		if (bgTexture == null) {
			bgTexture = new OrthoTexture(context, R.drawable.editor_bg, true);
			bgMesh = getMesh(0, 0, width, height, normalShader);
			bmp = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
			Canvas cvs = new Canvas(bmp);
			cvs.drawColor(Color.WHITE);

		}
	}


	private void updateCamera(OrthographicCamera camera, int width, int height) {
		camera.viewportWidth = width;
		camera.viewportHeight = height;
		camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0);
		camera.update();
	}


	/**
	 * The first call creates the camera; later calls drop the current tiles and rebuild them with
	 * the current parts and oneRow, which is how changeLayout takes effect.
	 */
	public void initTexture() {

		if (photoList.size() == 0) {
			camera = new OrthographicCamera(width, height);
			setCameras();
		} else {
			photoList.clear();
			setCameras();
		}


	}

	public int getMargin() {
		return margin;
	}


	public void photoListDispose() {
		Debug.showLogWithCustomTag(TAG, "dispose function called");
		for (AnimationedPhoto p : photoList) {
			Debug.showLogWithCustomTag(TAG, "dispose function in loop");
			p.dispose();
		}
	}


	/**
	 * Ratio of screen width to the preview scaled by its aspect ratio; e.g. a 640x480 preview
	 * gives aspect = 1.333 and texCordX = 0.75, whatever the screen width.
	 */
	public void calculateTextCord(Camera.Size size) {
		float aspect = (float) size.width / size.height;
		float cameraWidth = width * aspect;
		texCordX = width / cameraWidth;
	}

	private void setCameras() {
		isRender = true;
		int perRow = parts / oneRow;
		Camera.Size size = ctx.mCameraLoader.getCamera().getParameters().getPreviewSize();
		calculateTextCord(size);
		Debug.showLogWithCustomTag(TAG, "texCordX", texCordX);
		OrthoTexture tex = new OrthoTexture(context, mGLRgbBuffer, size);
		// The tile side leaves a margin between and around oneRow tiles: width 1080, margin 10 and
		// oneRow 3 give (1080 - 40) / 3 = 346.
		final int actualSize = (width - margin * (oneRow + 1)) / oneRow;

		// With that size and height 1920, scissorY = 960 - 346 - 10 = 604 and borderImageWidth =
		// 1038 + 40 = 1078.
		scissorY = (height / 2 - (oneRow * actualSize / 3)) - margin;
		borderImageWidth = (oneRow * actualSize) + margin * (oneRow + 1);
		borderPhoto = new AnimationedPhoto(ctx, bmp, borderImageWidth, borderImageWidth,
				normalShader);
		borderPhoto.position(0, scissorY, 1, 0);

		// Android views may only be changed on the UI thread, so the click areas are set through
		// runOnUiThread.
		ctx.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ctx.setClickView(scissorY, parts, actualSize);
			}
		});


		// Adds a gray program when fewer than parts programs exist; createShader passes a limit of
		// parts - 1 when parts exceeds four.
		if (programList.size() < parts) {
			String gray = RawResourceReader.readTextFileFromAssets(context, effectFolder + "/gray.glsl");
			OrthoShaderProgram p = new OrthoShaderProgram(vsh, gray);
			programList.add(p);
		}

		int row = 1, column = 0;

		for (int i = 0; i < parts; i++) {
			// programList.get(i) needs at least parts programs to be present by this point.
			AnimationedPhoto p = new AnimationedPhoto(context, tex, actualSize, actualSize, programList.get(i), texCordX);
			// Rows step by tile size plus margin, starting one tile above the base offset; column
			// wraps after perRow tiles.
			float y = row * actualSize + (height / 2 - (oneRow * actualSize / 3)) + ((row - 1) * margin);
			// With the numbers above, tile 0 lands at (10, 960), tile 1 at (366, 960) and tile 3
			// at (10, 1316).
			float x = column * actualSize + (column + 1) * margin;
			p.position(x, y, 1, val, 270);
			photoList.add(p);
			column++;
			// perRow is parts / oneRow, which is 3 for the default grid.
			if (column == perRow) {
				row++;
				column = 0;
			}
		}

		ctx.frontCam(size);
	}

	public synchronized void runOnDraw(final Runnable runnable) {
		synchronized (mRunOnDraw) {
			mRunOnDraw.add(runnable);
		}
	}

	public int getScissorY() {
		return scissorY;
	}

	public void create() {

		vsh = RawResourceReader.readTextFileFromAssets(ctx, "shaders/shader.glsl");
		String nor = RawResourceReader.readTextFileFromAssets(ctx, "shaders/main_shader.glsl");
		normalShader = new OrthoShaderProgram(vsh, nor);

		AssetManager assetManager = ctx.getResources().getAssets();
		effectFolder = "effects";
		defaultEffectFolder = "default";
		try {
			filterList = assetManager.list(effectFolder);
			galleyFilterList = assetManager.list(effectFolder);
			defaultFilterList = assetManager.list(defaultEffectFolder);


		} catch (IOException e) {
			e.printStackTrace();
		}


		// filterArrayList feeds the adapter, so changeShader's id indexes this list, with
		// Normal.glsl forced to position 0; filterList keeps asset order for shakeApply.
		Collections.addAll(filterArrayList, galleyFilterList);
		galleyFilterList = null;


		if (filterArrayList.contains("Normal.glsl")) {
			filterArrayList.remove("Normal.glsl");
		}
		filterArrayList.add(0, "Normal.glsl");


		ctx.setFilterAdapter(filterArrayList);
	}


	/**
	 * Tile i gets the i-th name after shuffling, so filterList needs at least as many entries as
	 * photoList.
	 */
	public void shakeApply() {
		filterList = ShuffleArray.shuffleStringArray(filterList);


		for (int i = 0; i < photoList.size(); i++) {

			changeShuffleFilter(i);

		}
	}

	private void changeShuffleFilter(final int i) {


		// Compilation is deferred to draw, where the other GL calls are made; requestRender asks
		// for that draw.
		runOnDraw(new Runnable() {

			public void run() {

				String nor = RawResourceReader.readTextFileFromAssets(ctx, effectFolder + "/" + filterList[i]);
				OrthoShaderProgram shader = new OrthoShaderProgram(vsh, nor);
				photoList.get(i).setShaderProgram(shader);
				programList.set(i, shader);

			}
		});
		ctx.requestRender();
	}


	public void resize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Shares draw's lock, so a frame in progress does not see the lists mid-clear.
	 */
	public synchronized void clearList() {
		isRender = false;
		photoList.clear();
		programList.clear();
	}

	/**
	 * Takes effect only on the next initTexture, which rebuilds the grid.
	 */
	public void changeLayout(int parts, int oneRow) {
		this.parts = parts;
		this.oneRow = oneRow;
	}

	public int getParts() {
		return parts;
	}

	/**
	 * programList is emptied now and refilled by the asynchronous task queued for the next draw;
	 * limit is parts - 1 above four parts (8 of 9) and parts otherwise.
	 */
	public synchronized void createShader() {
		programList.clear();
		runOnDraw(new Runnable() {

			public void run() {


				int limit = parts > 4 ? parts - 1 : parts;
				defaultFilterList = ShuffleArray.shuffleStringArray(defaultFilterList);
				CreateShaderAsynch cas = new CreateShaderAsynch(ctx, limit, defaultFilterList, vsh, programList, defaultEffectFolder,
						true, limit);
				cas.execute();

			}
		});

	}

	/**
	 * Index into photoList and programList of the tile that changeShader edits.
	 */
	private int selectedMesh = 0;

	public void setSelectedMesh(int selectedMesh) {
		this.selectedMesh = selectedMesh;
	}

	/**
	 * id indexes filterArrayList, so 0 selects Normal.glsl.
	 */
	public void changeShader(final int id) {


		runOnDraw(new Runnable() {

			public void run() {

				String nor = RawResourceReader.readTextFileFromAssets(ctx, effectFolder + "/" + filterArrayList.get(id));

				OrthoShaderProgram shader = new OrthoShaderProgram(vsh, nor);
				photoList.get(selectedMesh).setShaderProgram(shader);
				programList.set(selectedMesh, shader);


			}
		});
		ctx.requestRender();
	}

	public void frontCamRotation() {
		Debug.showLogWithCustomTag(TAG, "in front cam rotation", texCordX);


		// The front and back paths differ in the UV call and in the sign passed to afterScale
		// along with each tile index.
		for (AnimationedPhoto photo : photoList) {

			photo.flipVerticalUV(texCordX);
		}


		if (photoList.size() > 0) {
			for (int i = 0; i < photoList.size(); i++) {

				photoList.get(i).afterScale(i, -1f);

			}
		}


	}

	public void backCamRotation() {
		Debug.showLogWithCustomTag(TAG, "in back cam rot", texCordX);

		for (AnimationedPhoto photo : photoList) {

			photo.oldUv(texCordX);
		}


		if (photoList.size() > 0) {
			for (int i = 0; i < photoList.size(); i++) {

				photoList.get(i).afterScale(i, 1f);

			}
		}
	}


	@Override
	public void onPreviewFrame(final byte[] data, Camera previewCamera) {

		previewSize = previewCamera.getParameters().getPreviewSize();
		// A frame is dropped while tasks are still queued, so conversions do not pile up behind
		// slow draws.
		if (mRunOnDraw.isEmpty())
			runOnDraw(new Runnable() {

				@Override
				public void run() {
					if (ctx.mCameraLoader.getCamera() != null) {
						// yuv data to rgb
						if (mGLRgbBuffer == null || mGLRgbBuffer.capacity() != previewSize.width * previewSize.height) {
							// The buffer is sized from the preview size and made again when another
							// camera's preview size differs.
							mGLRgbBuffer = IntBuffer.allocate(previewSize.width * previewSize.height);
						}
						// This runs inside draw's drain loop, and the nested task goes into the
						// same queue, so it still runs in that pass.
						if (mRunOnDraw.isEmpty()) {
							runOnDraw(new Runnable() {

								@Override
								public void run() {
									GPUImageNativeLibrary.YUVtoRBGA(data, previewSize.width,
											previewSize.height, mGLRgbBuffer.array());
									// All tiles share one texture made from the converted RGBA
									// buffer.
									OrthoTexture tex = new OrthoTexture(context, mGLRgbBuffer, previewSize);
									if (photoList != null && photoList.size() > 0) {
										for (Photo photo : photoList) {
											photo.updateTexture(tex);
										}
									}
								}
							});
						}
					}
				}
			});

		ctx.requestRender();
	}


	/**
	 * Builds a quad for the rectangle, with attributes bound to the shader's a_position and
	 * a_texCoords.
	 */
	private Mesh2 getMesh(int x, int y, int w, int h, OrthoShaderProgram program) {
		VertexAttribute[] attribs = new VertexAttribute[]{
				new VertexAttribute(1, 2, "a_position"),
				new VertexAttribute(4, 2, "a_texCoords")};


		Mesh2 msh = new Mesh2(4, 3, attribs);
		msh.setVertices(msh.getPlaneVertices(x, y, w, h));
		msh.setTexCoords(msh.getPlaneTexCoords());
		msh.fetchAttributes(program);

		return msh;

	}

	private void renderMesh(Mesh2 mesh, OrthoTexture texture,
							OrthographicCamera camera, OrthoShaderProgram program) {

		// The matrix is set between begin and end; a four-vertex triangle strip draws the quad as
		// two triangles.
		program.begin();
		texture.bind();
		program.setUniformMatrix("combined", camera.combined);
		mesh.render(program, GLES20.GL_TRIANGLE_STRIP);
		program.end();
	}


}
