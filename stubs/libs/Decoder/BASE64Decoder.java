// Stand-in for the Decoder library's BASE64Decoder (library not served): hands on to java.util.Base64.
package Decoder;

import java.io.IOException;
import java.util.Base64;

/**
 * Decodes Base64 text; line breaks and other characters outside the alphabet are skipped.
 */
public class BASE64Decoder extends CharacterDecoder {

    @Override
    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
