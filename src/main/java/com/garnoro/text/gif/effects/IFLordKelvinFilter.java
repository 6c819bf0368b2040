/*
 * Recolours an image at full strength with a fixed colour matrix that boosts red and halves blue.
 */
package com.garnoro.text.gif.effects;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** Lord Kelvin: strong warm orange. */
public class IFLordKelvinFilter extends GPUImageColorMatrixFilter {
    public IFLordKelvinFilter(Context context) {
        // White becomes (1.47, 1.01, 0.50), so highlights turn orange.
        super(1f, new float[]{
                1.20f, 0.15f, 0f, 0.12f,
                0.05f, 0.90f, 0f, 0.06f,
                0f, 0f, 0.50f, 0f,
                0f, 0f, 0f, 1f});
    }
}
