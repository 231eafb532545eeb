/*
 * Encrypts files with DES through one shared instance. getInstance creates that instance on first
 * call, and the constructor derives an 8-byte key and prepares a single Cipher in encrypt mode.
 * encryptFile then streams the source file through that Cipher and writes the result to the target
 * path. If Cipher setup throws, the stack trace is printed and the cipher field stays null.
 */
package com.ht.kdc;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 使用DES加密文件
 *
 */

public class FileCipher {
	/**
	 * Shared by every encryptFile call; it is assigned only after init succeeds, so a failed setup
	 * leaves it null.
	 */
	private Cipher cipher = null;
	private static FileCipher instance;
	
	/**
	 * 设置加解密的密钥
	 */
	private FileCipher(){
		byte[] pw = "KEY_PLACEHOLDER".getBytes();		// 设置密钥
		// DES needs exactly 8 key bytes. The loop copies at most the first 8 bytes of the string;
		// if the string is shorter, the remaining bytes stay zero.
		byte[] key = new byte[8];				// 长度必须为８
		for (int i=0; i < 8 && i < pw.length; i++){
			key[i] = pw[i];
		}
		SecretKey secretKey = new SecretKeySpec(key, "DES");
		try{		
			// 只有初始化成功时才保留该Cipher
			Cipher desCipher = Cipher.getInstance("DES");
			desCipher.init(Cipher.ENCRYPT_MODE, secretKey);
			cipher = desCipher;
		}catch(InvalidKeyException e){
			e.printStackTrace();
		}catch(NoSuchAlgorithmException e){
			e.printStackTrace();
		}catch(NoSuchPaddingException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 以加密方式从源路径加密文件并将其存入目标路径
	 * @param srcFile 源路径
	 * @param desFile 目标路径
	 * @throws IOException
	 */
	public void encryptFile(String srcFile, String desFile) throws IOException{
		InputStream is = null;
		OutputStream os = null;
		CipherInputStream cis = null;
		try{
			is = new FileInputStream(srcFile);
			os = new FileOutputStream(desFile);
			// Bytes are encrypted as they are read through cis, so everything written to os is
			// ciphertext. The final block is produced when the source reaches its end.
			cis = new CipherInputStream(is, cipher);
			byte[] buf = new byte[1024];
			int r = -1;
			// read returns -1 at end of stream, which ends the loop.
			while((r = cis.read(buf)) > 0){
				os.write(buf, 0, r);
			}
		}catch(Exception e){
			throw(e);
		}finally{
			if (null != cis){
				// Closing cis also closes the stream it wraps. The output stream is closed last,
				// after all encrypted bytes have been written.
				cis.close();
				cis = null;
			}
			if (null != is){
				is.close();
				is = null;
			}
			if (null != os){
				os.close();
				os = null;
			}
		}
	}
	
	/**
	 * 获得单例模式
	 * @return
	 */
	public static FileCipher getInstance(){
		// The instance is created lazily on the first call and reused on later calls.
		if (instance == null){ 
            instance = new FileCipher();
		}
		return instance;
	}
}
