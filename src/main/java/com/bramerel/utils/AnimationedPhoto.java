/*
 * Extends Photo with a per-frame scale animation. Once setAnimVale arms it, each render call moves
 * the uniform scale by speed, either toward 1 (shrinking) or toward scaleValue (growing), and
 * rebuilds the inherited mainScaleMatrix about one of nine pivots chosen by counterValue. When the
 * target is passed, the next frame marks the run complete and notifies the listener. position sets
 * the starting scale and the grow target. afterScale and afterScaleTranslate adjust the image
 * afterwards using the scaleWidth computed during the steps. Every render then composes scale,
 * rotation and translation with the camera matrix and draws the textured mesh.
 */
package com.bramerel.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.calsano.utils.Matrix4;
import com.calsano.utils.OrthoShaderProgram;
import com.calsano.utils.OrthoTexture;
import com.calsano.utils.OrthographicCamera;

import javax.microedition.khronos.opengles.GL10;

public class  AnimationedPhoto extends Photo {
    /**
     * Notified once per finished run; when null, completion is only recorded in the flag.
     */
    AnimCompleteLisner listener;
    boolean isAnimationCompleted = false;
    /**
     * Scale change per rendered frame, so the length of a run depends on frame rate; at 0.18 a
     * shrink from 2.0 takes six steps.
     */
    float speed = 0.18f;
    String TAG = "AnimatedPhoto";
    /**
     * True grows toward scaleValue, false shrinks toward 1.
     */
    boolean isIncrease = false;
    boolean isAnim = false;
    /**
     * Selects the pivot used in animations(); only 0 to 8 change the scale matrix there.
     */
    int counterValue = 0;

    /**
     * Current uniform scale the animation steps from; written by position and by each step in
     * render.
     */
    private float scale = 1.0f;
    private float angle = 0.0f;
    /**
     * Upper target for growth; only the five-argument position changes it.
     */
    private float scaleValue = 2.0f;

    public AnimationedPhoto(Context context,int drawableId,int width,int height,OrthoShaderProgram  shaderProgram) {
        super(context,drawableId,width,height,shaderProgram);
        initValue();
    }

    public  AnimationedPhoto(Context context,String assetName,int width,int height,OrthoShaderProgram  shaderProgram) {
        super(context,assetName,width,height,shaderProgram);
        initValue();

    }
    public  AnimationedPhoto(Context context,OrthoTexture texture,int width,int height,OrthoShaderProgram  shaderProgram) {
        super(context,texture,width,height,shaderProgram);
        initValue();

    }
    public  AnimationedPhoto(Context context,OrthoTexture texture,int width,int height,OrthoShaderProgram  shaderProgram,float zoomScale) {
        super(context,texture,width,height,shaderProgram,zoomScale);
        initValue();

    }
    public  AnimationedPhoto(Context context,Bitmap bitmap,int width,int height,OrthoShaderProgram  shaderProgram) {
        super(context,bitmap,width,height,shaderProgram);
        initValue();
    }
    /**
     * Applies the stored scale and angle, 1 and 0 at construction, to the inherited transform.
     */
    public void initValue() {
        setScale(scale,scale);
        setRotation(angle);
    }
    /**
     * Records scaleX and angle so a later animation starts stepping from this scale.
     */
    public void position(float translateX,float translateY,float scaleX,float angle) {
        setTranslate(translateX, translateY);
        setScale(scaleX, scaleX);
        setRotation(angle);
        this.angle = angle;
        this.scale = scaleX;
    }

    /**
     * Unlike the four-argument form, this also stores the translation in the inherited
     * translateX/translateY fields, uses rotate rather than setRotation, and sets scaleValue as
     * the growth target.
     */
    public void position(float translateX,float translateY,float scale,float scaleValue,float angle) {
            this.translateX  = translateX;
            this.translateY  = translateY;
            setTranslate(this.translateX, this.translateY);
            rotate(angle, 0, 0);
            setScale(scale,scale);
            this.angle = angle;
            this.scale = scale;
            this.scaleValue = scaleValue;

    }
    /**
     * Allows separate x and y scales but leaves the animated scale field unchanged, so a later run
     * steps from the earlier scale rather than from scaleX or scaleY.
     */
    public void newPosition(float translateX,float translateY,float scaleX,float scaleY,float angle) {
            this.translateX  = translateX;
            this.translateY  = translateY;
            setTranslate(this.translateX, this.translateY);
            rotate(angle, 0, 0);
            setScale(scaleX,scaleY);
            this.angle = angle;
    }

