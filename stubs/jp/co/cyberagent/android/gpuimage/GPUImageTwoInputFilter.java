/* Stand-in for the GPUImage library (an OpenGL renderer, which cannot render here): a filter keeps its bitmap, no blending. */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageTwoInputFilter extends GPUImageFilter {
    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
