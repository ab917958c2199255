// Stand-in for the image loader's memory category (obfuscated); maps onto Glide's MemoryCategory.
package com.a.a;

public enum f_2 {
    HIGH
}
