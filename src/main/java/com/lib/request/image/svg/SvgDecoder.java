/*
 * Glide resource decoder that parses an input stream into an AndroidSVG document. When a concrete
 * target width or height is requested, it forces the document to that size.
 */
package com.lib.request.image.svg;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {
    @Override
    public final boolean handles(@NonNull InputStream source, @NonNull Options options) {
        // Accepts every stream, so non-SVG data only shows up when parsing fails in decode.
        return true;
    }

    @Nullable
    @Override
    public final Resource<SVG> decode(@NonNull InputStream source, int width, int height, @NonNull Options options) throws IOException {
        try {
            SVG svgDocument = SVG.getFromInputStream(source);
            // Integer.MIN_VALUE is Glide's original-size marker, so only a concrete requested
            // dimension overrides the document's own.
            if (width != Integer.MIN_VALUE) {
                svgDocument.setDocumentWidth((float) width);
            }
            if (height != Integer.MIN_VALUE) {
                svgDocument.setDocumentHeight((float) height);
            }
            return new SimpleResource<>(svgDocument);
        } catch (SVGParseException ex) {
            // Wrapping the parse error in an IOException makes Glide report it as an ordinary load
            // failure.
            throw new IOException("Cannot load SVG from stream", ex);
        }
    }
}
