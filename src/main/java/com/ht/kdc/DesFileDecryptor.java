/*
 * Decrypts a DES-encrypted file into a new file, streaming it through a cipher that is built once
 * with a fixed key. The shared instance from getInstance holds one cipher in decrypt mode, and
 * decryptFile reuses that cipher for each file.
 */
package com.ht.kdc;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DesFileDecryptor {
	private Cipher cipher;
	private Key key;
	private static DesFileDecryptor instance = null;
	public DesFileDecryptor(){
		String keyS = "KEY_PLACEHOLDER";
        byte[] strTemp = keyS.getBytes();
        // The DES key is the first 8 bytes of the string's default-charset bytes; a 5-byte string
        // fills bytes 0 to 4 and leaves three zero bytes, and a longer string is cut at 8.
        byte[] keyB = new byte[8];    
        for (int i=0;i<keyB.length&&i<strTemp.length;i++){
            keyB[i] = strTemp[i];
       }
       key = new SecretKeySpec(keyB, "DES");
       try {
			// "DES" alone takes the provider's default mode and padding; init failures are only
			// printed, so the constructor still returns.
			cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, key);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
       
	}
	public static DesFileDecryptor getInstance(){
		// Creates the instance on the first call and hands back that same object on later calls.
		if(instance==null){
			instance = new DesFileDecryptor();
		}
		return instance;
	}
	

    public void decryptFile(String inputfilePath,String outfilePath ) throws IOException
    {
        InputStream is = null;
        CipherInputStream cis = null;
        OutputStream out = null;

        try {
            is = new FileInputStream( inputfilePath );
            cis = new CipherInputStream( is, cipher );
            out = new FileOutputStream( outfilePath );
            byte[] buffer = new byte[1024];
            int r;
            // read returns -1 at end of stream, which ends the copy; each chunk is at most 1024
            // bytes.
            while ( ( r = cis.read( buffer ) ) > 0 ) {
                out.write( buffer, 0, r );
            }

        } catch ( FileNotFoundException e ) {
            throw e;
        } catch ( IOException e ) {
            throw e;
        } finally {
			// Closing the cipher stream also closes the underlying input stream, so the second
			// close is on an already-closed stream.
			if (cis != null) {
				cis.close();
			}
			if (is != null) {
				is.close();
			}
			if (out != null) {
				out.close();
			}
		}
    }
}
