/*
 * Recolours an image at full strength with a fixed colour matrix that scales each channel up and
 * pulls it down.
 */
package com.garnoro.text.gif.effects;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** Hefe: high contrast, warm and saturated. */
public class IFHefeFilter extends GPUImageColorMatrixFilter {
    public IFHefeFilter(Context context) {
        // The -0.10 column darkens every channel: mid grey 0.5 becomes (0.525, 0.45, 0.35).
        super(1f, new float[]{
                1.35f, -0.05f, -0.05f, -0.10f,
                -0.05f, 1.20f, -0.05f, -0.10f,
                -0.05f, -0.05f, 1.00f, -0.10f,
                0f, 0f, 0f, 1f});
    }
}
