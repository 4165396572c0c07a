// Stand-in for Glide's Transformation (real Glide needs androidx.core at run time, not served here).
// Simplified: transforms the resource itself to the target size.
package com.bumptech.glide.load;

public interface Transformation<T> {

    T transform(T resource, int outWidth, int outHeight);
}
