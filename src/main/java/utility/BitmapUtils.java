/*
 * Measures what share of a bitmap's raw pixel bytes are zero; a null bitmap gives 0.
 */
package utility;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public abstract class BitmapUtils {

    /*****************************************************************
     * The Zero Byte Ratio
     ******************************************************************/
    public static float zeroByteRatio(Bitmap aBitmap) {
        if (aBitmap == null) {
            return 0.0f;
        }
        // Sized as rows times bytes per row so copyPixelsToBuffer fits the padded stride.
        ByteBuffer byteBuffer = ByteBuffer.allocate(aBitmap.getHeight() * aBitmap.getRowBytes());
        aBitmap.copyPixelsToBuffer(byteBuffer);
        byte[] bytes = byteBuffer.array();
        int zeroCount = 0;
        for (byte aByte : bytes) {
            if (aByte == 0) {
                zeroCount++;
            }
        }
        // For example, 3 zero bytes out of 12 gives 0.25.
        return (((float) zeroCount) / bytes.length);
    }
}
