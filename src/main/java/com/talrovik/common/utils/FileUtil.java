package com.talrovik.common.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.apache.log4j.Logger;

/**
 * 文件读写工具
 */
public class FileUtil {

    private static final Logger logger = Logger.getLogger(FileUtil.class);

    /**
     * 读取文件的全部字节
     *
     * @param file
     * @return byte[]
     * @throws IOException
     */
    public static byte[] getFileByteArray(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    /**
     * 把字节写入文件
     *
     * @param bytes
     * @param dir
     *            文件路径
     * @param fileName
     *            文件名
     * @throws IOException
     */
    public static void saveFile(byte[] bytes, String dir, String fileName) throws IOException {
        Files.write(new File(dir, fileName).toPath(), bytes);
    }
}
