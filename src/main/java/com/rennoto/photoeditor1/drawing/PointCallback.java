package com.rennoto.photoeditor1.drawing;

/**
 * Interface for classes interested in a notification with the point of each handled touch.
 */
public interface PointCallback
{

    /**
     * Receives each handled point, including points DrawView did not add to its list.
     */
    void onPointAdded(DrawPoint point);
}
