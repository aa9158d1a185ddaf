/*
 * Runnable whose run blocks its thread for millis milliseconds, acting as a delay.
 */
package com.rennoto.photoeditor1.drawing;

/**
 * Pauses for the given milliseconds between two stamps of DrawPoint.draw.
 */
public class PointRunnable implements Runnable
{
    final DrawPoint point;
    final int millis;

    public PointRunnable(DrawPoint point, int millis)
    {
        this.point = point;
        this.millis = millis;
    }

    @Override
    public void run()
    {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // sleep clears the interrupt flag when it throws, so setting it again lets code
            // further up still see the interruption.
            Thread.currentThread().interrupt();
        }
    }
}
