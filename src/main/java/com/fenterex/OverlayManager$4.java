package com.fenterex;

public final class OverlayManager$4 implements Runnable {

    final OverlayManager overlayManager;

    public OverlayManager$4(OverlayManager overlayManager) {
        this.overlayManager = overlayManager;
    }

    @Override
    public final void run() {
        try {
            overlayManager.windowManager.removeView(overlayManager.overlayView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
