/*
 * Recolours an image at full strength with a fixed colour matrix favouring blue.
 */
package com.garnoro.text.gif.effects;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** Hudson: cool blue. */
public class IFHudsonFilter extends GPUImageColorMatrixFilter {
    public IFHudsonFilter(Context context) {
        // White becomes (0.90, 1.07, 1.33): red drops while blue saturates.
        super(1f, new float[]{
                0.85f, 0f, 0.05f, 0f,
                0f, 0.95f, 0.10f, 0.02f,
                0f, 0.10f, 1.15f, 0.08f,
                0f, 0f, 0f, 1f});
    }
}
