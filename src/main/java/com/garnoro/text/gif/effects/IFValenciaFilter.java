/*
 * Recolours an image at full strength with a fixed colour matrix that mildly warms.
 */
package com.garnoro.text.gif.effects;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** Valencia: warm, slightly reddish, lifted shadows. */
public class IFValenciaFilter extends GPUImageColorMatrixFilter {
    public IFValenciaFilter(Context context) {
        // White becomes (1.16, 1.00, 0.89), and red saturates first.
        super(1f, new float[]{
                1.00f, 0.10f, 0.02f, 0.04f,
                0.06f, 0.88f, 0.03f, 0.03f,
                0.06f, 0.08f, 0.70f, 0.05f,
                0f, 0f, 0f, 1f});
    }
}
