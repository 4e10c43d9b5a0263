// Build step, not app code: adds a field that the app's code sets to a class of a served library.
// The uCrop fork the app was written against has a static flag UCropActivity.isCropHeader (the avatar
// screen sets it while it crops); the uCrop served inside PictureSelector 2.7.3 has no such field.
// The pom runs this on target/classes/com/yalantis/ucrop/UCropActivity.class before javac: it adds
// `public static boolean <name>` (a second run leaves the file as it is). The served crop screen
// does not read the flag.
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AddStaticField {

    public static void main(String[] args) throws IOException {
        Path file = Paths.get(args[0]);
        String name = args[1];
        byte[] in = Files.readAllBytes(file);
        ByteBuffer buf = ByteBuffer.wrap(in);
        if (buf.getInt() != 0xCAFEBABE) {
            throw new IOException(file + " is not a class file");
        }
        buf.getInt(); // minor, major version
        int countPos = buf.position();
        int count = buf.getShort() & 0xFFFF;
        for (int i = 1; i < count; i++) {
            int tag = buf.get();
            switch (tag) {
                case 1:
                    byte[] utf = new byte[buf.getShort() & 0xFFFF];
                    buf.get(utf);
                    if (name.equals(new String(utf, StandardCharsets.UTF_8))) {
                        return; // already added
                    }
                    break;
                case 7: case 8: case 16: case 19: case 20:
                    skip(buf, 2);
                    break;
                case 15:
                    skip(buf, 3);
                    break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    skip(buf, 4);
                    break;
                case 5: case 6:
                    skip(buf, 8);
                    i++;
                    break;
                default:
                    throw new IOException("unknown constant tag " + tag + " in " + file);
            }
        }
        int poolEnd = buf.position();
        skip(buf, 6); // access flags, this class, super class
        skip(buf, 2 * (buf.getShort() & 0xFFFF)); // interfaces
        int fieldsPos = buf.position();
        int fields = buf.getShort() & 0xFFFF;

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(in, 0, countPos);
        out.writeShort(count + 2);
        out.write(in, countPos + 2, poolEnd - countPos - 2);
        out.writeByte(1);
        out.writeUTF(name);
        out.writeByte(1);
        out.writeUTF("Z");
        out.write(in, poolEnd, fieldsPos - poolEnd);
        out.writeShort(fields + 1);
        out.writeShort(0x0009); // public static
        out.writeShort(count);
        out.writeShort(count + 1);
        out.writeShort(0); // no attributes
        out.write(in, fieldsPos + 2, in.length - fieldsPos - 2);
        out.flush();
        Files.write(file, bytes.toByteArray());
    }

    private static void skip(ByteBuffer buf, int n) {
        buf.position(buf.position() + n);
    }
}
