/*
 * Keeps a set of vertex attributes for one mesh, each owning its own float buffer, and draws them
 * with a shader program. The setVertices, setColor and setTexCoords methods send data to the
 * attribute whose usage code is 1, 2 or 4. fetchAttributes must run with the program before
 * render, so that each attribute's handle is a valid location. render then binds and enables every
 * attribute, draws numOfVerts vertices and disables them again. The getPlane helpers build the
 * per-vertex arrays for a four-vertex quad.
 */
package com.calsano.utils;

import android.opengl.GLES20;

import com.utils.Debug;

import java.nio.FloatBuffer;

public class Mesh2 {

	String TAG = "Mesh2";
	FloatBuffer buffer;
	VertexAttribute[] vertexAttributes;
	int numOfVerts;
	int numOfIndices;
	String attributes[];

	/**
	 * The aliases are copied in the same order as the attributes, so getAttributes()[i] names
	 * vertexAttributes[i].
	 */
	public Mesh2(int numberOfVertices, int numberOfindices,
			VertexAttribute... vertexAttributes) {
		this.vertexAttributes = vertexAttributes;
		this.numOfVerts = numberOfVertices;
		this.numOfIndices = numberOfindices;
		this.attributes = new String[vertexAttributes.length];
		for (int i = 0; i < vertexAttributes.length; i++) {
			this.attributes[i] = vertexAttributes[i].alias;
		}
	}

	/**
	 * Emits the corners as (x,y), (x,y+h), (x+w,y), (x+w,y+h), an order suited to a four-vertex
	 * triangle strip. For example, x=0, y=0, w=2, h=1 gives {0,0, 0,1, 2,0, 2,1}.
	 */
	public float[] getPlaneVertices(float x, float y, float width, float height) {
		float n[] = new float[8];
		int t = 0;
		n[t++] = x;
		n[t++] = y;

		n[t++] = x;
		n[t++] = y + height;

		n[t++] = x + width;
		n[t++] = y;

		n[t++] = x + width;
		n[t++] = y + height;
		return n;
	}

	public float[] getPlaneTexCoords() {
		return new float[] { 0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f, };
	}

	/**
	 * The first vertex, at the bottom, gets v=1, so the image is not drawn upside down. texCordX
	 * limits the u range; for example, 0.5 samples only the left half of the texture.
	 */
	public float[] getPlaneTexCoords(float texCordX) {
		return new float[] { 0f, 1f, 0f, 0f, texCordX, 1f, texCordX, 0f };
	}

	public float[] oldUV(float x) {
		return new float[] { 0, 1,
				0, 0,
				x, 1f,
				x, 0f,
		};
	}

	/**
	 * Gives (t,0), (t,1), (0,0), (0,1), which mirrors u and inverts v compared with
	 * getPlaneTexCoords(t).
	 */
	public float[] flipVerticalUV(float textCordX) {
		Debug.showLogWithCustomTag(TAG, "textCordX", textCordX);
		return new float[] { textCordX, 0f, textCordX, 1f, 0f, 0f, 0f, 1f, };
	}

	public float[] getPlaneColor(float[] color) {
		float[] colorArr = new float[] { 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f,
				1f, 1f, 1f, 1f, 1f, 1f, 1f, };
		// Each pass advances i by four: one from the loop header and three from the
		// pre-increments. It writes one RGBA vertex per pass, four vertices in all, so color must
		// hold at least four values.
		for (int i = 0; i < colorArr.length; i++) {
			colorArr[i] = color[0];
			colorArr[++i] = color[1];
			colorArr[++i] = color[2];
			colorArr[++i] = color[3];
		}
		return colorArr;
	}

	public void render(OrthoShaderProgram sProgram, int type) {
		if (vertexAttributes != null) {
			for (VertexAttribute va : vertexAttributes) {
				sProgram.setVertexAttribute(va.handle, va.numberOfComponents,
						GLES20.GL_FLOAT, false, 0, va.buffer);
				sProgram.enableVertexAttribute(va.handle);
			}
			// Stride 0 in the calls above means each attribute buffer is tightly packed.
			GLES20.glDrawArrays(type, 0, numOfVerts);
			for (VertexAttribute va : vertexAttributes) {
				sProgram.disableVertexAttribute(va.handle);
			}

		}
	}

	private void setData(int usage, float[] data) {
		// Every attribute with a matching usage gets the data, and data with no matching attribute
		// is dropped. The first call allocates the buffer, and later calls refill the existing
		// one.
		for (int i = 0; i < vertexAttributes.length; i++) {
			VertexAttribute va = vertexAttributes[i];
			if (usage == va.getUsage()) {
				if (va.buffer == null) {
					va.buffer = BufferUtils.getFloatBuffer(data);
				} else {
					BufferUtils.resetFloatBuffer(data, va.buffer);
				}
			}
		}
	}

	public void setColor(float[] vertices) {
		setData(2, vertices);
	}

	public void setVertices(float[] vertices) {
		setData(1, vertices);
	}

	public void setTexCoords(float[] vertices) {
		setData(4, vertices);
	}

	public void fetchAttributes(OrthoShaderProgram sProgram) {
		for (VertexAttribute va : vertexAttributes) {
			va.handle = sProgram.fetchAttributeLocation(va.alias);
		}

	}

	public String[] getAttributes() {
		return attributes;
	}

	public void dispose() {
		if (buffer != null) {
			buffer.clear();
			buffer = null;
		}
		if (attributes != null) {
			attributes = null;
		}
	}
}
