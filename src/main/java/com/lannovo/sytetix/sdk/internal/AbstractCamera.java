/*
 * Defines the base for a camera backend: subclasses supply preview start, availability, state
 * reporting and captured frames through ImageHolder. This base keeps the context, view, controller
 * and two handlers, which subclasses read through protected getters. Each getter returns null
 * until its setter (setHandlers, setController, setView) has run. close only sets a flag that
 * isClosed reports.
 */
package com.lannovo.sytetix.sdk.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;

import java.nio.ByteBuffer;

public abstract class AbstractCamera {
	public void setHandlers(Handler handler, Handler mainThreadHandler) {
		this.handler = handler;
		this.mainThreadHandler = mainThreadHandler;
	}

	/**
	 * One captured frame; getJpegDecodeRegion returns null unless a subclass sets the region,
	 * since nothing in this class assigns it.
	 */
	public abstract static class ImageHolder {
		private Rect jpegDecodeRegion;

		public abstract int orientation();
		public abstract ImageSize getSize();
		public abstract boolean hasJPEG();
		public abstract boolean hasBitmap();
		public abstract ByteBuffer getBuffer();
		public abstract ByteBuffer getUVBuffer();
		public abstract Bitmap getBitmap();
		public abstract void close();
		/**
		 * Does nothing unless a subclass overrides it.
		 */
		public void sync() {
		}
		public abstract boolean isDistanceValid();

		public Rect getJpegDecodeRegion() {
			return jpegDecodeRegion;
		}

		/**
		 * Returns 0 unless a subclass overrides it.
		 */
		public float getIsoExposureProduct() {
			return 0.0f;
		}
	}
	public interface StateListener {
		void onStateChanged(AbstractCamera camera, boolean isActive);
	}
	public abstract void setStateListener(AbstractCamera.StateListener listener);
	public abstract String getCameraId();

	public final void setController(CameraController controller) {
		this.controller = controller;
	}

	public final void setView(CameraView view) {
		this.view = view;
	}

	protected final CameraView getView() {
		return view;
	}

	protected final CameraController getController() {
		return controller;
	}

	protected final Handler getMainThreadHandler() {
		return mainThreadHandler;
	}

	protected final Handler getHandler() {
		return handler;
	}

	public abstract void startPreview();

	private CameraView view;
	private CameraController controller;
	private Handler mainThreadHandler;
	private Handler handler;


	public final boolean isClosed() {
		return closed;
	}

	/**
	 * Releases nothing itself; it only sets the flag read by isClosed.
	 */
	public void close() {
		closed = true;
	}

	public AbstractCamera(Context mContext) {
		context = mContext;
	}

	public abstract boolean isAvailable();
	private boolean closed;

	protected final Context getContext() {
		return context;
	}
	private Context context;
}
