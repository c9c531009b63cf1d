package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Resource;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * ResourceList gives the resources of one kind on a page their names: a prefix and a number.
 */
class ResourceList {
    private final String prefix;
    private final Map<Resource, String> names = new LinkedHashMap<>();

    ResourceList(String prefix) {
        this.prefix = prefix;
    }

    /**
     * Names the resource, once, and writes its name into the writer's current chunk.
     */
    void add(Resource resource, OperatorWriter writer) {
        String name = names.get(resource);
        if (name == null) {
            name = prefix + (names.size() + 1);
            names.put(resource, name);
        }
        ChunkedBuffer buffer = writer.getPdfContent().reserve(name.length() + 1);
        buffer.writeByte((byte) '/');
        buffer.writeBytes(name.getBytes(StandardCharsets.US_ASCII));
    }
}
