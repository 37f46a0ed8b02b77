package com.fenterex;

public final class OverlayManager$5 implements Runnable {

    final OverlayManager overlayManager;

    public OverlayManager$5(OverlayManager overlayManager) {
        this.overlayManager = overlayManager;
    }

    @Override
    public final void run() {
        try {
            overlayManager.windowManager.removeViewImmediate(overlayManager.overlayView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