    public boolean isAnimationCompleted() {
        return isAnimationCompleted;
    }

    public  void setListener(AnimCompleteLisner listener) {
        this.listener = listener;
    }
    @Override
    public void render(OrthographicCamera camera) {

        // Step the scale towards 1 (shrinking) or scaleValue (growing) until the animation finishes
        if(isAnim) {
            if(!isIncrease) {
               if(isAnimationCompleted == false) {
                   // Trace: from 2.0 at speed 0.18 the scale goes 1.82, 1.64, 1.46, 1.28, 1.10,
                   // 0.92, up to float rounding. At 0.92 the test fails on the next frame, which
                   // sets completion and calls isRenderRun, so the final scale can land below 1.
                   if(scale > 1) {
                       scale -= speed;
                       animations();

                   }else {
                       // Once set, both branches skip on later frames until setAnimVale clears the
                       // flag, so the listener fires once per run.
                       isAnimationCompleted  = true;
                       if(listener != null) {
                           listener.isRenderRun();
                       }
                   }

               }
            }else {
                if(isAnimationCompleted == false) {
                    // Growing from 1.0 toward 2.0 at 0.18 ends near 2.08 after six steps;
                    // completion and isRenderStop come on the frame after.
                    if( scale < scaleValue) {
                        scale += speed;
                        animations();

                    }else {
                        isAnimationCompleted = true;
                        if(listener != null) {
                            listener.isRenderStop();
                        }
                    }
                }
            }

        }


        // Built fresh each frame from the inherited scale, rotation and translation matrices in
        // that order, then combined with the camera matrix.
        Matrix4 combined = new Matrix4();
        combined.setIdentity();

        combined.postMultiply(mainScaleMatrix);
        combined.postMultiply(mainRotationMatrix);
        combined.postMultiply(mainTranslateMatrix);

        combined.multiply(camera.combined, combined);
        matrix.setMatrix(combined.getReferenceValues());

        // The texture is bound and the uniform uploaded after begin, and the strip is drawn before
        // end.
        shaderProgram.begin();
        texture.bind();
        shaderProgram.setUniformMatrix("combined",combined);
        mesh.render(shaderProgram, GL10.GL_TRIANGLE_STRIP);
        shaderProgram.end();



    }
    /**
     * Runs after each step: it updates scaleWidth/scaleHeight, then rebuilds mainScaleMatrix about
     * the pivot for counterValue. Case 4 uses the inherited setScale instead of a pivot helper.
     */
    private void animations() {
        scaleFunction(scale,scale);

        switch (counterValue) {
            case 0:
                setBottomRightTo(scale,scale);
                break;
            case 1:
                setRightMidTo(scale,scale);
                break;
            case 2:
                setRightTopCornerTo(scale,scale);
                break;
            case 3:
                setBottomMidTo(scale,scale);
                break;
            case 4:
                setScale(scale,scale);
                break;
            case 5:
                setTopMidTo(scale,scale);
                break;
            case 6:
                setLeftBottomCornerTo(scale,scale);
                break;
            case 7:
                setLeftMidTo(scale,scale);
                break;
            case 8:
                setLeftTopCornerTo(scale,scale);
                break;
        }


    }
    /**
     * Larger steps finish in fewer frames. For example, 0.5 from 2.0 gives 1.5, then 1.0, then
     * completes. Zero leaves the scale unchanged, so the run never completes.
     */
    public void setAnimationSpeed(float animSpeed) {
        this.speed = animSpeed;
    }


