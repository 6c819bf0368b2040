/*
 * Recolours an image at full strength with a fixed matrix that rebuilds each channel from all
 * three.
 */
package com.garnoro.text.gif.effects;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** Earlybird: faded sepia, vintage. */
public class IFEarlybirdFilter extends GPUImageColorMatrixFilter {
    public IFEarlybirdFilter(Context context) {
        // White becomes (1.22, 1.06, 0.80); pure blue becomes only (0.22, 0.16, 0.16), so blues
        // turn dull brown.
        super(1f, new float[]{
                0.45f, 0.55f, 0.12f, 0.10f,
                0.30f, 0.60f, 0.10f, 0.06f,
                0.22f, 0.42f, 0.10f, 0.06f,
                0f, 0f, 0f, 1f});
    }
}
