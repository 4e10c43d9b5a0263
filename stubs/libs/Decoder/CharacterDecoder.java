// Stand-in for the Decoder library's CharacterDecoder (library not served).
package Decoder;

import java.io.IOException;

/**
 * Turns text back into the bytes it encodes.
 */
public abstract class CharacterDecoder {

    /**
     * @throws IOException when the text is not a valid encoding
     */
    public abstract byte[] decodeBuffer(String text) throws IOException;
}
