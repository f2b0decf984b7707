/*
 * Runs a filter in two passes. The first program steps across texels horizontally and the second
 * steps vertically. After init and after every output size change, it writes each program's
 * texelWidthOffset and texelHeightOffset uniforms. The step is a scale divided by the output size,
 * and the scale is 1.0 unless a subclass overrides it.
 */
package unnamed;

import android.opengl.GLES20;

public class TwoPassTexelFilter extends MultiPassFilter {

    public TwoPassTexelFilter(String vertexShaderById, String fragmentShaderById1, String fragmentShaderById2, String fragmentShaderById3) {
        super(vertexShaderById, fragmentShaderById1, fragmentShaderById2, fragmentShaderById3);
    }

    /**
     * Subclasses can return a larger value to widen the sampling step. With a width of 720, 2.0
     * gives 2/720.
     */
    public float getHorizontalScale() {
        return 1.0f;
    }

    public float getVerticalScale() {
        return 1.0f;
    }

    /**
     * Assumes programs holds at least two programs: index 0 for the horizontal pass and index 1
     * for the vertical pass.
     */
    protected void applyTexelOffsets() {

        float horizontalScale = getHorizontalScale();
        GlProgram glProgram = this.programs.get(0);

        int texelWidthOffset = GLES20.glGetUniformLocation(glProgram.getProgram(), "texelWidthOffset");
        int texelHeightOffset = GLES20.glGetUniformLocation(glProgram.getProgram(), "texelHeightOffset");
        // One texel in normalized coordinates. For example, a width of 720 gives 1/720 ≈ 0.00139,
        // and the height offset of 0 keeps this pass horizontal.
        glProgram.setFloat(texelWidthOffset, horizontalScale / this.outputWidth);
        glProgram.setFloat(texelHeightOffset, 0.0f);

        float verticalScale = getVerticalScale();
        GlProgram glProgram2 = this.programs.get(1);

        int texelWidthOffset2 = GLES20.glGetUniformLocation(glProgram2.getProgram(), "texelWidthOffset");
        int texelHeightOffset2 = GLES20.glGetUniformLocation(glProgram2.getProgram(), "texelHeightOffset");
        // The width offset is zeroed so the second pass steps only vertically.
        glProgram2.setFloat(texelWidthOffset2, 0.0f);
        glProgram2.setFloat(texelHeightOffset2, verticalScale / this.outputHeight);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Runs after super.onInit so the uniforms are written once the base setup has finished.
        applyTexelOffsets();
    }

    @Override
    public void onOutputSizeChanged(int i, int i2) {
        super.onOutputSizeChanged(i, i2);
        // The offsets depend on the output size, so they are recomputed every time it changes.
        applyTexelOffsets();
    }
}
