package com.fenterex;

public final class OverlayManager$3 implements Runnable {

    final OverlayManager overlayManager;

    public OverlayManager$3(OverlayManager overlayManager) {
        this.overlayManager = overlayManager;
    }

    @Override
    public final void run() {
        try {
            overlayManager.windowManager.addView(overlayManager.overlayView, overlayManager.layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