    /**
     * Both shifts are zero, so the pivot is (0, 0).
     */
    public void setLeftBottomCornerTo(float x,float y) {
        Matrix4 translate = new Matrix4();
        translate.setIdentity();
        translate.translate(0, 0, 0);

        Matrix4 rtranslate = new Matrix4();
        rtranslate.setIdentity();
        rtranslate.translate(0, 0, 0);

        Matrix4 rscale = new Matrix4();
        rscale.setIdentity();
        rscale.scale(x , y , 1);

        mainScaleMatrix.multiply(rscale, translate);

        mainScaleMatrix.multiply(rtranslate, mainScaleMatrix);
    }
    /**
     * Each pivot helper builds a shift by minus the pivot, a scale, and a shift back by the pivot.
     * It multiplies the scale with the first shift into mainScaleMatrix, then the back shift with
     * that result. Here the pivot is (originalWidth, originalHeight).
     */
    public void setRightTopCornerTo(float x,float y) {
        Matrix4 translate = new Matrix4();
        translate.setIdentity();
        translate.translate(-originalWidth, -originalHeight, 0);

        Matrix4 rtranslate = new Matrix4();
        rtranslate.setIdentity();
        rtranslate.translate(originalWidth, originalHeight, 0);

        Matrix4 rscale = new Matrix4();
        rscale.setIdentity();
        rscale.scale(x , y , 1);

        mainScaleMatrix.multiply(rscale, translate);

        mainScaleMatrix.multiply(rtranslate, mainScaleMatrix);
    }

    /**
     * Pivot is (originalWidth, originalHeight / 2).
     */
    public void setRightMidTo(float x,float y) {
        Matrix4 translate = new Matrix4();
        translate.setIdentity();
        translate.translate(-originalWidth, -(originalHeight / 2), 0);

        Matrix4 rtranslate = new Matrix4();
        rtranslate.setIdentity();
        rtranslate.translate(originalWidth, originalHeight / 2, 0);

        Matrix4 rscale = new Matrix4();
        rscale.setIdentity();
        rscale.scale(x , y , 1);

        mainScaleMatrix.multiply(rscale, translate);

        mainScaleMatrix.multiply(rtranslate, mainScaleMatrix);
    }

    /**
     * Pivot is (0, originalHeight / 2).
     */
    public void setLeftMidTo(float x,float y) {
        Matrix4 translate = new Matrix4();
        translate.setIdentity();
        translate.translate(0, -(originalHeight / 2), 0);

        Matrix4 rtranslate = new Matrix4();
        rtranslate.setIdentity();
        rtranslate.translate(0, originalHeight / 2, 0);

        Matrix4 rscale = new Matrix4();
        rscale.setIdentity();
        rscale.scale(x , y , 1);

        mainScaleMatrix.multiply(rscale, translate);

        mainScaleMatrix.multiply(rtranslate, mainScaleMatrix);
    }
    /**
     * Pivot is (0, originalHeight).
     */
    public void setLeftTopCornerTo(float x,float y) {
        Matrix4 translate = new Matrix4();
        translate.setIdentity();
        translate.translate(0, -originalHeight, 0);

        Matrix4 rtranslate = new Matrix4();
        rtranslate.setIdentity();
        rtranslate.translate(0, originalHeight, 0);

        Matrix4 rscale = new Matrix4();
        rscale.setIdentity();
        rscale.scale(x , y , 1);

        mainScaleMatrix.multiply(rscale, translate);

        mainScaleMatrix.multiply(rtranslate, mainScaleMatrix);
    }
    /**
     * Pivot is (originalWidth / 2, originalHeight).
     */
    public void setTopMidTo(float x,float y) {
        Matrix4 translate = new Matrix4();
        translate.setIdentity();
        translate.translate(-originalWidth/2, -originalHeight, 0);

        Matrix4 rtranslate = new Matrix4();
        rtranslate.setIdentity();
        rtranslate.translate(originalWidth/2, originalHeight, 0);

        Matrix4 rscale = new Matrix4();
        rscale.setIdentity();
        rscale.scale(x , y , 1);

        mainScaleMatrix.multiply(rscale, translate);

        mainScaleMatrix.multiply(rtranslate, mainScaleMatrix);
    }
    /**
     * Pivot is (originalWidth / 2, 0).
     */
    public void setBottomMidTo(float x,float y) {
        Matrix4 translate = new Matrix4();
        translate.setIdentity();
        translate.translate(-originalWidth/2, 0, 0);

        Matrix4 rtranslate = new Matrix4();
        rtranslate.setIdentity();
        rtranslate.translate(originalWidth/2, 0, 0);

        Matrix4 rscale = new Matrix4();
        rscale.setIdentity();
        rscale.scale(x , y , 1);

        mainScaleMatrix.multiply(rscale, translate);

        mainScaleMatrix.multiply(rtranslate, mainScaleMatrix);
    }
    /**
     * Pivot is (originalWidth, 0), with the shifts built by setToTranslate on identity matrices.
     */
    public void setBottomRightTo(float x,float y) {
        Matrix4 translate = new Matrix4();
        translate.setIdentity();
        translate.setToTranslate(-originalWidth, 0, 0);

        Matrix4 rtranslate = new Matrix4();
        rtranslate.setIdentity();
        rtranslate.setToTranslate(originalWidth, 0, 0);

        Matrix4 rscale = new Matrix4();
        rscale.setIdentity();
        rscale.scale(x , y , 1);

        mainScaleMatrix.multiply(rscale, translate);

        mainScaleMatrix.multiply(rtranslate, mainScaleMatrix);
    }

