/*
 * Decodes a StreamSource into either an animated gif or a bitmap. decode borrows a scratch buffer
 * from ByteArrayPool, hands it to decodeStream and returns it to the pool in a finally block, then
 * wraps any non-null result. decodeStream sniffs the header through a markable stream and tries
 * the gif decoder for GIF data. It falls back to the bitmap decoder on the same rewound stream
 * when the type is not GIF or the gif decode yields nothing. Sources with no stream go straight to
 * the bitmap decoder.
 */
package decoder;

import android.graphics.Bitmap;

import animated.AnimatedImageData;

import bitmap.BitmapResource;
import bitmap.ImageTypeParser;
import bitmap.MarkableInputStream;

import decode.ResourceDecoder;

import pool.BitmapPool;

import resource.Resource;

import source.StreamSource;

import util.ByteArrayPool;

import java.io.IOException;
import java.io.InputStream;

public class StreamImageDecoder implements ResourceDecoder<StreamSource, DecodedResource> {
  public static final EmptyGifHolder emptyGifHolder = new EmptyGifHolder();
  public static final EmptyBitmapHolder emptyBitmapHolder = new EmptyBitmapHolder();

  public static class EmptyGifHolder {}
  public static class EmptyBitmapHolder {}

  /**
   * Passed to BitmapResource when a single-frame gif is turned into a bitmap.
   */
  public final BitmapPool arrayPool;
  public final ResourceDecoder<StreamSource, Bitmap> bitmapDecoder;
  public final ResourceDecoder<InputStream, AnimatedImageData> gifDecoder;
  /**
   * Null until the first getId call, then holds the joined id.
   */
  public String cachedId;

  public StreamImageDecoder(ResourceDecoder<StreamSource, Bitmap> bitmapDecoder,
                            ResourceDecoder<InputStream, AnimatedImageData> gifDecoder,
                            BitmapPool arrayPool) {
    this.bitmapDecoder = bitmapDecoder;
    this.gifDecoder = gifDecoder;
    this.arrayPool = arrayPool;
  }

  @Override
  public Resource<DecodedResource> decode(StreamSource source, int width, int height) throws IOException {
    // The buffer is handed to MarkableInputStream inside decodeStream; the finally block returns
    // it to the pool even when decoding throws.
    byte[] tempBytes = ByteArrayPool.instance.acquire();
    final DecodedResource result;
    try {
      result = decodeStream(source, width, height, tempBytes);
    } finally {
      ByteArrayPool.instance.release(tempBytes);
    }
    // A null result means no decoder produced anything, and null goes back to the caller
    // unwrapped.
    return result != null ? new DecodedResourceWrapper(result) : null;
  }

  public final DecodedResource decodeStream(
      StreamSource source, int width, int height, byte[] bytes) throws IOException {

    DecodedResource result = null;
    InputStream is = source.stream;
    if (is != null) {
      // Mark the header so the stream can be rewound after the image type is sniffed.
      MarkableInputStream markableStream = new MarkableInputStream(is, bytes);
      markableStream.mark(2048);

      ImageTypeParser.ImageType type = new ImageTypeParser(markableStream).parseType();
      // Rewinds to the mark so the chosen decoder reads from the first byte rather than after what
      // the parser consumed; parseType must read no more than the 2048 marked bytes for this to
      // work.
      markableStream.reset();
      if ((type == ImageTypeParser.ImageType.GIF)) {
        Resource<AnimatedImageData> gifResource = gifDecoder.decode(markableStream, width, height);
        if (gifResource != null) {
          AnimatedImageData gifData = gifResource.get();
          // A single-frame gif is handled as a plain bitmap.
          if (gifData.decoder.header.frameCount > 1) {
            result = new DecodedResource(null, gifResource);
          } else {
            // The first frame becomes the bitmap, so a gif whose header reports frameCount 1 ends
            // up in bitmapResource, not gifResource.
            result = new DecodedResource(new BitmapResource(gifData.state.firstFrame, arrayPool), null);
          }
        }
      }

      // Reached for non-GIF types and also when the gif decoder returned null, reusing the rewound
      // markable stream with the original descriptor.
      if (result == null) {
        StreamSource bitmapSource = new StreamSource(markableStream, source.descriptor);
        Resource<Bitmap> bitmapResource = bitmapDecoder.decode(bitmapSource, width, height);
        if (bitmapResource != null) {
          result = new DecodedResource(bitmapResource, null);
        }
      }
    } else {
      // With no stream, the whole source, descriptor included, goes to the bitmap decoder, and
      // gifs are not detected on this path.
      Resource<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height);
      if (bitmapResource != null) {
        result = new DecodedResource(bitmapResource, null);
      }
    }
    return result;
  }

  @Override
  public String getId() {
    if (cachedId == null) {
      // Joins both decoder ids, gif first, so a change to either one changes the result, which is
      // cached after the first call.
      cachedId = gifDecoder.getId() + bitmapDecoder.getId();
    }
    return cachedId;
  }
}
