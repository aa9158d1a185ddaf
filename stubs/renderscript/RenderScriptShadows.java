/*
 * Unlike the runtime, which convolves all four channels of U8_4 data, forEach here convolves only
 * red, green and blue and keeps each input pixel's own alpha.
 */
package renderscript;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicConvolve3x3;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stands in for the device's RenderScript runtime, which the host lacks: Robolectric shadows of
 * the calls ImageEditingActivity.applySharpen makes, doing its 3x3 convolution in Java.
 * Registered in src/test/resources/robolectric.properties.
 */
public class RenderScriptShadows {

    @Implements(RenderScript.class)
    public static class ShadowRenderScript {
        @Implementation
        protected static RenderScript create(Context context) {
            return Shadow.newInstanceOf(RenderScript.class);
        }

        @Implementation
        protected void destroy() {
        }
    }

    @Implements(Element.class)
    public static class ShadowElement {
        @Implementation
        protected static Element U8_4(RenderScript rs) {
            return Shadow.newInstanceOf(Element.class);
        }
    }

    /** Holds the pixels of a bitmap. */
    @Implements(Allocation.class)
    public static class ShadowAllocation {
        int width, height;
        int[] pixels;

        @Implementation
        protected static Allocation createFromBitmap(RenderScript rs, Bitmap b) {
            Allocation allocation = Shadow.newInstanceOf(Allocation.class);
            ShadowAllocation shadow = Shadow.extract(allocation);
            shadow.width = b.getWidth();
            shadow.height = b.getHeight();
            shadow.pixels = new int[shadow.width * shadow.height];
            b.getPixels(shadow.pixels, 0, shadow.width, 0, 0, shadow.width, shadow.height);
            return allocation;
        }

        @Implementation
        protected void copyTo(Bitmap b) {
            b.setPixels(pixels, 0, width, 0, 0, width, height);
        }
    }

    /** Each colour channel becomes the sum of its 3x3 neighbours times the taps, clamped to 0..255. */
    @Implements(ScriptIntrinsicConvolve3x3.class)
    public static class ShadowScriptIntrinsicConvolve3x3 {
        ShadowAllocation input;
        float[] taps;

        @Implementation
        protected static ScriptIntrinsicConvolve3x3 create(RenderScript rs, Element e) {
            return Shadow.newInstanceOf(ScriptIntrinsicConvolve3x3.class);
        }

        @Implementation
        protected void setInput(Allocation in) {
            input = Shadow.extract(in);
        }

        @Implementation
        protected void setCoefficients(float[] v) {
            taps = v.clone();
        }

        @Implementation
        protected void forEach(Allocation out) {
            ShadowAllocation o = Shadow.extract(out);
            int w = input.width, h = input.height;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int pixel = input.pixels[y * w + x] & 0xFF000000;
                    for (int shift = 0; shift <= 16; shift += 8) {
                        float sum = 0;
                        for (int j = -1; j <= 1; j++) {
                            for (int i = -1; i <= 1; i++) {
                                int p = input.pixels[Math.min(Math.max(y + j, 0), h - 1) * w
                                        + Math.min(Math.max(x + i, 0), w - 1)];
                                sum += taps[(j + 1) * 3 + i + 1] * ((p >> shift) & 0xFF);
                            }
                        }
                        pixel |= Math.min(Math.max(Math.round(sum), 0), 255) << shift;
                    }
                    o.pixels[y * w + x] = pixel;
                }
            }
        }
    }
}
