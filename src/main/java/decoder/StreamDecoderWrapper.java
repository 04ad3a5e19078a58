/*
 * Lets a raw InputStream be decoded by a decoder that expects a StreamSource. It wraps the stream
 * and passes width, height, result and id straight through.
 */
package decoder;

import decode.ResourceDecoder;

import resource.Resource;

import source.StreamSource;

import java.io.IOException;
import java.io.InputStream;

public class StreamDecoderWrapper implements ResourceDecoder<InputStream, DecodedResource> {
  public final ResourceDecoder<StreamSource, DecodedResource> streamDecoder;

  public StreamDecoderWrapper(ResourceDecoder<StreamSource, DecodedResource> streamDecoder) {
    this.streamDecoder = streamDecoder;
  }

  @Override
  public Resource<DecodedResource> decode(InputStream source, int width, int height)
      throws IOException {
    // The null second argument is the descriptor, so the inner decoder sees only the stream.
    StreamSource streamSource = new StreamSource(source, null);
    return streamDecoder.decode(streamSource, width, height);
  }

  @Override
  public String getId() {
    return streamDecoder.getId();
  }
}
