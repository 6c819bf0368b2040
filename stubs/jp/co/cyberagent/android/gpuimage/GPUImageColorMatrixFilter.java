// Stand-in for the GPUImage library's GPUImageColorMatrixFilter: applies its colour matrix on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageColorMatrixFilter extends GPUImageFilter {
    private final float intensity;
    private final float[] m;

    // colorMatrix: 4x4, row j gives output channel j from (r, g, b, alpha); with alpha 1 the 4th column is an offset.
    public GPUImageColorMatrixFilter(float intensity, float[] colorMatrix) {
        this.intensity = intensity;
        m = colorMatrix;
    }

    // As GPUImage's shader: out = (colour * matrix) * intensity + colour * (1 - intensity), on RGB; alpha kept.
    @Override
    public Bitmap apply(Bitmap src) {
        Bitmap b = super.apply(src);
        int w = b.getWidth(), h = b.getHeight();
        int[] p = new int[w * h];
        b.getPixels(p, 0, w, 0, 0, w, h);
        for (int i = 0; i < p.length; i++) {
            int c = p[i], a = c >>> 24, r = c >> 16 & 255, g = c >> 8 & 255, bl = c & 255, o = a << 24;
            for (int j = 0; j < 3; j++) {
                int in = c >> (16 - 8 * j) & 255;
                float v = r * m[4 * j] + g * m[4 * j + 1] + bl * m[4 * j + 2] + a * m[4 * j + 3];
                v = v * intensity + in * (1 - intensity);
                o |= Math.round(Math.max(0, Math.min(255, v))) << (16 - 8 * j);
            }
            p[i] = o;
        }
        b.setPixels(p, 0, w, 0, 0, w, h);
        return b;
    }
}
