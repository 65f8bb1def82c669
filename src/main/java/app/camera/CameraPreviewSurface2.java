package app.camera;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.runner.TaskRunnable;
import presenter.SubscriptionPresenter;

/**
 * The camera preview drawn with OpenGL: a GLSurfaceView (glView) in this layout (hostView), drawn
 * by a FrameRenderer. The camera's SurfaceTexture is first made on the GLSinkThread's own offscreen
 * context, so frames flow before the view has a surface; FrameRenderer moves it to the view's
 * context once that exists (task 25). The surfaces are handed on to frameListener.
 */
public final class CameraPreviewSurface2 extends FrameLayout implements PreviewTarget {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final GlSinkThread renderThread;
    public final Handler renderHandler;
    public final GLSurfaceView glView;
    public final View hostView;
    public final FrameRenderer renderer;
    public SubscriptionPresenter frameListener;
    /** Set once the SurfaceTexture lives on the sink thread, before the view has taken it over. */
    public boolean appInForeground;

    public CameraPreviewSurface2(Context context) {
        super(context);
        this.hostView = this;
        this.renderThread = new GlSinkThread(this);
        this.renderThread.start();
        this.renderHandler = new Handler(this.renderThread.getLooper());
        final ConditionVariable created = new ConditionVariable();
        this.renderHandler.post(new Runnable() {
            @Override
            public void run() {
                createSinkTexture();
                created.open();
            }
        });
        created.block();
        this.renderer = new FrameRenderer(this, this.renderThread.surfaceTexture);
        this.glView = new GLSurfaceView(context);
        this.glView.setEGLContextClientVersion(2);
        this.glView.setRenderer(this.renderer);
        // PreviewFrameListener2 asks for a frame each time the camera delivers one.
        this.glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        addView(this.glView);
    }

    /**
     * Runs on the sink thread: makes an offscreen GL context current there and the camera's
     * SurfaceTexture on a texture of it, whose frames are latched there (PreviewFrameListener) until
     * the view takes the texture over. Without a usable config nothing is made, and FrameRenderer
     * makes the texture itself.
     */
    private void createSinkTexture() {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);
        int[] configAttribs = {EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            return;
        }
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        EGLContext eglContext = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
        int[] surfaceAttribs = {EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE};
        EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0], surfaceAttribs, 0);
        EGL14.eglMakeCurrent(display, surface, surface, eglContext);
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(this.renderThread.textureTarget, texture[0]);
        SurfaceTexture surfaceTexture = new SurfaceTexture(texture[0]);
        surfaceTexture.setOnFrameAvailableListener(new PreviewFrameListener(this));
        this.renderThread.surfaceTexture = surfaceTexture;
        this.appInForeground = true;
    }

    @Override
    public View getView() {
        return this.hostView;
    }

    /**
     * The presenter gets the sink's SurfaceTexture at once (task 26), and the view's surfaces as
     * they change (PreviewSizeUpdater).
     */
    @Override
    public void setCallback(SubscriptionPresenter presenter) {
        this.frameListener = presenter;
        SurfaceTexture surfaceTexture = this.renderThread.surfaceTexture;
        if (surfaceTexture != null) {
            this.mainHandler.post(new TaskRunnable(26, this, surfaceTexture));
        }
    }

    /** The transform is applied on the GL thread (task 24) and drawn with the next frame. */
    @Override
    public void setTransform(Matrix matrix) {
        this.glView.queueEvent(new TaskRunnable(24, this, matrix));
        this.glView.requestRender();
    }
}
