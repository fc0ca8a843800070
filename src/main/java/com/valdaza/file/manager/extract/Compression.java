/*
 * Lists the archive compressions the tar extractor tells apart: none or gzip.
 */
package com.valdaza.file.manager.extract;

public enum Compression {
    NONE, GZIP
}
