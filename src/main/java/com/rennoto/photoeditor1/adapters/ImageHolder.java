/*
 * Field-only holder that groups one FrameLayout and four ImageView references; it has no methods.
 */
package com.rennoto.photoeditor1.adapters;

import android.widget.FrameLayout;
import android.widget.ImageView;

class ImageHolder
{
    public FrameLayout frameLayout;
    ImageView imageFirst;
    ImageView imageSecond;
    ImageView imageThird;
    ImageView imageFourth;
}
