/*
 * Recolours an image at full strength with a fixed colour matrix whose gains stay below one.
 */
package com.garnoro.text.gif.effects;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** Sutro: dark, muted, purple-brown. */
public class IFSutroFilter extends GPUImageColorMatrixFilter {
    public IFSutroFilter(Context context) {
        // White becomes (0.90, 0.75, 0.87): green falls most, leaving a purple cast.
        super(1f, new float[]{
                0.75f, 0.10f, 0.05f, 0f,
                0.05f, 0.65f, 0.05f, 0f,
                0.05f, 0.10f, 0.70f, 0.02f,
                0f, 0f, 0f, 1f});
    }
}
