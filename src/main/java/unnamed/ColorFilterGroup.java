/*
 * Chains a base-level filter and an adjust filter in one GPUImage filter group and starts them at
 * base level 0.5, shadow level 0.2 and sharpness 10.
 */
package unnamed;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

public class ColorFilterGroup extends GPUImageFilterGroup {
   BaseLevelFilter baseFilter;
   AdjustFilter adjustFilter;

   public ColorFilterGroup() {
      // The fields are assigned inside the addFilter calls, so they are set before the default
      // setters below use them.
      this.addFilter(this.baseFilter = new BaseLevelFilter());
      this.addFilter(this.adjustFilter = new AdjustFilter());
      this.E().add(this.baseFilter);
      this.setBaseLevel(0.5F);
      this.setShadowLevel(0.2F);
      this.setSharpness(10.0F);
   }

   public void setBaseLevel(float level) {
      this.baseFilter.setLevel(level);
   }

   public void setSharpness(float sharpness) {
      this.adjustFilter.setSharpness(sharpness);
   }

   public void setBrightness(float brightness) {
      this.adjustFilter.setBrightness(brightness);
   }

   public void setContrast(float contrast) {
      this.adjustFilter.setContrast(contrast);
   }

   public void setShadowLevel(float shadowLevel) {
      this.adjustFilter.setShadowLevel(shadowLevel);
   }
}
