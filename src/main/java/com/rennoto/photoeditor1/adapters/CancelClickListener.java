/*
 * Dialog button listener that cancels whichever dialog reported the click, whatever button index
 * was pressed.
 */
package com.rennoto.photoeditor1.adapters;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {



    final DialogOwner owner;

    CancelClickListener(DialogOwner dialogowner) {

        owner = dialogowner;
    }

    public void onClick(DialogInterface dialoginterface, int i) {

        dialoginterface.cancel();

    }
}
