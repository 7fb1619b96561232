/*
 * Reads a raw stream fully into memory, Base64-decodes it as UTF-8 text, then XORs each character
 * with a key string that Engine.init returns, cycling the key. An IOException while reading gives
 * null, and the stream is closed in both outcomes. A stream that is not valid Base64 is not caught
 * here, so its exception reaches the caller.
 */
package com.cytario.ramcleaner.engine;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetDecoder {

    /**
     * Copies in 4 KB chunks until read returns -1 and returns the byte total, which readBytes
     * ignores.
     */
    private static int copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024 * 4];
        int count = 0;
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    // Reads the stream, Base64-decodes it and XORs the text with the key from the native engine.
    public static String decodeAsset(Context context, InputStream input) {
        String key = Engine.init(context);
        String json = null;
        try {
            byte[] data = readBytes(input);
            String decoded = base64Decode(data);
            json = xorDecode(decoded, key);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    private static String xorDecode(String message, String key) {
        if (message == null || key == null) {
            return null;
        }
        try {
            char[] keys = key.toCharArray();
            char[] msgs = message.toCharArray();
            int msgId, keyId, ret;
            msgId = msgs.length;
            keyId = keys.length;
            ret = msgId;
            char[] jchars = new char[ret];
            for (int i = 0; i < msgId; i++) {
                // The key repeats over the message. With a 3-character key, index 4 uses keys[1].
                // An empty key makes i % 0 throw, which the catch turns into null.
                jchars[i] = (char) (msgs[i] ^ keys[i % keyId]);
            }
            return new String(jchars);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null only when UTF-8 is unsupported. Base64 errors propagate instead.
     */
    private static String base64Decode(byte[] aBytes) {
        String decoded = null;
        try {
            decoded = new String(Base64.decode(aBytes, Base64.DEFAULT),
                    "UTF-8");
        } catch (IOException e) {
        }
        return decoded;
    }

    private static byte[] readBytes(InputStream in) throws IOException {

        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        copyStream(in, byteBuffer);
        return byteBuffer.toByteArray();
    }

}
