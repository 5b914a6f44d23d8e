/* Stand-in for the GPUImage library (an OpenGL renderer, which cannot render here): a filter keeps its bitmap, no blending. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorDodgeBlendFilter extends GPUImageTwoInputFilter {
}
