/*
 * Drives the camera torch through CameraManager. The constructor finds the first camera whose
 * characteristics report a flash. With register, it installs a TorchObserver that keeps torchOn
 * current. toggle asks for the opposite of torchOn, and the panel hears the result as
 * name_flash_light_change.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.AppLogger;

/**
 * 手电筒开关
 */
final class FlashlightSwitcher implements SwitchHandler {
    private CameraManager cameraManager;
    // The first camera with a flash, or null when there is none
    private String cameraId;
    // Set by TorchObserver, which the system calls on registering and on every change
    boolean torchOn;
    private TorchObserver observer;
    private Context context;

    /**
     * With register, the torch callback keeps torchOn and broadcasts each change. new Handler()
     * binds to the calling thread's Looper. Call unregister() to release the callback.
     */
    public FlashlightSwitcher(Context context, boolean register) {
        this.context = context;
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = cameraManager.getCameraIdList();
            // The loop stops at the first match, so no later camera with a flash replaces it.
            for (int i = 0; i < ids.length && cameraId == null; i++) {
                Boolean flash = cameraManager.getCameraCharacteristics(ids[i])
                        .get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                // FLASH_INFO_AVAILABLE may be null, and equals treats null as no flash.
                if (Boolean.TRUE.equals(flash)) {
                    cameraId = ids[i];
                }
            }
        } catch (CameraAccessException e) {
            AppLogger.log(null, "Flashlight: " + e);
        }
        if (register) {
            observer = new TorchObserver(this);
            cameraManager.registerTorchCallback(observer, new Handler());
        }
    }

    /**
     * Lets the observer ignore other cameras' torches; when cameraId is null, no id matches.
     */
    boolean isTorchCamera(String id) {
        return id.equals(cameraId);
    }

    @Override
    public void toggle() {
        if (cameraId == null) {
            // With no flash camera, a toggle only sends the current torchOn again.
            broadcastState();
            return;
        }
        try {
            // Without a registered observer, torchOn stays false, so each toggle asks to turn the
            // torch on.
            cameraManager.setTorchMode(cameraId, !torchOn);
        } catch (CameraAccessException e) {
            // The camera is in use; the torch keeps its state, and the panel is told so.
            AppLogger.log(null, "Flashlight toggle: " + e);
            broadcastState();
        }
    }

    @Override
    public void broadcastState() {
        Intent intent = new Intent("name_flash_light_change");
        intent.putExtra("STATUS1", torchOn ? 1 : 0);
        context.sendBroadcast(intent);
    }

    @Override
    public void unregister() {
        // Clearing the field makes a second call do nothing.
        if (observer != null) {
            cameraManager.unregisterTorchCallback(observer);
            observer = null;
        }
    }

    @Override
    public int getType() {
        return 13;
    }
}
