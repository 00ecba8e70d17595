package c.mpayments.android.util;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The padding of a nine-patch chunk (the "npTc" data of a compiled .9.png).
 */
public class NinePatchChunk {

    public final Rect padding = new Rect();

    public static NinePatchChunk parse(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
        // wasDeserialized, numXDivs, numYDivs, numColors, then the x and y divs offsets
        buffer.position(12);
        NinePatchChunk chunk = new NinePatchChunk();
        chunk.padding.left = buffer.getInt();
        chunk.padding.right = buffer.getInt();
        chunk.padding.top = buffer.getInt();
        chunk.padding.bottom = buffer.getInt();
        return chunk;
    }
}
