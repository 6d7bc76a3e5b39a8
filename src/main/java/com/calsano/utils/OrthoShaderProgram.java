/*
 * Compiles both shader stages, links them into one GL program, and wraps the calls that select
 * that program and feed it uniforms and vertex attributes. Drawing code brackets its work with
 * begin and end, sets uniforms while the program is in use, and points, enables and disables
 * attribute handles from fetchAttributeLocation. The two shaders and the program stay alive until
 * dispose deletes all three.
 */
package com.calsano.utils;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.FloatBuffer;

/**
 * A linked vertex and fragment shader pair. A compile or link failure is logged and thrown. The
 * GL context must be current on the calling thread.
 */
public class OrthoShaderProgram implements Disposable {

	private static final String TAG = "OrthoShaderProgram";
	private final int vertexShader;
	private final int fragmentShader;
	private final int program;

	public OrthoShaderProgram(String vertexSource, String fragmentSource) {
		vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
		fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
		program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, vertexShader);
		GLES20.glAttachShader(program, fragmentShader);
		GLES20.glLinkProgram(program);
		// status starts at 0, so a program name of 0 (nothing is written for it) fails here too.
		int[] status = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
		if (status[0] == 0) {
			String log = GLES20.glGetProgramInfoLog(program);
			Log.e(TAG, "Could not link program: " + log);
			throw new RuntimeException("Could not link program: " + log);
		}
	}

	/**
	 * Creates, sources and compiles one stage; a zero compile status logs and throws the info log,
	 * so the constructor never links a stage that failed.
	 */
	private static int compileShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] status = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
		if (status[0] == 0) {
			String log = GLES20.glGetShaderInfoLog(shader);
			Log.e(TAG, "Could not compile shader: " + log);
			throw new RuntimeException("Could not compile shader: " + log);
		}
		return shader;
	}

	public void begin() {
		GLES20.glUseProgram(program);
	}

	public void end() {
		GLES20.glUseProgram(0);
	}

	public void setUniformMatrix(String name, Matrix4 matrix) {
		// The location is looked up on every call, and a name the program lacks gives -1, which GL
		// ignores; the value goes to the program in use, so begin must come first, and transpose
		// is false because Matrix4 is already column-major.
		int location = GLES20.glGetUniformLocation(program, name);
		GLES20.glUniformMatrix4fv(location, 1, false, matrix.getReferenceValues(), 0);
	}

	public int fetchAttributeLocation(String name) {
		return GLES20.glGetAttribLocation(program, name);
	}

	public void setVertexAttribute(int handle, int size, int type,
			boolean normalize, int stride, FloatBuffer buffer) {
		GLES20.glVertexAttribPointer(handle, size, type, normalize, stride, buffer);
	}

	public void enableVertexAttribute(int handle) {
		GLES20.glEnableVertexAttribArray(handle);
	}

	public void disableVertexAttribute(int handle) {
		GLES20.glDisableVertexAttribArray(handle);
	}

	@Override
	public void dispose() {
		// GL defers deleting a program that is still current, and shaders still attached to a
		// program are only flagged for deletion until it goes.
		GLES20.glDeleteProgram(program);
		GLES20.glDeleteShader(vertexShader);
		GLES20.glDeleteShader(fragmentShader);
	}
}
