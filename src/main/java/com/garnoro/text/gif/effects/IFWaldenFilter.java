/*
 * Recolours an image at full strength with a fixed colour matrix that lifts red and green.
 */
package com.garnoro.text.gif.effects;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** Walden: yellowish, brighter. */
public class IFWaldenFilter extends GPUImageColorMatrixFilter {
    public IFWaldenFilter(Context context) {
        // White becomes (1.19, 1.19, 0.76), so highlights turn yellow.
        super(1f, new float[]{
                1.02f, 0.05f, 0f, 0.12f,
                0.05f, 1.02f, 0f, 0.12f,
                0f, 0f, 0.62f, 0.14f,
                0f, 0f, 0f, 1f});
    }
}
