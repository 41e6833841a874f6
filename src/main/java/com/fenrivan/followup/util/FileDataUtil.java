/*
 * Reads a file's full contents. An I/O failure returns an empty array, which callers cannot tell
 * apart from an empty file.
 */
package com.fenrivan.followup.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 文件读写
 */
public class FileDataUtil {

    public static byte[] getBytesFromFile(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return new byte[0];
        }
    }
}
