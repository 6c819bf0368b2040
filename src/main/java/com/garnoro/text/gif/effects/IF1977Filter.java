/*
 * Recolours an image at full strength with a fixed 4x4 colour matrix.
 */
package com.garnoro.text.gif.effects;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** 1977: warm, faded, pinkish. */
public class IF1977Filter extends GPUImageColorMatrixFilter {
    public IF1977Filter(Context context) {
        // Each row of four gives one output channel from red, green, blue and alpha; black becomes
        // (0.10, 0.04, 0.10), lifting the shadows pinkish.
        super(1f, new float[]{
                1.05f, 0.10f, 0.05f, 0.10f,
                0.05f, 0.78f, 0.05f, 0.04f,
                0.05f, 0.05f, 0.85f, 0.10f,
                0f, 0f, 0f, 1f});
    }
}
