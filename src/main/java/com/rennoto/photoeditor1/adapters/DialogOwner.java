package com.rennoto.photoeditor1.adapters;

/**
 * The owner of a dialog that CancelClickListener cancels.
 */
interface DialogOwner {
}
