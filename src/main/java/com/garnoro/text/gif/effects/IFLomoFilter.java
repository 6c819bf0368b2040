/*
 * Recolours an image at full strength with a fixed colour matrix that subtracts the other
 * channels.
 */
package com.garnoro.text.gif.effects;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** Lomo: strongly saturated, punchy. */
public class IFLomoFilter extends GPUImageColorMatrixFilter {
    public IFLomoFilter(Context context) {
        // Greys barely move (0.5 becomes about 0.48), but pure red gives (1.43, -0.24, -0.24),
        // clamped to pure red.
        super(1f, new float[]{
                1.50f, -0.33f, -0.07f, -0.07f,
                -0.17f, 1.36f, -0.07f, -0.07f,
                -0.17f, -0.33f, 1.60f, -0.07f,
                0f, 0f, 0f, 1f});
    }
}
