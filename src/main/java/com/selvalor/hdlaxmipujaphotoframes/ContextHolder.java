package com.selvalor.hdlaxmipujaphotoframes;

import android.content.Context;

/**
 * Only stores the context it is given. Nothing reads it back.
 */
public class ContextHolder {
    private Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
