// Stand-in for Glide's Priority (real Glide needs androidx.core at run time, not served here).
package com.bumptech.glide;

public enum Priority {
    /**
     * Glide also defines IMMEDIATE, HIGH and LOW.
     */
    NORMAL
}
