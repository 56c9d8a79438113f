package app.game;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.TreeSet;

/** Writes properties as sorted key=value lines, without the date comment of Properties.store. */
public final class PropertiesWriter {
    private PropertiesWriter() {
    }

    /** Writes the properties in the format that Properties.load(InputStream) reads back. */
    public static void writeProperties(Properties properties, OutputStream out) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String key : new TreeSet<String>(properties.stringPropertyNames()))
            sb.append(escape(key)).append('=').append(escape(properties.getProperty(key))).append('\n');
        out.write(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    /** Escapes the characters that Properties.load would otherwise read as syntax or lose. */
    static String escape(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            switch (c) {
                case '\t': sb.append("\\t"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\f': sb.append("\\f"); break;
                case '\\': case ' ': case '=': case ':': case '#': case '!':
                    sb.append('\\').append(c);
                    break;
                default:
                    if (c < 0x20 || c > 0x7e)
                        sb.append(String.format("\\u%04x", (int) c));
                    else
                        sb.append(c);
            }
        }
        return sb.toString();
    }
}
