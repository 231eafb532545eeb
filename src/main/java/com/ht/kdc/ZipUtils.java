/*
 * Writes a file, or the contents of a directory, into a new zip archive. zipFiles opens the
 * archive stream and passes each top-level item to addEntry, which recurses into subdirectories
 * and builds entry names from the relative path with '/' separators. I/O errors are printed and
 * rethrown, and the archive stream is closed in a finally block.
 */
package com.ht.kdc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     *  压缩文件
     * @param srcFiles  待压缩文件或文件夹
     * @param zipFile   zip压缩包
     */
    public static void zipFiles(String srcFiles,String zipFile) throws IOException {
        ZipOutputStream ZipOut = null;
        try {

            File zipF = new File(zipFile);		//通过路径创建一个 zip 文件.
            File srcFile = new File(srcFiles);	//文件
            ZipOut = new ZipOutputStream(new FileOutputStream(zipF));	//将zip格式的输出流与文件的输出流绑定.

            if (srcFile.isFile()) {		//判断是否为文件
                // A single file becomes one entry named by its file name alone, e.g. /a/b/x.wav is
                // stored as x.wav.
                addEntry(ZipOut, srcFile, "");	//添加该文件到 zip 压缩包.
            } else {
                // The directory itself gets no entry; its children sit at the archive root, e.g.
                // dir/sub/y.wav is stored as sub/y.wav.
                File[] files = srcFile.listFiles();//如果是文件夹.获取所有文件.存到数组中
                //遍历数组
                for (int i = 0; i < files.length; i++) {
                    //添加的时候使用每个文件的对象，而不是整个文件夹
                    addEntry(ZipOut,files[i],"");
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }finally{
            try {
                if(ZipOut!=null) {
                    // Closing finishes the archive by writing its central directory; without this
                    // the zip cannot be read.
                    ZipOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }
    /**
     * @param zipOut zip输出流
     * @param file 输入文件.
     */
    private static void addEntry(ZipOutputStream zipOut,File file,String dir) throws IOException {
        FileInputStream fileIn = null;
        try {
            //如果是文件夹
            if(file.isDirectory()){
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    // The prefix grows by one folder per level: with dir "" and folder sub, each
                    // child is named under "sub/".
                    addEntry(zipOut, files[i], dir+file.getName()+"/");
                }
            }else{
                // Copies in 4 KB chunks; read returns -1 at end of file, and each write uses len
                // so a short final chunk adds no stale bytes.
                byte[] buffer = new byte[4096];
                int len = 0;
                fileIn = new FileInputStream(file);		//输入流
                zipOut.putNextEntry(new ZipEntry(dir + file.getName())); //添加 zip 文件的名字.
                while ((len = fileIn.read(buffer)) != -1) {
                    zipOut.write(buffer, 0, len); //把 buffer 数组的内容 写到实体文件里面去.
                }
                zipOut.closeEntry(); //关闭当前 ZIP 条目并定位流以写入下一个 ZIP 条目
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }finally{
            // The input file is closed even when copying fails, so every entry releases its file
            // handle.
            if (fileIn!=null) {
                try {
                    fileIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }
    }
}
