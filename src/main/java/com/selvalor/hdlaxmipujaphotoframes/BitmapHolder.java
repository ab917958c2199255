/*
 * Keeps one Bitmap in a static field shared across the process; each setBitmap replaces the last.
 */
package com.selvalor.hdlaxmipujaphotoframes;

import android.graphics.Bitmap;

public class BitmapHolder {
   static Bitmap bitmap;

    public static Bitmap getBitmap() {
        return bitmap;
    }

    public static void setBitmap(Bitmap bitmap) {
        BitmapHolder.bitmap = bitmap;
    }
}
