/*
 * Keeps a flashlight switcher's on/off state in step with the system's torch callbacks. Both
 * callbacks act only for the camera the owner reports as its torch camera. They write the owner's
 * torchOn field and then have the owner broadcast it, so listeners see the torch state whichever
 * app changed it.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler;

import android.hardware.camera2.CameraManager;

final class TorchObserver extends CameraManager.TorchCallback {
    /**
     * The switcher whose torchOn field these callbacks write and whose broadcastState they call.
     */
    final FlashlightSwitcher owner;

    TorchObserver(FlashlightSwitcher owner) {
        this.owner = owner;
    }

    @Override
    public void onTorchModeChanged(String cameraId, boolean enabled) {
        if (owner.isTorchCamera(cameraId)) {
            // The state is stored before the broadcast, so the broadcast carries the new value.
            owner.torchOn = enabled;
            owner.broadcastState();
        }
    }

    @Override
    public void onTorchModeUnavailable(String cameraId) {
        // Another app holds the camera, so the torch is off.
        if (owner.isTorchCamera(cameraId)) {
            owner.torchOn = false;
            owner.broadcastState();
        }
    }
}
