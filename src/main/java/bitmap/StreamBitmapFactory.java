/*
 * Supplies four parts of a bitmap loading pipeline: a bitmap decoder, a file fetcher, a data
 * fetcher and an encoder. Each constructor fixes type and stores objects in four untyped fields,
 * and each getter casts the field that its switch selects for that type. The two constructors that
 * take DecoderFactory arguments build type 1 and type 4 factories by pulling parts out of other
 * StreamBitmapFactory instances and combining them. Type 4 has no case of its own and is served by
 * the default branches.
 */
package bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import decoder.StreamDecoderWrapper;
import decoder.StreamImageDecoder;

import encode.SizeEncoder;

import encoding.Defaults;

import file.ResourceLoader;

import gif.BitmapDecoder;
import gif.ContextDataFetcher;

import load.FrameDecoder;
import load.LoadConfig;
import load.ResourceDecoder;
import load.ResourceEncoder;

import modelloader.MultiEncoder;

import pool.BitmapPool;

import provider.DecoderFactory;

public class StreamBitmapFactory implements DecoderFactory<ParcelFileDescriptor, Bitmap> {
    /**
     * Holds the encoder for types 0, 1 and 4, and a ResourceLoader for types 2 and 3.
     */
    public final Object streamLoader;
    /**
     * Holds a PassthroughDecoder for types 0 and 2, the first factory's bitmap decoder for type 1,
     * a SizeEncoder for type 3, and a MultiEncoder of both bitmap decoders for type 4.
     */
    public final Object decoder;
    // chosen by the constructor; decides what each of the other fields holds
    public final int type;
    /**
     * Holds a FileDecoder (type 0), a CombinedDecoder (type 1), a SizeEncoder (type 2), a
     * BitmapDecoder (type 3) or a StreamImageDecoder (type 4).
     */
    public final Object descriptorLoader;
    /**
     * Holds a ResourceLoader over a StreamFetcher (type 0), the first factory's data fetcher (type
     * 1), a StreamFetcher (type 2), a ContextDataFetcher (type 3) or a ResourceLoader over a
     * StreamDecoderWrapper (type 4).
     */
    public final Object fileLoader;

    @Override
    public FrameDecoder getBitmapDecoder() {
        // Type 3 is the only case that reads descriptorLoader; every other type returns decoder.
        switch (this.type) {
            case 0:
                return (PassthroughDecoder)this.decoder;
            case 1:
                return (FrameDecoder)this.decoder;

            case 2:
                return (PassthroughDecoder)this.decoder;
            case 3:
                return (BitmapDecoder)this.descriptorLoader;

            default:
                return (FrameDecoder)this.decoder;
        }
    }

    @Override
    public ResourceDecoder getFileFetcher() {
        // Types 2 and 3 keep the file fetcher in fileLoader; the rest keep it in descriptorLoader.
        switch (this.type) {
            case 0:
                return (FileDecoder)this.descriptorLoader;
            case 1:
                return (CombinedDecoder)this.descriptorLoader;
            case 2:
                return (StreamFetcher)this.fileLoader;
            case 3:
                return (ContextDataFetcher)this.fileLoader;

            default:
                return (ResourceDecoder)this.descriptorLoader;
        }
    }

    @Override
    public ResourceDecoder getDataFetcher() {
        // Types 2 and 3 return streamLoader; the rest return fileLoader.
        switch (this.type) {
            case 0:
                return (ResourceDecoder)this.fileLoader;
            case 1:
                return (ResourceDecoder)this.fileLoader;
            case 2:
                return (ResourceLoader)this.streamLoader;
            case 3:
                return (ResourceLoader)this.streamLoader;

            default:
                return (ResourceDecoder)this.fileLoader;
        }
    }

    @Override
    public ResourceEncoder getEncoder() {
        // Type 2 keeps its SizeEncoder in descriptorLoader and type 3 keeps its SizeEncoder in
        // decoder; the rest use streamLoader.
        switch (this.type) {
            case 0:
                return (ResourceEncoder)this.streamLoader;
            case 1:
                return (MultiEncoder)this.streamLoader;

            case 2:
                return (SizeEncoder)this.descriptorLoader;
            case 3:
                return (SizeEncoder)this.decoder;

            default:
                return (ResourceEncoder)this.streamLoader;
        }
    }