    /**
     * The cast truncates: originalWidth 300 at scale 1.46 gives 438. These sizes feed the
     * after-scale translations.
     */
    private void scaleFunction(float x,float y) {
        scaleWidth = (int)(originalWidth * x);
        scaleHeight = (int)(originalHeight * y);
    }

    /**
     * Clearing the completion flag restarts stepping from the current scale, not a reset one. A
     * shrink armed when scale is already 1 or less completes on the first frame and calls
     * isRenderRun at once.
     */
    public void setAnimVale(boolean isAnim,boolean isIncrease) {
        this.isAnim = isAnim;
        this.isIncrease = isIncrease;
        isAnimationCompleted = false;
    }
    /**
     * Same as the two-argument form, but also chooses the pivot used by animations().
     */
    public void setAnimVale(boolean isAnim ,boolean isIncrease , int counter) {
        this.isAnim = isAnim;
        this.isIncrease = isIncrease;
        isAnimationCompleted = false;
        counterValue = counter;
    }
    /**
     * Returns the direction flag isIncrease, true while growing.
     */
    public boolean getIsAnim() {
        return isIncrease;
    }

    /**
     * Keeps x at the animated scale and multiplies y, so scale 1.5 with scaleY 0.8 gives (1.5,
     * 1.2).
     */
    public void afterScale(int counter, float scaleY) {
        setScale(scale, scale * scaleY);

    }
    public void afterScaleTranslate(int counter,int offset, boolean isVertical) {
        // Counters 0, 3 and 6 take the left shift, and 2, 5 and 8 the right one; 1, 4, 7 and any
        // other value move nothing.
        switch (counter) {
            case 0:
               leftImageTransLate( offset , isVertical);
                break;
            case 2:
                rightImageTranslate(offset , isVertical);
                break;
            case 3:
                leftImageTransLate(offset , isVertical);
                break;
            case 5:
                rightImageTranslate(offset , isVertical);
                break;
            case 6:
                leftImageTransLate(offset , isVertical);
                break;
            case 8:
                rightImageTranslate(offset , isVertical);
                break;
        }

    }

    private void leftImageTransLate(int offset,boolean isVertical) {
        if(!isVertical) {
           // The shift is scaleWidth - (originalWidth + offset) - (offset + offset/2), with
           // offset/2 as integer division. For example, scaleWidth 438, originalWidth 300 and
           // offset 10 give 438 - 310 - 15 = 113, which is negated when isVertical.
           translate(( scaleWidth - (originalWidth + offset) - (offset + offset/2) ), 0);
        }else {
                translate(-( scaleWidth - (originalWidth + offset) - (offset + offset/2) ), 0);

        }

    }
    /**
     * Mirror of the left shift: the same amount is negated for horizontal layouts and positive for
     * vertical ones.
     */
    private void rightImageTranslate(int offset,boolean isVertical) {
        if(!isVertical) {
            translate(-( scaleWidth - (originalWidth + offset) - (offset + offset/2) ), 0);
        }else {
                translate(( scaleWidth - (originalWidth + offset) - (offset + offset/2) ), 0);

        }
    }
}
