/*
 * Renders camera preview frames through OpenGL ES 2.0 as a GLSurfaceView.Renderer: frames arrive
 * in a SurfaceTexture bound to an external OES texture and are drawn onto a four-vertex quad.
 * onSurfaceCreated may first wait on a task posted to the owner's render thread, and then initGl
 * builds the shader program, the texture, the SurfaceTexture and the vertex attributes.
 * onSurfaceChanged sizes the viewport through applySize. setTransform builds mvpMatrix from the
 * current width and height and raises matrixChanged, which drawFrame consumes on the GL thread.
 * The surfaceTexture field is shared across threads and is read and replaced under lock in
 * getSurfaceTexture, initGl and releaseSurfaceTexture.
 */
package app.camera;

import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.ConditionVariable;
import android.os.Handler;
import android.util.Log;

import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.runner.TaskRunnable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class FrameRenderer
        implements GLSurfaceView.Renderer {

    private static final String TAG = "CameraGLTest.Renderer";

    /** A fragment shader to sample from a samplerExternalOES. */
    private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
                                                  + "precision mediump float;\n"
                                                  + "varying vec2 vTextureCoord;\n"
                                                  + "uniform samplerExternalOES sTexture;\n"
                                                  + "void main() {\n"
                                                  + "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                                                  + "}\n";
    /**
     * Checks for a pending GL error; logs and throws if there is one.
     * @param op  the operation named in the message
     */
    public static void checkGlError(final String op) {
        // glGetError returns and clears one error flag per call, so only the first pending error
        // is reported and any others stay queued for the next check.
        final int error = GLES20.glGetError();

        if (error!=GLES20.GL_NO_ERROR) {
            final String msg = op+": glError "+error;
            Log.e(TAG, msg);
            throw new RuntimeException(msg);
        }
    }

    /** A vertex shader using the model-view-projection matrix and a texture-coordinate matrix. */
    private static final String VERTEX_SHADER = "uniform mat4 uMVPMatrix;\n"
                                                + "uniform mat4 uSTMatrix;\n"
                                                + "attribute vec4 aPosition;\n"
                                                + "attribute vec4 aTextureCoord;\n"
                                                + "varying vec2 vTextureCoord;\n"
                                                + "void main() {\n"
                                                + "  gl_Position =  uMVPMatrix * aPosition;\n"
                                                + "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n"
                                                + "}\n";

    /**
     * Creates and compiles a shader of the given type and returns its handle. It returns 0 when
     * glCreateShader or compilation fails; on a compile failure the info log is written and the
     * shader is deleted.
     */
    public static int loadShader(final int shaderType, final String source) {
        int shader;
        final int[] compiled;
        String str;

        shader = GLES20.glCreateShader(shaderType);
        if (shader != 0) {
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);

            // This one-element array receives GL_COMPILE_STATUS, where 0 means compilation failed.
            compiled = new int[0x00000001];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0x00000000);

            if (compiled[0x00000000] == 0x00000000) {
                str = "Could not compile shader "+shaderType+':';
                Log.e(TAG, str);
                Log.e(TAG, GLES20.glGetShaderInfoLog(shader));

                GLES20.glDeleteShader(shader);
                shader = 0x00000000;
            }
        }

        return shader;
    }

    /**
     * Viewport height in pixels, 1.0 until applySize runs; setTransform divides by it.
     */
    public float height;

    /**
     * Handle of the linked program, or 0 when initGl could not build it.
     */
    public int program;

    /** Whether the render thread has been prepared for this renderer. */
    public boolean prepared;

    /**
     * May be null: releaseSurfaceTexture clears it, and initGl then makes a new one.
     */
    public SurfaceTexture surfaceTexture;

    /**
     * Monitor for reads and writes of surfaceTexture across threads.
     */
    public final Object lock;

    /** Set when the model-view-projection matrix has to be uploaded again. */
    public final AtomicBoolean matrixChanged = new AtomicBoolean(false);

    /**
     * Reset to zero each time drawFrame latches a frame.
     */
    public final AtomicInteger frameCount = new AtomicInteger(0x00000000);

    /**
     * Opened after each latched frame. A ConditionVariable stays open until it is closed, so
     * waiters return at once until someone calls close().
     */
    public final ConditionVariable frameUpdated;

    /**
     * Supplies mainHandler, appInForeground and renderThread, which are used during surface setup.
     */
    public final CameraPreviewSurface2 owner;

    /**
     * Column-major 4x4 matrix that setTransform writes whole and drawFrame uploads only while
     * matrixChanged is set.
     */
    public final float[] mvpMatrix;  // model-view-projection matrix

    /**
     * Initializes the preview.
     */
    public FrameRenderer(final CameraPreviewSurface2 owner, final SurfaceTexture surfaceTexture) {
        super();

        this.owner = owner;
        lock = new Object();
        frameUpdated = new ConditionVariable();
        // Each 4x4 matrix is a 16-float column-major array, as android.opengl.Matrix expects.
        mvpMatrix = new float[0x00000010];
        projectionMatrix = new float[0x00000010];
        final float[] model = new float[0x00000010];
        viewMatrix = new float[0x00000010];
        stMatrix = new float[0x00000010];

        // Four vertices of five floats cover clip space -1..1 with texture coordinates 0..1. In
        // triangle-strip order they form two triangles.
        final float[] vertexBuffer = {
                // X, Y, Z, U, V
                -1.0f, -1.0f, 0.0f, 0.0f, 0.0f,
                 1.0f, -1.0f, 0.0f, 1.0f, 0.0f,
                -1.0f,  1.0f, 0.0f, 0.0f, 1.0f,
                 1.0f,  1.0f, 0.0f, 1.0f, 1.0f
        };

        // Placeholders until applySize supplies the real viewport size, so setTransform called
        // before that works on a 1x1 surface.
        this.width = 1.0f;
        this.height = 1.0f;
        // GL reads vertex data from native memory, so the buffer must be direct and in native byte
        // order. 20 floats times 4 bytes gives 80 bytes.
        this.vertices = java.nio.ByteBuffer.allocateDirect(vertexBuffer.length*0x00000004).order(java.nio.ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewinds the buffer, because the bulk put leaves the position at the end.
        this.vertices.put(vertexBuffer).position(0x00000000);
        // Identity until drawFrame copies in the first frame's texture transform.
        android.opengl.Matrix.setIdentityM(this.stMatrix, 0x00000000);
        android.opengl.Matrix.setIdentityM(model, 0x00000000);
        this.textureId = 0x00000000;
        this.surfaceTexture = surfaceTexture;
    }

    /**
     * initGl moves this buffer's position between attribute bindings, because
     * glVertexAttribPointer takes the buffer's current position as the start.
     */
    public final FloatBuffer vertices;

    /**
     * Filled by applySize with a perspective frustum.
     */
    public final float[] projectionMatrix;

    /**
     * Set in initGl to a look-at matrix from (0,0,4) toward the origin.
     */
    public final float[] viewMatrix;

    public final float[] stMatrix;  // texture transform matrix

    public float width;

    /**
     * Attribute and uniform locations looked up in initGl. A missing attribute or a missing
     * uMVPMatrix uniform makes initGl throw.
     */
    public int positionHandle;

    public int textureCoordHandle;

    public int mvpMatrixHandle;

    public int stMatrixHandle;

    /**
     * External OES texture name from glGenTextures, 0 until initGl runs.
     */
    public int textureId;

    public final SurfaceTexture getSurfaceTexture() {
        // Taking the lock makes a texture set or cleared on another thread visible here.
        synchronized (lock) {
            return this.surfaceTexture;
        }
    }

    /**
     * Draw current buffer to screen.
     * Called from GL thread.
     */
    public final void drawFrame() {
        // Reads the field once without the lock. When it is null, the frame update is skipped, but
        // the quad is still drawn with the previous texture contents.
        final SurfaceTexture texture = this.surfaceTexture;
        final float[] transform = this.stMatrix;

        if (texture != null) {
            // Latch the newest frame and its texture transform
            this.frameCount.getAndSet(0x00000000);
            this.surfaceTexture.updateTexImage();
            this.surfaceTexture.getTransformMatrix(transform);

            this.frameUpdated.open();
        }

        android.opengl.GLES20.glClear(16384 | 256);  // GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT

        // getAndSet consumes the flag, so the MVP uniform is uploaded once per change. Uniforms
        // keep their value in the program, so later frames reuse it.
        if (this.matrixChanged.getAndSet(false)) {
            android.opengl.GLES20.glUniformMatrix4fv(this.mvpMatrixHandle, 0x00000001, false, this.mvpMatrix, 0x00000000);
        }

        // Sent every frame, because each latched frame may carry its own transform.
        android.opengl.GLES20.glUniformMatrix4fv(this.stMatrixHandle, 0x00000001, false, transform, 0x00000000);
        android.opengl.GLES20.glDrawArrays(0x0005, 0x00000000, 0x00000004);  // GL_TRIANGLE_STRIP
        // Throws on a GL error. onDrawFrame catches it, so a failed frame is skipped and the next
        // one is tried.
        checkGlError("glDrawArrays");
    }

    /**
     * Notify the viewport of its new dimensions.
     */
    public final void applySize(final GL10 gl, final int width, final int height) {
        android.opengl.GLES20.glViewport(0, 0, width, height);
        final float w = width;
        final float h = height;
        // Aspect ratio: for example, 1080x1920 gives 0.5625. A height of 0 yields Infinity or NaN.
        final float ratio = w / h;
        this.width = w;
        this.height = h;

        // The frustum spans ±ratio by ±1 with near 3 and far 7. Seen from the eye at z=4 set in
        // initGl, the z=0 plane lies between the clip planes.
        android.opengl.Matrix.frustumM(
                this.projectionMatrix,
                0x00000000,
                -ratio,
                +ratio,
                -1.0f,
                +1.0f,
                3.0f,
                7.0f
        );
    }

    /**
     * Builds the shader program and the external texture.
     * Called from GL thread.
     */
    public final void initGl(final GL10 unused, final EGLConfig eglConfig) {
        final int vshader, fshader;

        // Vertex shader
        final String str = VERTEX_SHADER;
        // The fragment shader is compiled only if the vertex shader compiled, and the program is
        // created only if both did.
        vshader = loadShader(
                GLES20.GL_VERTEX_SHADER,
                str
        );
        if (vshader != 0) {
            // Fragment shader
            fshader = loadShader(
                    GLES20.GL_FRAGMENT_SHADER,
                    FRAGMENT_SHADER
            );

            if (fshader != 0) {
                // Bind the shaders
                program = GLES20.glCreateProgram();
                if (program != 0) {
                    GLES20.glAttachShader(program, vshader);
                    checkGlError("glAttachShader");
                    GLES20.glAttachShader(program, fshader);
                    checkGlError("glAttachShader");
                    GLES20.glLinkProgram(program);

                    final int[] array = new int[0x00000001];
                    GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, array, 0x00000000);

                    // On link failure the log is written, and program is set to 0.
                    if (array[0x00000000] != GLES20.GL_TRUE) {
                        Log.e(TAG, "Could not link program: ");
                        Log.e(TAG, GLES20.glGetProgramInfoLog(program));
                        GLES20.glDeleteProgram(program);
                        program = 0x00000000;
                    }
                }
            } else {
                program = 0x00000000;
            }
        } else {
            program = 0x00000000;
        }

        // With no program, all later setup is skipped, leaving the handles, the texture and
        // surfaceTexture as they were.
        if (program == 0x00000000) {
            // Can't do anything with OpenGL
            return;
        }

        // Get shader parameters
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        checkGlError("glGetAttribLocation aPosition");
        if (positionHandle == -1) {
            throw new RuntimeException("Could not get attrib location for aPosition");
        }

        textureCoordHandle = GLES20.glGetAttribLocation(program, "aTextureCoord");
        checkGlError("glGetAttribLocation aTextureCoord");
        if (textureCoordHandle == -1) {
            throw new RuntimeException("Could not get attrib location for aTextureCoord");
        }

        String str1;
        // str1 is assigned inline so that the error message names the uniform being looked up.
        mvpMatrixHandle = GLES20.glGetUniformLocation(program, str1="uMVPMatrix");
        checkGlError("glGetUniformLocation uMVPMatrix");
        if (mvpMatrixHandle==-0x00000001) {
            throw new RuntimeException("Could not get attrib location for "+str1);
        }

        stMatrixHandle = GLES20.glGetUniformLocation(program, str1="uSTMatrix");
        checkGlError("glGetUniformLocation uSTMatrix");
        if (mvpMatrixHandle==-0x00000001) {
            throw new RuntimeException("Could not get attrib location for "+str1);
        }

        // Create a GL texture
        int[] iArr = new int[0x00000001];
        GLES20.glGenTextures(0x00000001, iArr, 0x00000000);
        textureId = iArr[0x00000000];
        // Camera frames delivered through a SurfaceTexture must be sampled from
        // GL_TEXTURE_EXTERNAL_OES, not GL_TEXTURE_2D.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        checkGlError("glBindTexture mTextureID");

        // Set filter modes
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);  // 0x2600
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);  // 0x2601
        // External OES textures allow only CLAMP_TO_EDGE wrapping.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);     // 0x812F
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);  // 0x812F
        checkGlError("glTexParameteri mTextureID");

        // Camera view
        final float[] eye = {0.0f, 0.0f, 4.0f};
        final float[] center = {0.0f, 0.0f, 0.0f};
        final float[] up = {0.0f, 1.0f, 0.0f};
        // The eye sits at z=4 looking at the origin with +y up; 4 is inside the 3..7 near/far
        // range that applySize sets.
        android.opengl.Matrix.setLookAtM(this.viewMatrix, 0x00000000, eye[0x00000000], eye[0x00000001], eye[0x00000002], center[0x00000000], center[0x00000001], center[0x00000002], up[0x00000000], up[0x00000001], up[0x00000002]);

        // Reuse an existing SurfaceTexture on this context, or create one on the new texture
        synchronized(lock) {
            // An existing texture is attached to this context's new textureId; otherwise a new
            // SurfaceTexture is created on it. Either way, surfaceTexture is non-null after this
            // block.
            final SurfaceTexture texture = this.surfaceTexture;
            if (texture != null) {
                texture.attachToGLContext(this.textureId);
            } else {
                this.surfaceTexture = new SurfaceTexture(this.textureId);
            }
        }

        // The program must be current for the attribute binding below and for the uniform uploads
        // in drawFrame.
        GLES20.glUseProgram(program);
        checkGlError("glUseProgram");

        // Texture unit 0 matches the sTexture sampler, which is never set and so keeps its default
        // of unit 0.
        android.opengl.GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        android.opengl.GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.textureId);

        // Position attribute: 3 floats at offset 0 of each 5-float vertex
        this.vertices.position(0x00000000);
        // The stride is 5 floats × 4 bytes = 20 bytes. With position 0, this attribute reads the
        // X, Y and Z of each vertex.
        android.opengl.GLES20.glVertexAttribPointer(
                this.positionHandle,
                0x00000003,
                android.opengl.GLES20.GL_FLOAT,
                false,
                0x00000005 * 0x00000004,
                this.vertices
        );
        checkGlError("glVertexAttribPointer maPosition");
        android.opengl.GLES20.glEnableVertexAttribArray(this.positionHandle);
        checkGlError("glEnableVertexAttribArray maPositionHandle");

        // Texture coordinate attribute: 2 floats at offset 3
        this.vertices.position(0x00000003);
        // Position 3 makes the pointer start at U, so the same 20-byte stride yields U,V pairs.
        android.opengl.GLES20.glVertexAttribPointer(
                this.textureCoordHandle,
                0x00000002,
                android.opengl.GLES20.GL_FLOAT,
                false,
                0x00000005 * 0x00000004,
                this.vertices
        );
        checkGlError("glVertexAttribPointer maTextureHandle");
        android.opengl.GLES20.glEnableVertexAttribArray(this.textureCoordHandle);
        checkGlError("glEnableVertexAttribArray maTextureHandle");
    }

    /**
     * Release and null the SurfaceTexture.
     * Called from GL thread.
     */
    public final void releaseSurfaceTexture() {
        // release frees the texture's buffers. Clearing the field makes getSurfaceTexture return
        // null and makes the next initGl create a new texture. A second call does nothing.
        synchronized (lock) {
            final SurfaceTexture texture = this.surfaceTexture;
            if (texture != null) {
                texture.release();
                this.surfaceTexture = null;
            }
        }
    }

    /**
     * Set the transform matrix on the GL surface.
     */
    public final void setTransform(final android.graphics.Matrix matrix) {
        // Raised before the matrix is built; drawFrame clears it when it uploads.
        this.matrixChanged.set(true);

        // Start from a 4x4 identity matrix
        final float[] saveTransform = {
                1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f
        };
        final float scaleX, scaleY, moveX, moveY;

        // Map unit square to surface rect
        final RectF rect = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
        // Mapping the unit square gives the size and offset that the matrix applies. The identity
        // matrix gives rect (0,0,1,1), so scale 1 and offset 0.
        matrix.mapRect(rect);
        scaleX = rect.width();
        scaleY = rect.height();
        moveX = rect.left;
        moveY = rect.top;

        // Convert surface rect to screen coords [-1..+1]
        android.opengl.Matrix.scaleM(saveTransform, 0, 2.0f/this.width, -2.0f/this.height, 1.0f);
        android.opengl.Matrix.translateM(saveTransform, 0, -this.width/2.0f, -this.height/2.0f, 0.0f);

        // Apply transform to model rectangle
        android.opengl.Matrix.translateM(saveTransform, 0, moveX, moveY, 0.0f);
        android.opengl.Matrix.scaleM(saveTransform, 0, scaleX, scaleY, 0.0f);

        // Convert model rectangle to world rect
        android.opengl.Matrix.translateM(saveTransform, 0, this.width/2.0f, this.height/2.0f, 0.0f);
        android.opengl.Matrix.scaleM(saveTransform, 0, this.width/2.0f, -this.height/2.0f, 1.0f);

        // Copied into mvpMatrix only after the whole matrix is built.
        System.arraycopy(saveTransform, 0, this.mvpMatrix, 0, 0x00000010);
    }

    /**
     * Errors while drawing are ignored.
     * @param gl
     */
    @Override
    public final void onDrawFrame(final GL10 gl) {
        try {
            drawFrame();
        } catch (Exception e) {

        }
    }

    /**
     * GLSurfaceView.Renderer
     */
    @Override
    public final void onSurfaceChanged(final GL10 gl, final int width, final int height) {
        // The viewport and projection are updated on the GL thread first. Then the size and the
        // current surface texture are posted to the owner's mainHandler in a PreviewSizeUpdater.
        applySize(gl, width, height);

        final SurfaceTexture surface = getSurfaceTexture();
        final CameraPreviewSurface2 owner = this.owner;

        owner.mainHandler.post(new PreviewSizeUpdater(owner, width, height, surface));
    }

    /**
     * Initializes GL state.
     * @param unused
     * @param eglConfig
     */
    @Override
    public final void onSurfaceCreated(final GL10 unused, final EGLConfig eglConfig) {
        // The catch passes anything thrown to rethrow, so the checked InterruptedException from
        // wait can leave a method that declares none.
        try {
            final CameraPreviewSurface2 owner = this.owner;
            // On first creation while the app is in the foreground, this posts TaskRunnable 25 to
            // the render handler and blocks this GL thread until ready.element turns true.
            if (owner.appInForeground && !this.prepared) {
                final GlSinkThread render = owner.renderThread;
                Intrinsics.checkNotNull(render);

                final Ref.BooleanRef ready = new Ref.BooleanRef();
                final Handler handler = render.owner.renderHandler;

                if (handler != null) {
                    handler.post(new TaskRunnable(25, render, ready));
                }

                // Wait until the render thread has run the task
                synchronized (render.lock) {
                    // The loop rechecks the flag after each wakeup, so a spurious wakeup does not
                    // end the wait.
                    while (!ready.element) {
                        render.lock.wait();
                    }
                }

                // Marks the wait as done, so later surface creations take the release branch
                // instead.
                this.prepared = true;
            } else {
                // Otherwise the old SurfaceTexture is released, so initGl creates a fresh one on
                // the new texture.
                releaseSurfaceTexture();
            }

            initGl(unused, eglConfig);

            final SurfaceTexture surface = getSurfaceTexture();

            final CameraPreviewSurface2 owner2 = this.owner;
            // Registers the listener on the texture that initGl attached or created.
            surface.setOnFrameAvailableListener(
                    new PreviewFrameListener2(
                            this,
                            owner2
                    )
            );

            final CameraPreviewSurface2 owner3 = this.owner;
            // In the background, the new surface is also posted to the owner's mainHandler in
            // TaskRunnable 26.
            if (!owner3.appInForeground) {
                owner3.mainHandler.post(
                        new TaskRunnable(26, owner3, surface)
                );
            }
        } catch (final Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Rethrows any throwable, checked or not, without wrapping it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The generic T erases to Throwable, so the cast is unchecked and the original throwable
        // is thrown as is. Returning RuntimeException lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
