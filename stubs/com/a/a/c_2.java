// Stand-in for the image loader's entry point (obfuscated); hands on to Glide 3.7.0.
package com.a.a;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;

public class c_2 {

    private final Glide glide;

    private c_2(Glide glide) {
        this.glide = glide;
    }

    public static c_2 a(Context context) {
        return new c_2(Glide.get(context));
    }

    /** Sets the memory category. */
    public void a(f_2 category) {
        glide.setMemoryCategory(MemoryCategory.valueOf(category.name()));
    }
}
