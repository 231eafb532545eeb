package com.ht.kdc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File, text, network and storage helpers shared by the screens.
 */
public class FileUtils {

    /** China's provincial-level divisions, by the short names a speaker types. */
    public static final String[] provinces = {
        "北京", "天津", "上海", "重庆", "河北", "山西", "辽宁", "吉林", "黑龙江", "江苏", "浙江",
        "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "海南", "四川", "贵州",
        "云南", "陕西", "甘肃", "青海", "台湾", "内蒙古", "广西", "西藏", "宁夏", "新疆", "香港", "澳门"
    };

    /** True for the four municipalities directly under the central government. */
    public static boolean isDirectCity(String province) {
        return province.equals("北京") || province.equals("天津") || province.equals("上海")
                || province.equals("重庆");
    }

    /**
     * Reads a whole file in the given charset. Bytes that are not valid in it throw, so a caller
     * can try another charset.
     */
    public static String readText(String path, String charset) throws IOException {
        byte[] data = Files.readAllBytes(new File(path).toPath());
        return Charset.forName(charset).newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT)
                .decode(ByteBuffer.wrap(data)).toString();
    }

    /** Reads a file written in the Chinese legacy encoding GBK. */
    public static String readTextFallback(String path) throws IOException {
        return readText(path, "GBK");
    }

    public static void writeText(String path, String text, String charset, boolean append) throws IOException {
        OutputStream out = new FileOutputStream(path, append);
        try {
            out.write(text.getBytes(charset));
        } finally {
            out.close();
        }
    }

    public static void copyFile(File from, File to) throws IOException {
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** True while any network (Wi-Fi or mobile data) is connected. */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isSdCardAvailable(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
