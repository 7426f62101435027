/*
 * Stand-in for the image loader's fail reason under its short name; it holds Universal Image
 * Loader's FailReason.
 */
package com.d.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b {
    public final FailReason failReason;

    public b(FailReason failReason) {
        this.failReason = failReason;
    }
}