    public StreamBitmapFactory(Context context, BitmapPool pool) {
        this.type = 3;
        ContextDataFetcher dataFetcher = new ContextDataFetcher(context, pool);
        this.fileLoader = dataFetcher;
        ResourceLoader resourceLoader = new ResourceLoader(dataFetcher);
        this.streamLoader = resourceLoader;
        BitmapDecoder bitmapDecoder = new BitmapDecoder(pool);
        this.descriptorLoader = bitmapDecoder;
        SizeEncoder sizeEncoder = new SizeEncoder(1);
        this.decoder = sizeEncoder;
    }

    /**
     * Both arguments are cast to StreamBitmapFactory, so any other DecoderFactory throws
     * ClassCastException. The bitmap decoder and data fetcher come from the first factory only,
     * while the encoders and file fetchers of both factories are merged.
     */
    public StreamBitmapFactory(DecoderFactory first, DecoderFactory second) {
        this.type = 1;
        StreamBitmapFactory firstFactory = (StreamBitmapFactory)first;
        this.decoder = firstFactory.getBitmapDecoder();
        StreamBitmapFactory secondFactory = (StreamBitmapFactory)second;
        ResourceEncoder firstEncoder = firstFactory.getEncoder();
        ResourceEncoder secondEncoder = secondFactory.getEncoder();
        MultiEncoder multiEncoder = new MultiEncoder(firstEncoder, secondEncoder);
        this.streamLoader = multiEncoder;
        ResourceDecoder dataFetcher = firstFactory.getDataFetcher();
        this.fileLoader = dataFetcher;
        ResourceDecoder firstFetcher = firstFactory.getFileFetcher();
        ResourceDecoder secondFetcher = secondFactory.getFileFetcher();
        CombinedDecoder combined = new CombinedDecoder(firstFetcher, secondFetcher);
        this.descriptorLoader = combined;
    }

    /**
     * Type 2 gets its own field layout. Any other value gets the layout that the type 0 cases
     * read.
     */
    public StreamBitmapFactory(BitmapPool pool, LoadConfig options, int type) {
        this.type = type;
        if (this.type != 2) {
            StreamFetcher streamFetcher = new StreamFetcher(pool, options);
            ResourceLoader resourceLoader = new ResourceLoader(streamFetcher);
            this.fileLoader = resourceLoader;
            FileDecoder fileDecoder = new FileDecoder(pool, options);
            this.descriptorLoader = fileDecoder;
            PassthroughDecoder passthrough = new PassthroughDecoder();
            this.decoder = passthrough;
            this.streamLoader = Defaults.ENCODER;
        } else {
            SizeEncoder sizeEncoder = new SizeEncoder(1);
            this.descriptorLoader = sizeEncoder;
            StreamFetcher streamFetcher = new StreamFetcher(pool, options);
            this.fileLoader = streamFetcher;
            PassthroughDecoder passthrough = new PassthroughDecoder();
            this.decoder = passthrough;
            ResourceLoader resourceLoader = new ResourceLoader(streamFetcher);
            this.streamLoader = resourceLoader;
        }

    }

    /**
     * One StreamImageDecoder over both factories' file fetchers serves directly as the file
     * fetcher and, wrapped for stream input, as the data loader. The encoder comes from the first
     * factory only.
     */
    public StreamBitmapFactory(DecoderFactory decoding, DecoderFactory fallback, BitmapPool pool) {
        this.type = 4;
        StreamBitmapFactory first = (StreamBitmapFactory)decoding;
        StreamBitmapFactory second = (StreamBitmapFactory)fallback;
        ResourceDecoder firstFetcher = first.getFileFetcher();
        ResourceDecoder secondFetcher = second.getFileFetcher();
        StreamImageDecoder imageDecoder = new StreamImageDecoder(firstFetcher, secondFetcher, pool);
        this.fileLoader = new ResourceLoader(new StreamDecoderWrapper(imageDecoder));
        this.descriptorLoader = imageDecoder;
        FrameDecoder firstDecoder = first.getBitmapDecoder();
        FrameDecoder secondDecoder = second.getBitmapDecoder();
        MultiEncoder multiEncoder = new MultiEncoder(firstDecoder, secondDecoder);
        this.decoder = multiEncoder;
        ResourceEncoder encoder = first.getEncoder();
        this.streamLoader = encoder;
    }
}
