/*
 * Switches the device torch on and off and reports whether a flash exists, through one of two
 * paths chosen by API level. From API 23 the constructor runs detectFlash to pick a camera id, and
 * the torch is then driven through CameraManager.setTorchMode. Below API 23 the constructor opens
 * the legacy Camera, and setTorchMode switches its flash mode, starting a preview on a throwaway
 * texture the first time the torch is turned on. isInitialized links the calls: it is set by a
 * constructor given a non-null context and cleared by releaseCamera, so a released instance cannot
 * be used again.
 */
package com.welvelio.callshow.manager;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;

import com.welvelio.callshow.util.exception.NoCameraPermissionException;

import java.util.List;

public class MyCameraManager {

	private CameraManager cameraManager; // Api >= 23
	private String cameraId; // Api >= 23

	/**
	 * Stays false unless a camera scanned by detectFlash reports a flash unit; hasFlash returns
	 * this value from API 23.
	 */
	private boolean flashAvailable = false; // Api >= 23

	/**
	 * Opened in the constructor or lazily by setTorchMode; null after a failed open or after
	 * releaseCamera.
	 */
	private Camera camera; // Api < 23
	/**
	 * Set once the legacy preview runs, so later torch-on calls do not restart it; turning the
	 * torch off leaves the preview running.
	 */
	private boolean previewStarted = false;

	private Context context;
	/**
	 * True after a constructor call with a non-null context, even if Camera.open failed there;
	 * false after releaseCamera.
	 */
	private boolean isInitialized = false;

	public MyCameraManager(Context context) {
		if (context != null) {
			// The application context is kept so the manager does not hold on to the caller's
			// Activity.
			this.context = context.getApplicationContext();

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				detectFlash();
			} else {
				// A failed open is only logged; camera stays null and setTorchMode tries to open
				// it again later.
				try {
					camera = Camera.open();
				} catch (Exception e) {
					camera = null;
					e.printStackTrace();
				}
			}
			isInitialized = true;
		}
	}

	/**
	 * On API 23+ only references are dropped and the torch is left as it is; below 23 the preview
	 * is stopped and the camera released. Clearing context and isInitialized makes turnOnTorch
	 * throw from now on.
	 */
	public void releaseCamera() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			cameraManager = null;
			cameraDevice = null;
		} else {
			if (camera != null) {
                camera.stopPreview();
				camera.release();
				camera = null;
			}
		}
		context = null;
		isInitialized = false;
		previewStarted = false;
	}

	/* Turn on/off the torch/flash light */
	public void turnOnTorch() throws NoCameraPermissionException {
		// Only turnOnTorch throws on an uninitialized instance; turnOffTorch and hasFlash return
		// quietly.
		if (!isInitialized) {
			throw new RuntimeException("MyCameraManager not initialized");
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			enableTorch();
		} else {
			try {
				setTorchMode(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void turnOffTorch() {
		if (isInitialized) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				try {
					// Unlike enableTorch, a failure here is only logged and not reported to the
					// caller.
					cameraManager.setTorchMode(cameraId, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				setTorchMode(false);
			}
		}
	}

	/* Check if the device has flashlight */
	public boolean hasFlash() {
		boolean flash = false;
		if (isInitialized) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				flash = flashAvailable;
			} else {
				// Below API 23 the answer comes from the system feature list: true only if
				// FEATURE_CAMERA_FLASH is among the system features.
				PackageManager pm = context.getPackageManager();
				FeatureInfo[] featureInfos = pm.getSystemAvailableFeatures();
				for (FeatureInfo feature : featureInfos) {
					if (PackageManager.FEATURE_CAMERA_FLASH.equals(feature.name)) {
						flash = true;
						break;
					}
				}
			}
		}
		return flash;
	}

	/**
	 * Writes parameters only when the current mode differs and the wanted mode is listed as
	 * supported; an unsupported mode is skipped silently.
	 */
	private void setTorchMode(boolean enabled) {
		try {
			if (camera == null) {
				camera = Camera.open();
			}
			Camera.Parameters parameters = camera.getParameters();

			List<String> flashModes = parameters.getSupportedFlashModes();
			String flashMode = parameters.getFlashMode();

			if (enabled) {
				if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
					// A camera with no flash may report null for its supported flash modes.
					if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
						parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
						camera.setParameters(parameters);
						if (!previewStarted) {
							// The legacy camera has to be previewing for torch mode to light up; a
							// SurfaceTexture gives it a target without any visible view.
							camera.setPreviewTexture(new SurfaceTexture(0));
							camera.startPreview();
							previewStarted = true;
						}
					}
					// else FLASH_MODE_TORCH not supported
				}
			} else {
				if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
					if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
						parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
						camera.setParameters(parameters);
					}
					// else FLASH_MODE_OFF not supported
				}
			}
		} catch (Exception e) {
			// Releasing here also clears isInitialized, so after one failed legacy toggle,
			// turnOnTorch throws until a new instance is made.
			releaseCamera();
			e.printStackTrace();
		}
	}

	/* Api 23 utils */
	private void detectFlash() {
		// Camera ids are scanned in order. Each camera that is not front-facing and has a stream
		// map sets cameraId and flashAvailable, and the scan stops at the first such camera with a
		// flash. A null lens facing counts as not front.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			try {
				cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
				if (cameraManager != null) {
					String[] ids = cameraManager.getCameraIdList();

					for (String id : ids) {
						CameraCharacteristics cc = cameraManager.getCameraCharacteristics(id);

						// Skip front-facing cameras
						Integer cameraOrientation = cc.get(CameraCharacteristics.LENS_FACING);
						if (cameraOrientation == null || cameraOrientation != CameraCharacteristics.LENS_FACING_FRONT) {
							StreamConfigurationMap map = cc.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
							if (map != null) {
								cameraId = id;

								try {
									// it throws an error sometimes
									flashAvailable = cc.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
								} catch (NullPointerException e) {
									// Reading FLASH_INFO_AVAILABLE into a boolean unboxes it, so a
									// null value raises a NullPointerException, which counts here
									// as no flash.
									flashAvailable = false;
								}
								// Example: a back camera without flash as id "0" and a front
								// camera as id "1" leave cameraId "0" and flashAvailable false.
								if (flashAvailable) {
									break;
								}
							}
						}
					}
				} else {
					flashAvailable = false;
				}
			} catch (Exception e) {
				// Errors from getCameraIdList or getCameraCharacteristics end the scan, and the
				// fields keep whatever was set before the error.
				e.printStackTrace();
			}
		}
	}

	private CameraDevice cameraDevice;

	private void enableTorch() throws NoCameraPermissionException {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// If cameraManager is null, the NullPointerException is wrapped the same way as a
				// torch failure.
				cameraManager.setTorchMode(cameraId, true);
			}
		} catch (Exception e) {
			// The camera is in use, refused or not found: the torch stays off, and the caller is told.
			throw (NoCameraPermissionException) new NoCameraPermissionException().initCause(e);
		}
	}

}
