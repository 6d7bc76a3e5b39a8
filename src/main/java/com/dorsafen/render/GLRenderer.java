/*
 * Maps GLSurfaceView.Renderer callbacks onto three abstract hooks, so subclasses only write
 * create, resize and draw. The GL thread calls create when a surface is created and resize on size
 * changes before draw runs each frame. The context is stored only through setContext, for
 * subclasses to read via getContext.
 */
package com.dorsafen.render;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class GLRenderer implements GLSurfaceView.Renderer {
    String TAG = "GLRender";
    protected Context   context;

    public abstract void create();
    public abstract void resize(int width, int height);
    public abstract void draw();

    @Override
    public void onDrawFrame(GL10 gl) {
        draw();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        resize(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        create();
    }

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}


}
