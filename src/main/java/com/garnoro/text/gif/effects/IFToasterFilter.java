/*
 * Recolours an image at full strength with a fixed per-channel scaling matrix.
 */
package com.garnoro.text.gif.effects;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** Toaster: burnt orange. */
public class IFToasterFilter extends GPUImageColorMatrixFilter {
    public IFToasterFilter(Context context) {
        // Mid grey 0.5 becomes (0.67, 0.455, 0.41): red up, green and blue down.
        super(1f, new float[]{
                1.30f, 0f, 0f, 0.02f,
                0f, 0.95f, 0f, -0.02f,
                0f, 0f, 0.70f, 0.06f,
                0f, 0f, 0f, 1f});
    }
}
